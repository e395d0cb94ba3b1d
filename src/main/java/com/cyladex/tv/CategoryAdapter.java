/*
 * Binds category models to RecyclerView rows. Each bind decrypts the name and the image filename
 * with AESHelper, shows the name, and loads the image through Picasso from the panel's images
 * folder. Tapping a row opens ChannelActivity with the category's cid as the cat_id extra, which
 * that screen uses to request its channels.
 */
package com.cyladex.tv;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CatViewHolder> {

    private final List<Category> categoryList;
    Context context;
    /**
     * Scratch fields rewritten on every bind, so they hold only the most recently bound row's
     * values.
     */
    String cName,cImage;
    String key="YOUR_CHANNEL_KEY";


    public CategoryAdapter(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context=context;
    }
 
    @NonNull
    @Override
    public CatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false);
        return new CatViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.CatViewHolder holder, int position) {
 Category category=categoryList.get(position);

 // decrypt returns null on failure, and setText(null) then shows an empty label rather than
 // throwing.
 cName= AESHelper.decrypt(category.getCategory_name(),key);
 cImage=AESHelper.decrypt(category.getCategory_image(),key);
        holder.cname.setText(cName);

        // The decrypted value is a filename that is appended to the images folder path.
        Picasso.get()
                .load("https://panel.example/admin/images/" + cImage)
                .into(holder.cimage);

        // The lambda captures this row's category, so the id it sends matches the tapped row even
        // though cName and cImage are shared fields.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ChannelActivity.class);
            intent.putExtra("cat_id", category.getCid());
            holder.itemView.getContext().startActivity(intent);
            Log.d("CategoryAdapter", "Sending category id = " + category.getCid());
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public static class CatViewHolder extends RecyclerView.ViewHolder {
        TextView cname;
        ImageView cimage;

        public CatViewHolder(@NonNull View itemView) {
            super(itemView);
            cname = itemView.findViewById(R.id.categoryName);
            cimage = itemView.findViewById(R.id.categoryImage);
        }
    }
}
