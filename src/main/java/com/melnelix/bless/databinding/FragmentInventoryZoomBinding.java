/*
 * Binds the image zoom layout, whose ConstraintLayout root holds an image view and its title text.
 * inflate creates the tree and bind checks for the two children by ID. bind then builds the
 * holder, or throws naming the first ID it could not find.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class FragmentInventoryZoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final ConstraintLayout zoomLayout;

  /**
   * Private, so only bind creates instances, and only after both children were found. zoomLayout
   * is the same object as rootView.
   */
  private FragmentInventoryZoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull TextView imageTitle,
      @NonNull ConstraintLayout zoomLayout) {
    this.rootView = rootView;
    this.image = image;
    this.imageTitle = imageTitle;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inventory_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryZoomBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Only image and imageTitle are searched for. If image is absent, imageTitle is never looked
    // up, and the exception names image.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageTitle;
      TextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      // The root stands in for zoomLayout without a lookup. A root that is not a ConstraintLayout
      // fails here with a ClassCastException, not with the missing-view error.
      ConstraintLayout zoomLayout = (ConstraintLayout) rootView;

      return new FragmentInventoryZoomBinding((ConstraintLayout) rootView, image, imageTitle,
          zoomLayout);
    }
    // Reached only through a break, and id then holds the last ID tried, which is the absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
