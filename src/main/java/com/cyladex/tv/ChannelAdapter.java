/*
 * Adapter for the channel grid that also drives favorites and playback. Binding decrypts each
 * title and image, loads the image, and shows favorite state kept as a string set in
 * SharedPreferences. A tap chains three async steps: fetch the channel's encrypted URL list, fetch
 * a token from the token service, then show a dialog of decrypted link labels. The chosen link,
 * with the token appended, goes to openPlayer. openPlayer launches a player remembered through the
 * Always button, or asks the user to pick one.
 */
package com.cyladex.tv;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    private final Context context;
    private final List<Channel> channelList;
    /**
     * Shared scratch fields: live_title and live_image hold the last bound row, token holds the
     * last fetched token and is read when a link is picked, and live_url holds the last built
     * playback URL.
     */
    String live_title,live_image,live_url,token;
    String key="YOUR_CHANNEL_KEY";


    public ChannelAdapter(Context context, List<Channel> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_item, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        Channel channel = channelList.get(position);

        // decrypt returns null on failure, which shows as an empty title.
        live_title=AESHelper.decrypt(channel.getLive_title(),key);
        live_image=AESHelper.decrypt(channel.getLive_image(),key);



        holder.live_title.setText(live_title);
        Picasso.get()
                .load("https://panel.example/admin/images/" + live_image)
                .into(holder.live_image);

        // Always rely on channel.getId() for correct channel
        int channelId = channel.getId();

        // channelId is captured per bind, so a recycled holder gets a new listener carrying its
        // new row's id.
        holder.itemView.setOnClickListener(v -> fetchandShowDialog(channelId,context));

        // Read from SharedPreferences on every bind so that a recycled holder never keeps the
        // previous row's icon.
        boolean isFav = isFavorite(channel.getId());
        holder.favoriteIcon.setImageResource(isFav ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);

        holder.favoriteIcon.setOnClickListener(v -> {
            // Stored state is checked again at click time rather than reusing isFav, which would
            // go stale after the first toggle and make later taps repeat the same action.
            if (isFavorite(channel.getId())) {
                removeFromFavorites(channel.getId());
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border);
                Toast.makeText(context, "Removed from favorites" + channel.getId(), Toast.LENGTH_SHORT).show();
            } else {
                saveToFavorites(channel.getId());
                holder.favoriteIcon.setImageResource(R.drawable.ic_favorite);
                Toast.makeText(context, "Added to favorites" + channel.getId(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * First step of playback: loads the channel's URL entries, and only a successful, non-empty
     * list moves on to fetching a token.
     */
    private void fetchandShowDialog(int channelId, Context context) {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Call<List<channelUrls>> call = api.getchannelUrls(channelId);

        call.enqueue(new Callback<List<channelUrls>>() {
            @Override
            public void onResponse(Call<List<channelUrls>> call, Response<List<channelUrls>> response) {
                if(response.isSuccessful() && response.body() != null && !response.body().isEmpty()){
                    List<channelUrls> urlList = response.body();
                    // The lambda holds the URL list until the token arrives, so the dialog is
                    // built only after token has been set.
                    fetchToken(() -> showUrlOptionsDialog(urlList,context));
                }else {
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
     * Posts to the token service and stores the body in token before running onToken. A non-2xx
     * response, a null body or a network failure opens a retry dialog that reruns this method with
     * the same continuation.
     */
    private void fetchToken(Runnable onToken) {
        ApiInterface apiInterface = ApiClient.getToken().create(ApiInterface.class);
        Call<String> call=apiInterface.getToken();

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful() && response.body()!=null){
                    // Trimming strips surrounding whitespace or a trailing newline from the
                    // plain-text body so it can be appended straight onto a URL.
                    token=response.body().trim();
                    onToken.run();
                }else{
                    showRetryDialog("Invalid token response from server.", onToken);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                showRetryDialog("Failed to connect: " + t.getMessage(), onToken);
            }
        });
    }

    private void showRetryDialog(String message, Runnable onToken) {
        // Skips the dialog when the host activity is finishing or destroyed, since showing a
        // dialog on a dead window throws.
        if (context instanceof android.app.Activity && (((android.app.Activity) context).isFinishing() || ((android.app.Activity) context).isDestroyed())) return;
        new AlertDialog.Builder(context)
                .setTitle("Token Error")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", (dialog, which) -> {
                    // Each Retry starts a fresh request; there is no attempt limit, and the user
                    // decides every time.
                    fetchToken(onToken);
                })
                .setNegativeButton("Close App", (dialog, which) -> {
                    // Finishes only the host activity; if the context is not an Activity, nothing
                    // happens.
                    if (context instanceof android.app.Activity) {
                        ((android.app.Activity) context).finish();
                    }
                }).show();
    }


    private void showUrlOptionsDialog(List<channelUrls> urlList,Context context) {
        // Same guard as the retry dialog, because the token can arrive after the user has left the
        // screen.
        if (context instanceof android.app.Activity && (((android.app.Activity) context).isFinishing() || ((android.app.Activity) context).isDestroyed())) return;
        List<String> labels=new ArrayList<>();
        List<String> links=new ArrayList<>();

        // Each entry adds one label and one link at the same index, and a failed decrypt adds
        // null, so the two lists stay aligned and the tapped index picks the matching link.
        for (channelUrls urls : urlList) {
            labels.add(AESHelper.decrypt(urls.getUrl_title(),key));
            links.add(AESHelper.decrypt(urls.getUrl(),key));
        }

        String[] labelArray = labels.toArray(new String[0]);

        new AlertDialog.Builder(context)
                .setTitle("Select Channel Link")
                .setItems(labelArray, (dialog, which) -> {
                    // Get the selected URL
                    live_url = links.get(which)+token;
                    // The token is appended as is, with no separator added: a link ending in
                    // "?tk=" plus token "123" gives "?tk=123".
                    openPlayer(live_url);
                })
                .show();


    }

    /**
     * Builds a fixed list of five choices. Three name external apps by package, while "exoPlayer"
     * and "gPlayer" are in-app markers that openSelectedPlayer handles itself.
     */
    private void showPlayerSelectionDialog(String live_url){
        List<Players> playerList=new ArrayList<>();
        playerList.add(new Players("MX Player",R.drawable.mxplayer,"com.mxtech.videoplayer.ad"));
        playerList.add(new Players("VLC Player",R.drawable.vlc,"org.videolan.vlc"));
        playerList.add(new Players("Wuffy",R.drawable.wuffy,"co.wuffy.player"));
        playerList.add(new Players("exoPlayer",R.drawable.exoplayer,"exoPlayer"));
        playerList.add(new Players("Default Player",R.drawable.googleplay,"gPlayer"));

        View dialogView= LayoutInflater.from(context).inflate(R.layout.player_selection_dialog,null);
        AlertDialog dialog=new AlertDialog.Builder(context).setView(dialogView).create();

        GridView playerGrid=dialogView.findViewById(R.id.playerGrid);
        Button btnJustOnce=dialogView.findViewById(R.id.btnJustOnce);
        Button btnAlways=dialogView.findViewById(R.id.btnAlways);

        PlayerAdapter adapter=new PlayerAdapter(context,playerList);
        playerGrid.setAdapter(adapter);

        // A one-element array lets the lambdas share and change the selection; -1 means nothing
        // has been picked yet.
        final int[] selectedIndex={-1};
        playerGrid.setOnItemClickListener((parent,view,position,id)->{
            selectedIndex[0]=position;
            adapter.setSelectedIndex(position);
        });

        // Just once launches the chosen player without saving it; Always, below, also saves it.
        btnJustOnce.setOnClickListener(v->{
            if(selectedIndex[0]!=-1){
                Players selected=playerList.get(selectedIndex[0]);
                openSelectedPlayer(selected.packageName,live_url);
                dialog.dismiss();
            }else{
                Toast.makeText(context,"Select a player first",Toast.LENGTH_SHORT).show();
            }
        });

        btnAlways.setOnClickListener(v->{
            if(selectedIndex[0]!=-1){
                Players selected=playerList.get(selectedIndex[0]);
                // Once stored, openPlayer uses this package for every later link and skips this
                // dialog, since nothing in this class clears the key.
                getPlayerPreferences().edit().putString("preferred_player_package",selected.packageName).apply();
                openSelectedPlayer(selected.packageName,live_url);
                dialog.dismiss();
            }else{
                Toast.makeText(context,"Select a player first", Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }


    /**
     * A preference file separate from favorites that holds only preferred_player_package.
     */
    private SharedPreferences getPlayerPreferences() {
        return context.getSharedPreferences("player_pref", Context.MODE_PRIVATE);
    }



    //Favourites Code

    private SharedPreferences getFavoritesPref() {
        return context.getSharedPreferences("Favorites", Context.MODE_PRIVATE);
    }

    private void saveToFavorites(int channelId) {
        SharedPreferences prefs = getFavoritesPref();
        // The stored set is copied before editing because the set from getStringSet must not be
        // modified in place, and in-place changes may not be persisted.
        Set<String> favSet = new HashSet<>(prefs.getStringSet("fav_ids", new HashSet<>()));
        // Ids are stored as decimal strings, so channel 42 becomes "42"; adding an id already
        // present leaves the set unchanged.
        favSet.add(String.valueOf(channelId));
        prefs.edit().putStringSet("fav_ids", favSet).apply();
    }

    private void removeFromFavorites(int channelId) {
        SharedPreferences prefs = getFavoritesPref();
        Set<String> favSet = new HashSet<>(prefs.getStringSet("fav_ids", new HashSet<>()));
        // Removing an id that is not present changes nothing, but the set is still written back.
        favSet.remove(String.valueOf(channelId));
        prefs.edit().putStringSet("fav_ids", favSet).apply();
    }

    private boolean isFavorite(int channelId) {
        SharedPreferences prefs = getFavoritesPref();
        // No copy is needed for reading; a missing key yields the empty default, so every channel
        // starts out not favorite.
        Set<String> favSet = prefs.getStringSet("fav_ids", new HashSet<>());
        return favSet.contains(String.valueOf(channelId));
    }


    private void openPlayer(String liveUrl){
        SharedPreferences pref=getPlayerPreferences();
        // An empty string means no player has been saved, and it is also the result when the key
        // is absent.
        String pkg=pref.getString("preferred_player_package","");

        if(pkg.isEmpty()){
            showPlayerSelectionDialog(liveUrl);
        }else{
            openSelectedPlayer(pkg,liveUrl);
        }
    }


    private void openSelectedPlayer(String packageName, String url) {
        // The full playback URL, token included, is shown in a long Toast before launch.
        Toast.makeText(context,url,Toast.LENGTH_LONG).show();
        // "exoPlayer" and "gPlayer" are markers from the selection list rather than real packages;
        // any other value is treated as an installed app's package name.
        if(packageName.equals("exoPlayer")) {
            Intent intent=new Intent(context, exoPlayerActivity.class);
            intent.putExtra("live_url", url);
            context.startActivity(intent);
        }else if(packageName.equals("gPlayer")) {
            openDefaultPlayer(url);
        } else{
            // Restricting the intent to one package makes startActivity throw
            // ActivityNotFoundException when that app is absent, which the catch turns into a
            // Toast.
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setPackage(packageName);
            intent.setDataAndType(Uri.parse(url),"video/*");
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "Player not installed, Please, Install",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openDefaultPlayer(String url){
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), "video/*");
        // The chooser lists each app that accepts a video URI, and the choice made there is not
        // saved in player_pref.
        context.startActivity(Intent.createChooser(intent, "Play Video With:"));
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    /**
     * Looks up the row's views once per inflated item so that binding does not repeat
     * findViewById.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        TextView live_title, live_description;
        ImageView live_image;
        ImageView favoriteIcon;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            live_title = itemView.findViewById(R.id.channelName);
            live_description = itemView.findViewById(R.id.channelDescription);
            live_image = itemView.findViewById(R.id.channelImage);
            favoriteIcon = itemView.findViewById(R.id.favoriteIcon);
        }
    }
}
