/*
 * Binds the edit-photos product detail layout, whose root is a CoordinatorLayout holding a content
 * ConstraintLayout, a photos recycler view and a progress bar. inflate creates the tree and
 * delegates to bind. bind resolves each required child by id in a fixed order and throws on the
 * first one absent, so every field is non-null. coordinatorLayout is filled from the root itself
 * rather than a child, so it refers to the same view that getRoot returns.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class FragmentProductDetailsEditPhotosBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView photosRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentProductDetailsEditPhotosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RecyclerView photosRecyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.photosRecyclerView = photosRecyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailsEditPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailsEditPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the result is this layout's root, which bind needs; parent
    // only supplies layout params. When attachToParent is true, the addView below needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_product_details_edit_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailsEditPhotosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id = R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is reused as coordinatorLayout instead of being looked up, so a root that is not
      // a CoordinatorLayout throws ClassCastException here. id keeps the value from the previous
      // lookup because this step cannot fail on a missing id.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      RecyclerView photosRecyclerView = ViewBindings.findChildViewById(rootView, id = R.id.photosRecyclerView);
      if (photosRecyclerView == null) {
        break missingId;
      }

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentProductDetailsEditPhotosBinding((CoordinatorLayout) rootView,
          contentLayout, coordinatorLayout, photosRecyclerView, progressBar);
    }
    // Reached only by a break. For example, if contentLayout and photosRecyclerView are found but
    // progressBar is not, getResourceName of R.id.progressBar forms the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
