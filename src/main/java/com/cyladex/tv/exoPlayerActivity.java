/*
 * Plays one stream taken from the launching intent's live_url extra. The ExoPlayer built in
 * onCreate is attached to the view, prepared and started at once, and it lasts for the whole
 * activity.
 */
package com.cyladex.tv;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

public class exoPlayerActivity extends AppCompatActivity {
    ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        PlayerView playerView = findViewById(R.id.playerView);

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getIntent().getStringExtra("live_url")));
        player.prepare();
        player.play();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player's resources, and the instance must not be used afterwards.
        player.release();
    }
}
