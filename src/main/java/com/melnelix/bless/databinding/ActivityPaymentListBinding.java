/*
 * Turns the payment list layout into typed references to five child views. inflate creates the
 * tree from the layout, attaches it to parent only on request and passes it on to bind; bind also
 * accepts a tree inflated elsewhere. bind looks up addPaymentFab, bottomAppBar, recyclerView,
 * swipeRefresh and toolbar in that order. The first id it cannot find ends the search with an
 * exception, and the private constructor is called only when all five are present.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_payment_list, the payment list screen: toolbar, refreshable
 * list, bottom app bar and the add button. Every field is non-null once bind returns.
 */
public final class ActivityPaymentListBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot: the view handed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addPaymentFab;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPaymentListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addPaymentFab, @NonNull BottomAppBar bottomAppBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addPaymentFab = addPaymentFab;
    this.bottomAppBar = bottomAppBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no parent layout params reach the root, so the
    // caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_payment_list, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // First lookup. For example, if bottomAppBar and swipeRefresh are both missing,
      // addPaymentFab is found, and the block is then left with id = R.id.bottomAppBar;
      // swipeRefresh is never checked.
      id = R.id.addPaymentFab;
      FloatingActionButton addPaymentFab = ViewBindings.findChildViewById(rootView, id);
      if (addPaymentFab == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Last lookup. If only toolbar is missing, the four views already found are discarded and id
      // = R.id.toolbar is reported.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all five views are found; a root of another
      // type throws ClassCastException here.
      return new ActivityPaymentListBinding((CoordinatorLayout) rootView, addPaymentFab,
          bottomAppBar, recyclerView, swipeRefresh, toolbar);
    }
    // Reached only via a break, with id holding the first missing view. getResourceName turns it
    // into the full package:id/entry name shown in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
