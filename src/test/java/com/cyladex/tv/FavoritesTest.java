/*
 * Drives favourites end to end. Tapping a channel's heart in ChannelActivity toggles its id in the
 * fav_ids set of the Favorites preferences. FavoriteChannelsActivity, opened from the home menu,
 * then lists the channels the panel returns for those ids. With none saved, it shows a toast and
 * sets no adapter.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    /** Opens the favourites screen as the home screen's menu does, and gives the names it shows. */
    static List<String> favourites() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.nav_favorites);
        // Robolectric only records startActivity, so the recorded intent is built into the
        // activity by hand.
        RecyclerView grid = Robolectric.buildActivity(FavoriteChannelsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get().findViewById(R.id.favoritesRecyclerView);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        return StandIn.texts(grid, R.id.channelName);
    }

    static ImageView heart(RecyclerView grid, int position) {
        // Needs the grid laid out first, which grid and favourites both do through StandIn.texts.
        return grid.getChildAt(position).findViewById(R.id.favoriteIcon);
    }

    @Test
    public void markedChannelsAreTheFavouritesUntilUnmarked() throws Exception {
        // Each grid call opens a new ChannelActivity, so the icon it shows comes from the saved
        // preferences, not from earlier taps on screen.
        ImageView sportOne = heart(ChannelActivityTest.grid(1), 0);
        assertEquals(R.drawable.ic_favorite_border, shadowOf(sportOne.getDrawable()).getCreatedFromResId());
        sportOne.performClick();
        assertEquals(R.drawable.ic_favorite, shadowOf(sportOne.getDrawable()).getCreatedFromResId());
        // The message runs straight into the channel id, 1, with no space.
        assertEquals("Added to favorites1", ShadowToast.getTextOfLatestToast());
        heart(ChannelActivityTest.grid(2), 0).performClick();
        // The first channels of categories 1 and 2 have ids 1 and 3, and they are saved as
        // strings.
        assertEquals(new HashSet<>(Arrays.asList("1", "3")), RuntimeEnvironment.getApplication()
                .getSharedPreferences("Favorites", Context.MODE_PRIVATE).getStringSet("fav_ids", null));

        // The panel returns matching rows in its table order, so this order does not depend on how
        // the set iterates.
        assertEquals(Arrays.asList("Sport One", "World News"), favourites());

        ImageView marked = heart(ChannelActivityTest.grid(1), 0);
        assertEquals(R.drawable.ic_favorite, shadowOf(marked.getDrawable()).getCreatedFromResId());
        marked.performClick();
        assertEquals(R.drawable.ic_favorite_border, shadowOf(marked.getDrawable()).getCreatedFromResId());
        assertEquals("Removed from favorites1", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("World News"), favourites());
    }

    @Test
    public void noneSavedToastsNoFavourites() throws Exception {
        FavoriteChannelsActivity screen = Robolectric.buildActivity(FavoriteChannelsActivity.class).setup().get();
        // Robolectric starts each test with empty preferences, so fav_ids is absent.
        assertEquals("No favorite channels found", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) screen.findViewById(R.id.favoritesRecyclerView)).getAdapter());
    }
}
