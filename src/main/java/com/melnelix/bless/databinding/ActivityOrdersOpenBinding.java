/*
 * Turns the open orders layout into typed references to six child views. inflate builds the tree
 * from the layout, attaches it to parent only on request and hands it to bind; bind also accepts a
 * tree inflated elsewhere. bind fetches the views one by one in a fixed order, and the first id it
 * cannot find ends the search with an exception naming that id. The private constructor is called
 * only from bind, after every lookup has succeeded, so no field is ever null.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_orders_open, the open orders screen: toolbar, totals line,
 * refreshable list and the invoice button. Every field is non-null once bind returns.
 */
public final class ActivityOrdersOpenBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot: the view passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton invoiceFab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * totalLabel and totalValue are separate TextViews, and each is looked up and checked for
   * itself.
   */
  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  private ActivityOrdersOpenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton invoiceFab, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull TextView totalLabel, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.invoiceFab = invoiceFab;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without a parent's layout params, so the
    // caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_orders_open, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersOpenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field-name order, starting with invoiceFab. For example, if invoiceFab and
      // totalLabel are both missing, the block is left at once with id = R.id.invoiceFab, and the
      // other five are not searched.
      id = R.id.invoiceFab;
      FloatingActionButton invoiceFab = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFab == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // The last lookup. If only totalValue is missing, the block is left with id =
      // R.id.totalValue after the other five were found, and those five are dropped with the
      // exception.
      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only once all six views exist; a root of another type
      // throws ClassCastException here.
      return new ActivityOrdersOpenBinding((CoordinatorLayout) rootView, invoiceFab, recyclerView,
          swipeRefresh, toolbar, totalLabel, totalValue);
    }
    // Reached only through a break, with id set to the first missing view. getResourceName expands
    // it to the full package:id/entry name that the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
