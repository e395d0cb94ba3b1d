/*
 * Gives typed access to the player_selection_dialog layout: two buttons and a GridView inside a
 * LinearLayout. Callers either inflate the layout or bind an existing root, then read the public
 * fields. bind checks btnAlways, btnJustOnce and playerGrid in that order. It throws on the first
 * one missing, naming its resource, so a binding is only built when all three exist.
 */
package com.cyladex.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyladex.tv.R;

public final class PlayerSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAlways;

  @NonNull
  public final Button btnJustOnce;

  @NonNull
  public final GridView playerGrid;

  private PlayerSelectionDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAlways,
      @NonNull Button btnJustOnce, @NonNull GridView playerGrid) {
    this.rootView = rootView;
    this.btnAlways = btnAlways;
    this.btnJustOnce = btnJustOnce;
    this.playerGrid = playerGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. With attachToParent true, addView below
    // attaches the root, and parent must not be null.
    View root = inflater.inflate(R.layout.player_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSelectionDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: every null lookup breaks out with id still
    // set to the view it sought. For example, if both buttons are found but playerGrid is missing,
    // the error reports playerGrid.
    missingId: {
      id = R.id.btnAlways;
      Button btnAlways = ViewBindings.findChildViewById(rootView, id);
      if (btnAlways == null) {
        break missingId;
      }

      id = R.id.btnJustOnce;
      Button btnJustOnce = ViewBindings.findChildViewById(rootView, id);
      if (btnJustOnce == null) {
        break missingId;
      }

      id = R.id.playerGrid;
      GridView playerGrid = ViewBindings.findChildViewById(rootView, id);
      if (playerGrid == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root must be a LinearLayout, or the cast
      // throws.
      return new PlayerSelectionDialogBinding((LinearLayout) rootView, btnAlways, btnJustOnce,
          playerGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
