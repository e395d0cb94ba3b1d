/*
 * Resolves the Cast options provider the way the Cast framework does. It reads the provider's
 * class name from the manifest's application meta-data, builds the provider through its
 * no-argument constructor, and checks the receiver id and notification options it returns.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CastOptionsProviderTest {

    @Test
    public void theFrameworkFindsTheProviderInTheManifestAndGetsItsOptions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                .getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
        // This throws, and the test fails, if the meta-data names no class, if the class has no
        // no-argument constructor, or if it is not an OptionsProvider.
        OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();

        CastOptions options = provider.getCastOptions(context);
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertNotNull(options.getCastMediaOptions().getNotificationOptions());
    }
}
