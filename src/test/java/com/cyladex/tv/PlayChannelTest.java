/*
 * Covers playing a channel from ChannelActivity. A tap asks the token server for a token and then
 * offers the channel's links in a dialog. The chosen link, with the token appended, goes to the
 * player picked in player_selection_dialog. Setup opens category 1 and taps its first channel, so
 * each test begins with that request under way. The tests cover the in-app exoPlayerActivity, an
 * external player remembered with Always, a player that is not installed, token failure and retry,
 * leaving early, and exoPlayerActivity's own lifecycle.
 */
package com.cyladex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayChannelTest {
    static final String SPORT_ONE_HD = "https://stream.example/live/sport1/hd.m3u8?token=";
    /**
     * Positions in the player grid of player_selection_dialog, as StandIn.choosePlayer clicks
     * them.
     */
    static final int MX_PLAYER = 0, VLC = 1, EXOPLAYER = 3;

    ChannelActivity activity;
    ChannelAdapter adapter;

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
        RecyclerView grid = ChannelActivityTest.grid(1);
        activity = (ChannelActivity) grid.getContext();
        adapter = (ChannelAdapter) grid.getAdapter();
        grid.getChildAt(0).performClick();
    }

    /** Waits for the links dialog, as a user does, and gives its list. */
    ListView links() throws Exception {
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return StandIn.dialogList();
    }

    @Test
    public void tapToPlayerHandsTheChosenLinkWithTheToken() throws Exception {
        ListView links = links();
        assertEquals("Select Channel Link", StandIn.dialogTitle());
        assertEquals("Sport One HD", links.getAdapter().getItem(0));
        assertEquals("Sport One SD", links.getAdapter().getItem(1));
        links.performItemClick(null, 0, 0);

        StandIn.choosePlayer(EXOPLAYER, R.id.btnJustOnce);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(exoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The adapter keeps the token it fetched, and the URL is the HD link with that token on
        // the end.
        assertNotNull(adapter.token);
        assertEquals(SPORT_ONE_HD + adapter.token, started.getStringExtra("live_url"));
    }

    @Test
    public void choosingWithNoPlayerAsksForOne() throws Exception {
        links().performItemClick(null, 0, 0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        ((Button) chooser.findViewById(R.id.btnJustOnce)).performClick();
        assertEquals("Select a player first", ShadowToast.getTextOfLatestToast());
        // The chooser stays open so a player can still be picked, and nothing is started.
        assertTrue(chooser.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void afterAlwaysTheRememberedPlayerOpensWithoutTheDialog() throws Exception {
        links().performItemClick(null, 0, 0);
        // Always remembers the player, so later plays skip the chooser.
        StandIn.choosePlayer(VLC, R.id.btnAlways);
        assertEquals("org.videolan.vlc", shadowOf(activity).getNextStartedActivity().getPackage());

        Dialog chooser = ShadowDialog.getLatestDialog();
        ((RecyclerView) activity.findViewById(R.id.recyclerViewChannels)).getChildAt(1).performClick();
        // Waits until a dialog other than the old chooser shows, which is the second channel's
        // links.
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != chooser);
        Dialog links = ShadowDialog.getLatestDialog();
        StandIn.dialogList().performItemClick(null, 1, 1);

        // No chooser follows the pick; the links dialog is still the latest.
        assertSame(links, ShadowDialog.getLatestDialog());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("org.videolan.vlc", started.getPackage());
        // External players get the URL as the intent's data, while exoPlayerActivity gets it in
        // the live_url extra.
        assertTrue(started.getDataString().startsWith("https://stream.example/live/sport2/sd.m3u8?token="));
    }

    @Test
    public void aPlayerNotInstalledIsToldSo() throws Exception {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves, as a device without the player would.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        links().performItemClick(null, 0, 0);
        StandIn.choosePlayer(MX_PLAYER, R.id.btnJustOnce);
        assertEquals("Player not installed, Please, Install", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenServerDownOffersRetryAndNoLinkBeforeTheToken() throws Exception {
        // Stopped right after setup's tap, so the token request fails.
        StandIn.stopToken();
        StandIn.waitFor(() -> "Token Error".equals(StandIn.dialogTitle()));
        // Only the error dialog has shown; no links dialog came before the token.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) retry.findViewById(android.R.id.message)).getText().toString()
                .startsWith("Failed to connect"));

        // Brings the token server back on its old port so the retry can succeed.
        StandIn.start();
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> adapter.token != null);
        assertEquals("Select Channel Link", StandIn.dialogTitle());
    }

    @Test
    public void leavingBeforeTheTokenComesShowsNoDialog() throws Exception {
        activity.finish();
        // Lets the pending token and panel calls complete; the finished activity must show nothing
        // for them.
        StandIn.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void inAppPlayerPreparesTheUrlItIsHandedAndReleasesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), exoPlayerActivity.class)
                .putExtra("live_url", SPORT_ONE_HD + "abc");
        ActivityController<exoPlayerActivity> controller =
                Robolectric.buildActivity(exoPlayerActivity.class, intent).setup();
        Player player = controller.get().player;
        assertEquals(SPORT_ONE_HD + "abc",
                player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Any state but idle shows the player was prepared.
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());

        controller.destroy();
        assertTrue(controller.get().player.isReleased());
    }
}
