/*
 * Holds typed references to the views of the order checkout layout: a ConstraintLayout root, a
 * bottom app bar, a coordinator layout, a floating action button and a recycler view. A caller
 * gets an instance either from inflate, which builds the layout and passes its root to bind, or
 * from bind on a root that is already inflated. bind looks up each required child by id and throws
 * if any is absent, so every public field is non-null once an instance exists. The fields are
 * final and there is no other state, so one binding keeps pointing at the same views.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class FragmentOrderCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object that getRoot returns, because bind casts the root view into this field
   * instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout activityLayout;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FloatingActionButton creditFab;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentOrderCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityLayout, @NonNull BottomAppBar bottomAppBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton creditFab,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.bottomAppBar = bottomAppBar;
    this.coordinatorLayout = coordinatorLayout;
    this.creditFab = creditFab;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout's own root, which bind needs,
    // while the parent still supplies layout params; attaching happens by hand below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_order_checkout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderCheckoutBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
    // lookup runs.
    ConstraintLayout activityLayout = (ConstraintLayout) rootView;

    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id = R.id.bottomAppBar);
      if (bottomAppBar == null) {
        break missingId;
      }

      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id = R.id.coordinatorLayout);
      if (coordinatorLayout == null) {
        break missingId;
      }

      FloatingActionButton creditFab = ViewBindings.findChildViewById(rootView, id = R.id.creditFab);
      if (creditFab == null) {
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentOrderCheckoutBinding((ConstraintLayout) rootView, activityLayout, bottomAppBar,
          coordinatorLayout, creditFab, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
