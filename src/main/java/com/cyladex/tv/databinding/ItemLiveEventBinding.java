/*
 * Holds typed references to the views of the item_live_event layout, whose root is a CardView.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up each required
 * child by id in a fixed order, then either builds the binding or throws, naming the first id it
 * could not find. Callers reach the card through getRoot, and the public fields give direct access
 * to the team, title, time and button views.
 */
package com.cyladex.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyladex.tv.R;

public final class ItemLiveEventBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnWatchNow;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView imgTeamOne;

  @NonNull
  public final ImageView imgTeamTwo;

  @NonNull
  public final TextView txtCountdownTimer;

  @NonNull
  public final TextView txtEventDatetime;

  @NonNull
  public final TextView txtEventTitle;

  @NonNull
  public final TextView txtTeamOne;

  @NonNull
  public final TextView txtTeamTwo;

  @NonNull
  public final TextView txtVs;

  @NonNull
  public final TextView txtVsEmpty;

  private ItemLiveEventBinding(@NonNull CardView rootView, @NonNull Button btnWatchNow,
      @NonNull CardView cardContainer, @NonNull ImageView imgTeamOne,
      @NonNull ImageView imgTeamTwo, @NonNull TextView txtCountdownTimer,
      @NonNull TextView txtEventDatetime, @NonNull TextView txtEventTitle,
      @NonNull TextView txtTeamOne, @NonNull TextView txtTeamTwo, @NonNull TextView txtVs,
      @NonNull TextView txtVsEmpty) {
    this.rootView = rootView;
    this.btnWatchNow = btnWatchNow;
    this.cardContainer = cardContainer;
    this.imgTeamOne = imgTeamOne;
    this.imgTeamTwo = imgTeamTwo;
    this.txtCountdownTimer = txtCountdownTimer;
    this.txtEventDatetime = txtEventDatetime;
    this.txtEventTitle = txtEventTitle;
    this.txtTeamOne = txtTeamOne;
    this.txtTeamTwo = txtTeamTwo;
    this.txtVs = txtVs;
    this.txtVsEmpty = txtVsEmpty;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed even though attaching is deferred, so the inflater can build the root's
    // layout params from it; attaching happens below by hand. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_live_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveEventBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id set to the first missing
    // view. For example, if img_team_two is absent, the checks stop there and the message names
    // img_team_two even if later views are missing too.
    missingId: {
      id = R.id.btn_watch_now;
      Button btnWatchNow = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchNow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view isn't a CardView, so bind only
      // accepts roots of this layout.
      CardView cardContainer = (CardView) rootView;

      id = R.id.img_team_one;
      ImageView imgTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (imgTeamOne == null) {
        break missingId;
      }

      id = R.id.img_team_two;
      ImageView imgTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (imgTeamTwo == null) {
        break missingId;
      }

      id = R.id.txt_countdown_timer;
      TextView txtCountdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtCountdownTimer == null) {
        break missingId;
      }

      id = R.id.txt_event_datetime;
      TextView txtEventDatetime = ViewBindings.findChildViewById(rootView, id);
      if (txtEventDatetime == null) {
        break missingId;
      }

      id = R.id.txt_event_title;
      TextView txtEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtEventTitle == null) {
        break missingId;
      }

      id = R.id.txt_teamOne;
      TextView txtTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (txtTeamOne == null) {
        break missingId;
      }

      id = R.id.txt_teamTwo;
      TextView txtTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (txtTeamTwo == null) {
        break missingId;
      }

      id = R.id.txt_vs;
      TextView txtVs = ViewBindings.findChildViewById(rootView, id);
      if (txtVs == null) {
        break missingId;
      }

      id = R.id.txt_vs_empty;
      TextView txtVsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtVsEmpty == null) {
        break missingId;
      }

      return new ItemLiveEventBinding((CardView) rootView, btnWatchNow, cardContainer, imgTeamOne,
          imgTeamTwo, txtCountdownTimer, txtEventDatetime, txtEventTitle, txtTeamOne, txtTeamTwo,
          txtVs, txtVsEmpty);
    }
    // Turns the numeric id into its resource name (package:type/entry) so the exception message
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
