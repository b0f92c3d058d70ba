/*
 * Binds the row_pop_up_album_summary layout, whose root is a CardView, to typed fields for two
 * image views and three text views. The inflate methods build the tree and pass it to bind, which
 * finds each child by id in field order and constructs an instance only when all five exist.
 * Otherwise it throws with the first missing id's resource name.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowPopUpAlbumSummaryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Both image fields are AppCompatImageView, so the views under these ids must be of that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView albumIndicator;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView shipIndicator;

  @NonNull
  public final TextView status;

  /**
   * Private, so instances come only from bind with every argument already checked non-null.
   */
  private RowPopUpAlbumSummaryBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView albumIndicator, @NonNull TextView date,
      @NonNull TextView description, @NonNull AppCompatImageView shipIndicator,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.albumIndicator = albumIndicator;
    this.date = date;
    this.description = description;
    this.shipIndicator = shipIndicator;
    this.status = status;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPopUpAlbumSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPopUpAlbumSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching; the root is added on the next
    // line only when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_pop_up_album_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to CardView when constructing, so another root class fails with
   * ClassCastException once all lookups have passed.
   */
  @NonNull
  public static RowPopUpAlbumSummaryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.albumIndicator;
      AppCompatImageView albumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (albumIndicator == null) {
        break missingId;
      }

      // Example: if albumIndicator exists but date does not, id is R.id.date when this check
      // breaks, and the exception names date.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.shipIndicator;
      AppCompatImageView shipIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shipIndicator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned views.
      return new RowPopUpAlbumSummaryBinding((CardView) rootView, albumIndicator, date, description,
          shipIndicator, status);
    }
    // Runs only after a break, so id is the failed lookup's id, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
