/*
 * Plays a channel in three asynchronous steps. fetchAndPlayChannel loads the channel's encrypted
 * URL list by id. fetchTokenAndShowOptions then fetches a token, decrypts each title and URL with
 * the caller's key and lists the titles in a dialog. The chosen URL, with the token appended, goes
 * to showPlayerSelectionDialog. That dialog offers a grid of players, and openSelectedPlayer
 * launches the one picked; the "Always" button also stores the pick in preferences. Each step
 * starts only from the previous step's callback, and network errors or empty responses end the
 * chain with a toast.
 */
package com.cyladex.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelUtils {

    /**
     * The id selects which channel's URLs to request, and key is carried along only to decrypt
     * them later. Retrofit delivers these callbacks on the main thread, so the toasts and dialogs
     * that follow can be shown straight from them.
     */
    public static void fetchAndPlayChannel(Context context, int id, String key) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        api.getchannelUrls(id).enqueue(new Callback<List<channelUrls>>() {
            @Override
            public void onResponse(Call<List<channelUrls>> call, Response<List<channelUrls>> response) {
                // A successful but empty list counts as no URLs, so the token request and the
                // dialog only happen when there is at least one entry.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<channelUrls> urlList = response.body();
                    fetchTokenAndShowOptions(context, urlList,key);
                } else {
                    Toast.makeText(context, "No URLs found for this channel.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<channelUrls>> call, Throwable t) {
                Toast.makeText(context, "Error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the separate token client. The URL list and key are captured by the callback, so
     * decryption waits until the token has arrived.
     */
    private static void fetchTokenAndShowOptions(Context context, List<channelUrls> channelurls,String key) {
        ApiInterface tokenApi = ApiClient.getToken().create(ApiInterface.class);

        tokenApi.getToken().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Trimmed because the body is appended unchanged to each URL, and a trailing
                    // newline or space would end up inside the playback URL.
                    String token = response.body().trim();

                    // Decrypt URLs before display
                    List<String> titleList = new ArrayList<>();
                    List<String> urlList = new ArrayList<>();
                    // Titles and URLs are added in the same order, so the dialog's item index
                    // picks the URL at the same position.
                    for (channelUrls channel : channelurls) {
                        String title = AESHelper.decrypt(channel.getUrl_title(), key);
                        String url = AESHelper.decrypt(channel.getUrl(), key);
                        titleList.add(title);
                        urlList.add(url);
                    }

                    // Pass titles to Dialog
                    String[] titles = titleList.toArray(new String[0]);

                    // The screen that asked may be gone by now: its window can't show the dialog
                    if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;
                    new AlertDialog.Builder(context)
                            .setTitle("Select Channel Link")
                            .setItems(titles, (dialog, which) -> {
                                // which is the tapped row; for example, tapping the second title
                                // takes urlList.get(1) and appends the token to it.
                                String finalUrl = urlList.get(which) + token;

                                // Show player selection UI
                                showPlayerSelectionDialog(context, finalUrl);
                            })
                            .show();
                } else {
                    Toast.makeText(context, "Token fetch failed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(context, "Token error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Builds a fresh five-entry player list on every call. The last two entries carry the marker
     * names "exoPlayer" and "gPlayer" instead of package names, and openSelectedPlayer checks for
     * those.
     */
    private static void showPlayerSelectionDialog(Context context, String finalUrl) {
        List<Players> playerList = new ArrayList<>();
        playerList.add(new Players("MX Player", R.drawable.mxplayer, "com.mxtech.videoplayer.ad"));
        playerList.add(new Players("VLC Player", R.drawable.vlc, "org.videolan.vlc"));
        playerList.add(new Players("Wuffy", R.drawable.wuffy, "co.wuffy.player"));
        playerList.add(new Players("ExoPlayer", R.drawable.exoplayer, "exoPlayer"));
        playerList.add(new Players("Default Player", R.drawable.googleplay, "gPlayer"));

        View dialogView = LayoutInflater.from(context).inflate(R.layout.player_selection_dialog, null);

        // Created before the button listeners so that their lambdas can dismiss this same dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();

        GridView grid = dialogView.findViewById(R.id.playerGrid);
        Button btnOnce = dialogView.findViewById(R.id.btnJustOnce);
        Button btnAlways = dialogView.findViewById(R.id.btnAlways);

        PlayerAdapter adapter = new PlayerAdapter(context, playerList);
        grid.setAdapter(adapter);

        // A one-element array because lambdas may only capture effectively final locals. It lets
        // the grid listener and both buttons share the selection, with -1 meaning nothing has been
        // picked yet.
        final int[] selectedIndex = {-1};
        grid.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex[0] = position;
            // The adapter is told too, so it can mark the chosen cell. Grid positions match
            // playerList indexes because the adapter was built from this same list.
            adapter.setSelectedIndex(position);
        });

        btnOnce.setOnClickListener(v -> {
            if (selectedIndex[0] != -1) {
                Players selectedPlayer = playerList.get(selectedIndex[0]);
                openSelectedPlayer(context, selectedPlayer.packageName, finalUrl);
                dialog.dismiss();
            } else {
                Toast.makeText(context, "Select a player first", Toast.LENGTH_SHORT).show();
            }
        });

        btnAlways.setOnClickListener(v -> {
            if (selectedIndex[0] != -1) {
                Players selectedPlayer = playerList.get(selectedIndex[0]);
                // Works like "Just once", except the chosen package or marker name is saved first.
                // apply writes asynchronously, so the player launch does not wait for storage.
                SharedPreferences prefs = context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
                prefs.edit().putString("preferred_player_package", selectedPlayer.packageName).apply();
                openSelectedPlayer(context, selectedPlayer.packageName, finalUrl);
                dialog.dismiss();
            } else {
                Toast.makeText(context, "Select a player first", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    private static void openSelectedPlayer(Context context, String packageName, String finalUrl) {
        Toast.makeText(context, finalUrl, Toast.LENGTH_LONG).show();

        if (packageName.equals("exoPlayer")) {
            Intent intent = new Intent(context, exoPlayerActivity.class);
            intent.putExtra("live_url", finalUrl);
            context.startActivity(intent);
        } else if (packageName.equals("gPlayer")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(finalUrl), "video/*");
             context.startActivity(Intent.createChooser(intent, "Play Video With:"));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage(packageName);
            intent.setDataAndType(Uri.parse(finalUrl), "video/*");

            // If the named package is not installed, startActivity throws. The catch turns that
            // into a toast instead of a crash.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Player not installed, please install it", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
