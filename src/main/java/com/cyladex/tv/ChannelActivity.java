/*
 * Lists the channels of one category in a three-column grid. onCreate sets up edge-to-edge insets
 * and the RecyclerView. loadChannels then reads the cat_id extra from CategoryAdapter, requests
 * that category's channels asynchronously, and installs a ChannelAdapter when the response arrives
 * on the main thread. Network failures are reported in a Toast.
 */
package com.cyladex.tv;

import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelActivity extends AppCompatActivity {
    int catId;
    RecyclerView recyclerView;
    List<Channel> channelList = new ArrayList<>();
    ChannelAdapter adr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the theme provides no action bar; the up arrow it enables is
        // handled by onSupportNavigateUp.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_channel);
        // Pads the root by the system bar insets so that, with edge-to-edge on, content is not
        // drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.categorizedChannels), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        recyclerView = findViewById(R.id.recyclerViewChannels);
 // Number of columns in grid
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3)); 
        loadChannels();
    }

    private void loadChannels() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // If the extra is absent, -1 is sent to the server unchanged as cat_id.
        catId = getIntent().getIntExtra("cat_id", -1); // -1 = default/error value
        Call<List<Channel>> call = api.getChannels(catId);
        call.enqueue(new Callback<List<Channel>>() {
            @Override
            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                // A non-2xx response does nothing: the grid stays empty and no message is shown.
                if (response.isSuccessful()) {
                    channelList = response.body();
                    // The adapter is created only once data arrives, so until then the
                    // RecyclerView has no adapter and shows nothing.
                    adr = new ChannelAdapter(ChannelActivity.this, channelList);
                    recyclerView.setAdapter(adr);
                }
            }
            @Override
            public void onFailure(Call<List<Channel>> call, Throwable t) {
                Toast.makeText(ChannelActivity.this, "Error : " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation just finishes this activity, returning to whichever screen started it.
        finish();
        return true;
    }

}
