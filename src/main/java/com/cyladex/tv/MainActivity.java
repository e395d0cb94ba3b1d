/*
 * Shows a three-column grid of categories fetched through ApiClient and ApiInterface, and sends
 * options-menu picks to live events, favorites or a gallery fragment. onCreate sets the layout and
 * the layout manager before loadCategories runs, so the adapter built later in the request
 * callback has a grid to attach to. Only a successful response with a body creates a
 * CategoryAdapter, and a failed request shows a long toast.
 */
package com.cyladex.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyladex.tv.ui.gallery.GalleryFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    CategoryAdapter adr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recyclerViewCategories);
        // The grid shows nothing until the request callback sets an adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadCategories();
    }

    private void loadCategories() {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        api.getCategories().enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                // An error status or a null body leaves the grid without an adapter and shows no
                // message, because only onFailure reports problems.
                if (response.isSuccessful() && response.body() != null) {
                    adr = new CategoryAdapter(response.body(), MainActivity.this);
                    recyclerView.setAdapter(adr);
                }
            }
            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                // If the throwable has no message, string concatenation shows "Error : null".
                Toast.makeText(MainActivity.this, "Error : " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_live_events) {
            startActivity(new Intent(this, LiveEventsActivity.class));
        } else if (item.getItemId() == R.id.nav_favorites) {
            startActivity(new Intent(this, FavoriteChannelsActivity.class));
        } else if (item.getItemId() == R.id.nav_gallery) {
            // The gallery replaces whatever is in R.id.container and goes on the back stack, so
            // Back removes it and brings the earlier content back.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new GalleryFragment())
                    .addToBackStack(null)
                    .commit();
        } else {
            // Any other id goes to the superclass, whose own result is returned instead of the
            // true below.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
