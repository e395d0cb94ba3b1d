/*
 * Inflates three generated view bindings on the Robolectric application. Inflation throws if a
 * layout lacks a view its binding requires, so the test passes only when every view is found.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import com.cyladex.tv.databinding.ItemLiveEventBinding;
import com.cyladex.tv.databinding.NavHeaderMainBinding;
import com.cyladex.tv.databinding.PlayerSelectionDialogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void theBindingsBindTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        ItemLiveEventBinding event = ItemLiveEventBinding.inflate(inflater);
        // The root of item_live_event is itself the view with id cardContainer, so both getters
        // give the same object.
        assertSame(event.getRoot(), event.cardContainer);
        NavHeaderMainBinding.inflate(inflater);
        PlayerSelectionDialogBinding.inflate(inflater);
    }
}
