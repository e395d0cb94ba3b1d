/*
 * Lists Players entries as rows showing an icon and a name, with one chosen row highlighted.
 * setSelectedIndex stores the position and calls notifyDataSetChanged so the view redraws its
 * rows. getView then paints the chosen position light gray and every other row transparent. The
 * list is held by reference and is not copied.
 */
package com.cyladex.tv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyladex.tv.databinding.ItemPlayerBinding;

import java.util.List;

public class PlayerAdapter extends BaseAdapter {

    private final Context context;
    private final List<Players> playerList;
    /**
     * -1 means no row is highlighted, because positions start at 0.
     */
    private int selectedIndex = -1;

    public PlayerAdapter(Context context, List<Players> playerList) {
        this.context = context;
        this.playerList = playerList;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return playerList.size();
    }

    @Override
    public Object getItem(int position) {
        return playerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again rather than inflated, so convertView must be a row this
        // adapter inflated earlier.
        ItemPlayerBinding binding = convertView == null
                ? ItemPlayerBinding.inflate(LayoutInflater.from(context), parent, false)
                : ItemPlayerBinding.bind(convertView);
        Players player = playerList.get(position);
        binding.playerIcon.setImageResource(player.icon);
        binding.playerName.setText(player.name);
        // Both colors are set so that a recycled row which was highlighted loses its gray when it
        // is reused for another position.
        binding.getRoot().setBackgroundColor(position == selectedIndex ? Color.LTGRAY : Color.TRANSPARENT);
        return binding.getRoot();
    }
}
