/*
 * Opens the gallery destination from the home screen's drawer menu and checks the text its
 * fragment shows.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void galleryOpenedFromHomeShowsItsText() throws Exception {
        StandIn.start();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.nav_gallery);
        // Fragment transactions run on the main looper, so the gallery view exists only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = home.findViewById(R.id.text_gallery);
        assertEquals("This is gallery fragment", text.getText().toString());
    }
}
