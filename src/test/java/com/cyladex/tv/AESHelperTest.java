/*
 * Checks that AESHelper.decrypt undoes PanelServer.encrypt with PanelServer.KEY, and gives null
 * instead of throwing when it is handed a key it cannot use.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import panel.PanelServer;

@RunWith(RobolectricTestRunner.class)
public class AESHelperTest {

    @Test
    public void decryptsWhatThePanelWrites() {
        assertEquals("Sport One HD", AESHelper.decrypt(PanelServer.encrypt("Sport One HD"), PanelServer.KEY));
    }

    @Test
    public void aKeyOfALengthAesRefusesGivesNull() {
        // This key is 17 bytes long, and AES accepts only keys of 16, 24 or 32 bytes.
        assertNull(AESHelper.decrypt(PanelServer.encrypt("Sports"), "YOUR_CATEGORY_KEY"));
    }
}
