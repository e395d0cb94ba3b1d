/*
 * Opens LiveEventsActivity from the home menu and checks the events the panel serves. The panel
 * dates them relative to now, so the first is live and the second is still to come. The tests
 * check each row's texts and Watch Now button. They also follow the path from Watch Now through
 * the links dialog and player chooser to exoPlayerActivity with a tokened URL. Finally, they check
 * that tearing the screen down shows no dialog and freezes the countdown.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LiveEventsTest {
    ActivityController<LiveEventsActivity> controller;
    LiveEventsActivity screen;
    RecyclerView list;
    /**
     * The time just before the screen opens; the live event's shown start is checked against it.
     */
    long opened;

    @Before
    public void openFromHome() throws Exception {
        StandIn.start();
        opened = System.currentTimeMillis();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.nav_live_events);
        controller = Robolectric.buildActivity(LiveEventsActivity.class, shadowOf(home).getNextStartedActivity());
        screen = controller.setup().get();
        list = screen.findViewById(R.id.recycler_view);
        // Waits for items, not just an adapter, and then lays the list out so getChildAt works.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        StandIn.texts(list, R.id.txt_event_title);
        // Runs what the binding posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheEventsLiveOneWatchableFutureOneCountingDown() {
        assertEquals(Arrays.asList("Cup Final", "Grand Prix"), StandIn.texts(list, R.id.txt_event_title));
        assertEquals(Arrays.asList("Lions", "Red Team"), StandIn.texts(list, R.id.txt_teamOne));
        assertEquals(Arrays.asList("Tigers", "Blue Team"), StandIn.texts(list, R.id.txt_teamTwo));

        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        // The live event is expected to start 30 minutes back. If a minute boundary passes during
        // setup, the panel's time matches either the opening time or now.
        assertTrue(Arrays.asList(shown.format(new Date(opened - 30 * 60000)),
                shown.format(new Date(System.currentTimeMillis() - 30 * 60000)))
                .contains(text(0, R.id.txt_event_datetime)));
        assertEquals("Live Now", text(0, R.id.txt_countdown_timer));
        assertTrue(list.getChildAt(0).findViewById(R.id.btn_watch_now).isEnabled());

        assertTrue(text(1, R.id.txt_event_datetime).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        // Accepts any countdown from 01:20:00 to 01:39:59 in HH:mm:ss. The failure message shows
        // the actual text.
        assertTrue(text(1, R.id.txt_countdown_timer), text(1, R.id.txt_countdown_timer).matches("01:[23]\\d:\\d\\d"));
        assertFalse(list.getChildAt(1).findViewById(R.id.btn_watch_now).isEnabled());
    }

    @Test
    public void watchNowOffersTheChannelsLinksAndHandsThePlayerTheLinkWithToken() throws Exception {
        list.getChildAt(0).findViewById(R.id.btn_watch_now).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Select Channel Link", StandIn.dialogTitle());
        ListView links = StandIn.dialogList();
        assertEquals("Sport One HD", links.getAdapter().getItem(0));
        assertEquals("Sport One SD", links.getAdapter().getItem(1));

        // Position 1 is the SD link; the id argument repeats the position.
        links.performItemClick(null, 1, 1);
        StandIn.choosePlayer(PlayChannelTest.EXOPLAYER, R.id.btnJustOnce);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(exoPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("live_url")
                .matches("https://stream\\.example/live/sport1/sd\\.m3u8\\?token=[0-9a-f]{32}"));
    }

    @Test
    public void leavingTheScreenShowsNoLinksAndStopsTheCountdowns() throws Exception {
        TextView countdown = list.getChildAt(1).findViewById(R.id.txt_countdown_timer);
        String shown = countdown.getText().toString();
        list.getChildAt(0).findViewById(R.id.btn_watch_now).performClick();
        screen.finish();
        // The request started by Watch Now is still pending when the activity is destroyed. settle
        // lets it, and any token call, complete.
        controller.pause().stop().destroy();

        StandIn.settle();
        assertNull(ShadowDialog.getLatestDialog());
        // Five simulated seconds would change the seconds field of a running countdown, so
        // unchanged text shows the countdown stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, countdown.getText().toString());
    }
}
