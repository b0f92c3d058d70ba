/*
 * Wraps the inflated activity_customer_merge layout and keeps direct references to its ten named
 * child views, so callers do not repeat id lookups. Callers either inflate the layout through one
 * of the two inflate overloads, both of which end in bind, or call bind on a view tree they
 * already have. bind resolves every view before the constructor runs, so an instance exists only
 * when all ten were found. If one is absent, bind throws a NullPointerException naming it. getRoot
 * returns the root LinearLayout, which is the view to pass to setContentView or to a parent.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

public final class ActivityCustomerMergeBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the root view to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView filterInfo;

  @NonNull
  public final CardView filterZone;

  @NonNull
  public final FloatingActionButton mergeFab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CheckBox searchExact;

  @NonNull
  public final EditTextClear searchText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has checked
   * for null.
   */
  private ActivityCustomerMergeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull BottomAppBar bottomAppBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView filterInfo, @NonNull CardView filterZone,
      @NonNull FloatingActionButton mergeFab, @NonNull RecyclerView recyclerView,
      @NonNull CheckBox searchExact, @NonNull EditTextClear searchText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomAppBar = bottomAppBar;
    this.coordinatorLayout = coordinatorLayout;
    this.filterInfo = filterInfo;
    this.filterZone = filterZone;
    this.mergeFab = mergeFab;
    this.recyclerView = recyclerView;
    this.searchExact = searchExact;
    this.searchText = searchText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerMergeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens separately below, which keeps root pointing at the layout's own root and not at the
    // parent that inflate would otherwise return. If attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_customer_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerMergeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the id whose lookup returned
    // null. Checks run in the order written, so only the first gap is reported even if several
    // views are absent.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.filterInfo;
      TextView filterInfo = ViewBindings.findChildViewById(rootView, id);
      if (filterInfo == null) {
        break missingId;
      }

      id = R.id.filterZone;
      CardView filterZone = ViewBindings.findChildViewById(rootView, id);
      if (filterZone == null) {
        break missingId;
      }

      id = R.id.mergeFab;
      FloatingActionButton mergeFab = ViewBindings.findChildViewById(rootView, id);
      if (mergeFab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchExact;
      CheckBox searchExact = ViewBindings.findChildViewById(rootView, id);
      if (searchExact == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditTextClear searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ActivityCustomerMergeBinding((LinearLayout) rootView, appbar, bottomAppBar,
          coordinatorLayout, filterInfo, filterZone, mergeFab, recyclerView, searchExact,
          searchText, toolbar);
    }
    // Runs only after a break. Example: appbar through searchExact are found but searchText is
    // not. Then id is R.id.searchText, and the exception message ends with its full resource name
    // in the form package:id/searchText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
