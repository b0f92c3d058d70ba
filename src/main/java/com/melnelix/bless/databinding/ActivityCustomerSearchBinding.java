/*
 * Holds the inflated activity_customer_search layout together with typed references to its
 * thirteen named descendants, so screen code reaches each widget through a field. Both inflate
 * overloads create the tree and hand it to bind, and bind can also be called alone on an existing
 * tree. bind looks every id up before building the object, so each public field is non-null once
 * an instance exists. The first id that cannot be found stops construction with a
 * NullPointerException carrying that id's resource name.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

public final class ActivityCustomerSearchBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. It must be a LinearLayout, because bind casts the view it
   * receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addFab;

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
  public final ImageView helpIcon;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CheckBox searchExact;

  @NonNull
  public final EditTextClear searchText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after confirming each view exists. The argument order must match the
   * call in bind, because several parameters share a type and a swap would still compile.
   */
  private ActivityCustomerSearchBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addFab, @NonNull AppBarLayout appbar,
      @NonNull BottomAppBar bottomAppBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView filterInfo, @NonNull CardView filterZone, @NonNull ImageView helpIcon,
      @NonNull TextView helpText, @NonNull RecyclerView recyclerView,
      @NonNull CheckBox searchExact, @NonNull EditTextClear searchText,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addFab = addFab;
    this.appbar = appbar;
    this.bottomAppBar = bottomAppBar;
    this.coordinatorLayout = coordinatorLayout;
    this.filterInfo = filterInfo;
    this.filterZone = filterZone;
    this.helpIcon = helpIcon;
    this.helpText = helpText;
    this.recyclerView = recyclerView;
    this.searchExact = searchExact;
    this.searchText = searchText;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root; attachToRoot is false so
    // that root is the layout's own root. Attaching, when requested, is a separate addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup is preceded by storing its id, so a break leaves id on the view that was not
    // found. Lookups run top to bottom, and the first absent view ends the search.
    missingId: {
      id = R.id.addFab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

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

      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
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

      // swipeRefresh is required like every other view here. A layout without it fails the whole
      // bind, not just this field.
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

      // Reached only when all thirteen lookups returned a view. The cast fails with
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityCustomerSearchBinding((LinearLayout) rootView, addFab, appbar, bottomAppBar,
          coordinatorLayout, filterInfo, filterZone, helpIcon, helpText, recyclerView, searchExact,
          searchText, swipeRefresh, toolbar);
    }
    // Turns the numeric id left by the break into a readable name. Example: if every view up to
    // helpText exists but recyclerView does not, the message names recyclerView's resource, as
    // package:id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
