package com.cyladex.tv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import panel.PanelServer;
import retrofit2.Retrofit;

/** Runs the stand-in panel and token server (stubs/panel) for the tests, and waits on the app's callbacks. */
final class StandIn {
    static PanelServer panel, token;
    private static int panelPort, tokenPort;

    /** Starts whichever server is not running, on the port it had before, and points the app at them. */
    static void start() throws IOException {
        // What Android does at the app's start and Robolectric leaves out: the manifest's provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The port is 0 the first time, which gives a free port. It is reused on a restart so the
        // URL set below stays right.
        if (panel == null) {
            panel = new PanelServer(panelPort);
            panelPort = panel.port();
            System.setProperty("panel.url", "http://127.0.0.1:" + panelPort + "/admin/");
        }
        if (token == null) {
            token = new PanelServer(tokenPort);
            tokenPort = token.port();
            System.setProperty("token.url", "http://127.0.0.1:" + tokenPort + "/tv/");
        }
    }

    static void stopPanel() {
        // Set to null so that the next start() brings the server up again.
        panel.stop();
        panel = null;
    }

    static void stopToken() {
        token.stop();
        token = null;
    }

    /** Runs the main looper until the condition holds, as the app's callbacks arrive there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after fifteen seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets the HTTP threads work; idle then runs the callbacks they posted to
            // the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the app's call to the panel, then its call for a token, is answered. */
    static void settle() throws InterruptedException {
        for (Retrofit server : new Retrofit[] {ApiClient.getClient(), ApiClient.getToken()}) {
            // The call factory is the OkHttpClient, whose dispatcher counts the calls in flight.
            Dispatcher calls = ((OkHttpClient) server.callFactory()).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0);
            // A call ends before its callback has run on the main looper, so idle once more.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The title of the dialog shown last, of either AlertDialog class. */
    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Framework dialogs keep the title in their shadow; appcompat ones keep it only in the
        // alertTitle view.
        if (dialog instanceof android.app.AlertDialog) {
            return String.valueOf(shadowOf((android.app.AlertDialog) dialog).getTitle());
        }
        // Gives null when no dialog was shown or the dialog has no title.
        TextView title = dialog == null ? null : dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title == null ? null : title.getText().toString();
    }

    /** The list of items of the dialog shown last, of either AlertDialog class. */
    static ListView dialogList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView();
    }

    /** Picks a player in the player_selection_dialog shown last and presses Just once or Always. */
    static void choosePlayer(int index, int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.playerGrid)).performItemClick(null, index, index);
        dialog.findViewById(buttonId).performClick();
    }

    /** Lays the list out and reads the text of one view of each item shown. */
    static List<String> texts(RecyclerView list, int textId) {
        // RecyclerView creates no children until it is measured and laid out; the large fixed
        // height lets these short lists lay out every item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> texts = new ArrayList<>();
        // Only the children that were laid out are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
