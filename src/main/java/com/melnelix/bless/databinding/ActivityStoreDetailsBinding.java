/*
 * Binds the activity_store_details layout to typed fields: an app bar, a card, two image views, a
 * storeData text view and a toolbar. The inflate methods create the tree from that layout and pass
 * its root to bind. bind resolves each required child in a fixed order and builds the binding only
 * when all six are found. Otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnelix.bless.R;

public final class ActivityStoreDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView cardStore;

  @NonNull
  public final AppCompatImageView mail;

  @NonNull
  public final AppCompatImageView map;

  @NonNull
  public final TextView storeData;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after confirming that every argument is non-null.
   */
  private ActivityStoreDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CardView cardStore, @NonNull AppCompatImageView mail, @NonNull AppCompatImageView map,
      @NonNull TextView storeData, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cardStore = cardStore;
    this.mail = mail;
    this.map = map;
    this.storeData = storeData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent, so the caller is responsible for adding the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, while attaching stays under the caller's
    // control below.
    View root = inflater.inflate(R.layout.activity_store_details, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cardStore;
      CardView cardStore = ViewBindings.findChildViewById(rootView, id);
      if (cardStore == null) {
        break missingId;
      }

      id = R.id.mail;
      AppCompatImageView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.map;
      AppCompatImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.storeData;
      TextView storeData = ViewBindings.findChildViewById(rootView, id);
      if (storeData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws a ClassCastException.
      return new ActivityStoreDetailsBinding((LinearLayout) rootView, appbar, cardStore, mail, map,
          storeData, toolbar);
    }
    // For example, a tree with no map view gives the message "Missing required view with ID:
    // com.melnelix.bless:id/map".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
