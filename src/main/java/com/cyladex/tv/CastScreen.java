/*
 * An Application subclass that adds nothing to the framework defaults.
 */
package com.cyladex.tv;

import android.app.Application;

public class CastScreen extends Application {
}
