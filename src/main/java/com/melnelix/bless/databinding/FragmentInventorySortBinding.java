/*
 * Holds direct references to the views of the inventory sort layout: a ChipGroup of choices, a
 * title, a progress bar and a sort button inside a ConstraintLayout. The two inflate overloads
 * produce the view tree and hand it to bind. bind either finds every required view and builds the
 * holder, or throws naming the first ID it could not find.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.melnelix.bless.R;

public final class FragmentInventorySortBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView filterTitleTextView;

  @NonNull
  public final ChipGroup inventorySortGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton sortButton;

  /**
   * Private, so every instance comes from bind after all five lookups have passed. The fields are
   * then final and non-null.
   */
  private FragmentInventorySortBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView filterTitleTextView, @NonNull ChipGroup inventorySortGroup,
      @NonNull ProgressBar progressBar, @NonNull AppCompatButton sortButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.filterTitleTextView = filterTitleTextView;
    this.inventorySortGroup = inventorySortGroup;
    this.progressBar = progressBar;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventorySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params but attached only when
   * attachToParent is true, so it is never added twice.
   */
  @NonNull
  public static FragmentInventorySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inventory_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventorySortBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run in this order, and the first null one breaks out with id still set to that
    // view's ID. For example, a layout without inventorySortGroup is reported by that name even if
    // progressBar is also absent.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root itself becomes coordinatorLayout, so that field and rootView hold one object. A
      // root that is not a CoordinatorLayout fails with a ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.filterTitleTextView;
      TextView filterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleTextView == null) {
        break missingId;
      }

      id = R.id.inventorySortGroup;
      ChipGroup inventorySortGroup = ViewBindings.findChildViewById(rootView, id);
      if (inventorySortGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sortButton;
      AppCompatButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      return new FragmentInventorySortBinding((CoordinatorLayout) rootView, contentLayout,
          coordinatorLayout, filterTitleTextView, inventorySortGroup, progressBar, sortButton);
    }
    // Runs only after a break, and turns the failing ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
