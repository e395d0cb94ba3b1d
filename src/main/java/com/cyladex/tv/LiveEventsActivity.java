/*
 * Lists live events in a vertical RecyclerView. onCreate attaches an adapter over an empty list
 * right away and calls fetchLiveEvents. That method shows the progress bar, requests the events
 * and, on a successful response with a body, replaces both the list and the adapter. The progress
 * bar is hidden in both callbacks. onDestroy detaches the adapter so the rows' countdown timers
 * are cancelled as the screen closes.
 */
package com.cyladex.tv;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveEventsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<LiveEvent>eventList=new ArrayList<>();
    private LiveEventAdapter adapter;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails at once if the theme has no action bar. The up arrow it enables is handled in
        // onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_live_events);
        // Pads the root view by the system bar insets, which edge-to-edge otherwise lets content
        // draw under.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        //status bar color change
        Window window = getWindow();
        // Bar backgrounds are turned on and translucency off so the purple colour shows. Clearing
        // all visibility flags with 0 then makes the bar icons light.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(LiveEventsActivity.this, R.color.purple_500));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(0);

        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);



        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An adapter over the empty list is attached at once, so the RecyclerView has one before
        // the request returns.
        adapter = new LiveEventAdapter(this, eventList);
        recyclerView.setAdapter(adapter);

        fetchLiveEvents();

    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // Go back
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        recyclerView.setAdapter(null); // recycles the rows, which stops their countdowns
        super.onDestroy();
    }



    private void fetchLiveEvents() {
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.getLiveEvents().enqueue(new Callback<List<LiveEvent>>() {
            @Override
            public void onResponse(Call<List<LiveEvent>> call, Response<List<LiveEvent>> response) {
                // Hidden before the status check, so an unsuccessful response leaves the list
                // empty and shows no message.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    eventList = response.body();
                    // A new adapter is built rather than notifying the old one, because eventList
                    // now points at the response body and not at the list the first adapter holds.
                    adapter = new LiveEventAdapter(LiveEventsActivity.this, eventList);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<List<LiveEvent>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LiveEventsActivity.this, "Failed to load events", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
