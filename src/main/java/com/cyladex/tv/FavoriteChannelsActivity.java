/*
 * Shows the user's favourite channels in a three-column grid. The favourite ids are read from the
 * "fav_ids" string set in the "Favorites" preferences and joined into one comma-separated string.
 * That string is sent in a single request, and the returned channels replace the list behind a
 * newly attached ChannelAdapter. When no ids are stored, nothing is requested and the grid stays
 * without an adapter.
 */
package com.cyladex.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoriteChannelsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by the response body, not filled.
     */
    private List<Channel>favoriteChannels=new ArrayList<>();
    private ChannelAdapter adapter;
    private List<Channel> allChannels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull makes onCreate fail at once if the theme provides no action bar. The up
        // arrow it enables is handled in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_favorites);
        // With edge-to-edge on, the grid is padded by the system bar insets so its first and last
        // rows are not drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.favoritesRecyclerView), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        //status bar color change
        Window window = getWindow();
        // The status bar colour only takes effect when the window draws bar backgrounds and is not
        // translucent. Clearing all visibility flags with 0 also drops the light-status-bar flag,
        // so the bar icons are drawn light on the purple bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(FavoriteChannelsActivity.this, R.color.purple_500));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(0);


        recyclerView = findViewById(R.id.favoritesRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadFavorites();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // Go back
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    private void loadFavorites() {
        // Get Favorite IDs from SharedPreferences
        SharedPreferences sharedPref = getSharedPreferences("Favorites", MODE_PRIVATE);
        // The empty default makes a missing key behave the same as having no favourites.
        Set<String> favoriteIdSet = sharedPref.getStringSet("fav_ids", new HashSet<String>());
        if (favoriteIdSet.isEmpty()) {
            Toast.makeText(this, "No favorite channels found", Toast.LENGTH_SHORT).show();
            return;
        }

        // Convert Set<String> to comma separated String
        StringBuilder idBuilder = new StringBuilder();
        for (String id : favoriteIdSet) {
            idBuilder.append(id).append(",");
        }
        // Each id is followed by a comma, so the last character is always a surplus comma. For
        // example, ids 3 and 7 build "3,7," and end up as "3,7", in the set's iteration order. The
        // empty-set return above guarantees at least one character here, so the substring end is
        // never negative.
        String commaSeparatedIds = idBuilder.substring(0, idBuilder.length() - 1); // Remove last comma

        // API Call
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        api.getFavoriteChannels(commaSeparatedIds).enqueue(new Callback<List<Channel>>() {
            @Override
            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                // An unsuccessful status and a null body both lead to the same toast, and the grid
                // is left as it was.
                if (response.isSuccessful() && response.body() != null) {
                    favoriteChannels = response.body();
                    adapter = new ChannelAdapter(FavoriteChannelsActivity.this, favoriteChannels);
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(FavoriteChannelsActivity.this, "Failed to load favorites", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<Channel>> call, Throwable t) {
                Toast.makeText(FavoriteChannelsActivity.this, "API Error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });





    }
}
