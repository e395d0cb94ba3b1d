/*
 * Supplies the Cast framework's configuration: a receiver application id, media options carrying a
 * notification setup, and no extra session providers.
 */
package com.cyladex.tv;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.Collections;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Nothing is customized here, so the media notification uses the builder's defaults.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .build();
        CastMediaOptions mOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .build();
        CastOptions mCastOptions = new CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845")
                .setCastMediaOptions(mOptions)
                .build();
        return mCastOptions;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // An empty list registers no session providers beyond the framework's own.
        return Collections.emptyList();
    }
}
