/*
 * Checks that the home screen lists the panel's categories in the panel's order. It also checks
 * that tapping one starts ChannelActivity with that category's id as the cat_id extra.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    @Test
    public void homeListsTheCategoriesAndATapOpensItsChannels() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerViewCategories);
        // Waiting on the adapter serves as the test's sign that the categories have arrived.
        StandIn.waitFor(() -> list.getAdapter() != null);

        List<String> names = StandIn.texts(list, R.id.categoryName);
        System.out.println("Home screen: " + names);
        assertEquals(Arrays.asList("Sports", "News", "Movies"), names);

        // The second row, News, should carry id 2.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), started.getComponent().getClassName());
        // The default -1 makes a missing extra fail rather than pass unnoticed.
        assertEquals(2, started.getIntExtra("cat_id", -1));
    }
}
