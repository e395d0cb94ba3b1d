/*
 * Opens ChannelActivity for a category given as the cat_id extra. It checks the channel grid that
 * is filled from the panel StandIn runs, the up navigation, and the toast shown when the panel is
 * down. FavoritesTest and PlayChannelTest reuse the static open and grid helpers.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    static ChannelActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("cat_id", catId);
        // setup() runs the lifecycle up to resumed. The channels arrive later through the main
        // looper, which grid waits on.
        return Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
    }

    /** The channel grid of a category, filled from the stand-in and laid out. */
    static RecyclerView grid(int catId) throws Exception {
        RecyclerView grid = open(catId).findViewById(R.id.recyclerViewChannels);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        // Laying the grid out creates its item views, so callers can use getChildAt. The names
        // read here are thrown away.
        StandIn.texts(grid, R.id.channelName);
        return grid;
    }

    @Test
    public void showsThatCategorysChannelsOnly() throws Exception {
        RecyclerView grid = grid(2);
        assertEquals(Arrays.asList("World News", "City News"), StandIn.texts(grid, R.id.channelName));

        ChannelActivity activity = (ChannelActivity) grid.getContext();
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void panelUnreachableShowsTheErrorToast() throws Exception {
        // stopPanel clears the static field, so the next test's start brings the panel back on the
        // same port.
        StandIn.stopPanel();
        open(1);
        StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
    }
}
