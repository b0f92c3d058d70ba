/*
 * Binds the add-sizes product detail layout, whose root is a CoordinatorLayout holding a content
 * ConstraintLayout, a progress bar and a sizes recycler view. inflate builds the tree and passes
 * its root to bind. bind looks up each child by id in order and throws on the first missing one,
 * so all fields are non-null. The coordinatorLayout field is not a child: bind fills it from the
 * root, so it is the same object that getRoot returns.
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

public final class FragmentProductDetailsAddSizesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView sizesRecyclerView;

  private FragmentProductDetailsAddSizesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView sizesRecyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.sizesRecyclerView = sizesRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductDetailsAddSizesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductDetailsAddSizesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of the parent. The
    // manual addView below then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_details_add_sizes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductDetailsAddSizesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id = R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }

      // No lookup happens here. The root itself becomes coordinatorLayout, so the root must be a
      // CoordinatorLayout or this cast throws ClassCastException. id is not updated for this step,
      // because it cannot be the missing view.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id = R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      RecyclerView sizesRecyclerView = ViewBindings.findChildViewById(rootView, id = R.id.sizesRecyclerView);
      if (sizesRecyclerView == null) {
        break missingId;
      }

      return new FragmentProductDetailsAddSizesBinding((CoordinatorLayout) rootView, contentLayout,
          coordinatorLayout, progressBar, sizesRecyclerView);
    }
    // id names the first failed lookup. For example, if contentLayout and progressBar exist but
    // sizesRecyclerView does not, the message carries getResourceName of R.id.sizesRecyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
