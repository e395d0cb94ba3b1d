/*
 * Wraps the item_player layout, a LinearLayout holding an icon and a name label. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and pass the root to bind. bind
 * looks up the icon, then the name, and throws with the missing id's resource name if either is
 * absent.
 */
package com.cyladex.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyladex.tv.R;

public final class ItemPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView playerIcon;

  @NonNull
  public final TextView playerName;

  private ItemPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView playerIcon,
      @NonNull TextView playerName) {
    this.rootView = rootView;
    this.playerIcon = playerIcon;
    this.playerName = playerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params from it. Attaching, when asked, is
    // done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last searched, so on a break it names the view not found. playerIcon
    // is checked first, so a layout missing both views reports playerIcon.
    missingId: {
      id = R.id.playerIcon;
      ImageView playerIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerIcon == null) {
        break missingId;
      }

      id = R.id.playerName;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new ItemPlayerBinding((LinearLayout) rootView, playerIcon, playerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
