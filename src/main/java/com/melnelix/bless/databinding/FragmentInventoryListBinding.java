/*
 * Gives typed, non-null access to the views of the inventory list layout, whose root is a
 * CoordinatorLayout. inflate always inflates detached and attaches by hand if asked, then bind
 * resolves fifteen children by id in a fixed order. The coordinatorLayout field is not looked up
 * like the other children; bind takes it from the root itself, so it and getRoot return the same
 * object. A missing child aborts bind with a NullPointerException that names the first id it
 * failed to find.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;

public final class FragmentInventoryListBinding implements ViewBinding {
  /**
   * Private root reference, returned by getRoot and, through bind, identical to coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView albumSelectedLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The same object as rootView: bind assigns it from the cast root instead of an id lookup, so it
   * can never be the view reported as missing.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final TextView filterValues;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView qtyProductsTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialCardView searchCardView;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final TextInputEditText searchInputText;

  @NonNull
  public final TextView selectAllTextView;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final TextView selectNoneTextView;

  @NonNull
  public final TextView sortByTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so the only route to an instance is bind, after each child lookup has succeeded.
   */
  private FragmentInventoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView albumSelectedLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView filterTextView,
      @NonNull TextView filterValues, @NonNull ProgressBar progressBar,
      @NonNull TextView qtyProductsTextView, @NonNull RecyclerView recyclerView,
      @NonNull MaterialCardView searchCardView, @NonNull TextInputLayout searchInputLayout,
      @NonNull TextInputEditText searchInputText, @NonNull TextView selectAllTextView,
      @NonNull Button selectButton, @NonNull TextView selectNoneTextView,
      @NonNull TextView sortByTextView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.albumSelectedLayout = albumSelectedLayout;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.filterTextView = filterTextView;
    this.filterValues = filterValues;
    this.progressBar = progressBar;
    this.qtyProductsTextView = qtyProductsTextView;
    this.recyclerView = recyclerView;
    this.searchCardView = searchCardView;
    this.searchInputLayout = searchInputLayout;
    this.searchInputText = searchInputText;
    this.selectAllTextView = selectAllTextView;
    this.selectButton = selectButton;
    this.selectNoneTextView = selectNoneTextView;
    this.sortByTextView = sortByTextView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied and the view is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's own root as the return value even when a parent is given,
    // while parent still provides layout params for it.
    View root = inflater.inflate(R.layout.fragment_inventory_list, parent, false);
    // A true flag with a null parent throws a NullPointerException at parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in the exception below.
    int id;
    // Every failed lookup breaks out of this block with id left at the failing view's id, which
    // the code after the block turns into a message.
    missingId: {
      id = R.id.albumSelectedLayout;
      TextView albumSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This cast runs after the first two lookups, so a root that is not a CoordinatorLayout
      // fails here with ClassCastException even when every child exists.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.filterTextView;
      TextView filterTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTextView == null) {
        break missingId;
      }

      id = R.id.filterValues;
      TextView filterValues = ViewBindings.findChildViewById(rootView, id);
      if (filterValues == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qtyProductsTextView;
      TextView qtyProductsTextView = ViewBindings.findChildViewById(rootView, id);
      if (qtyProductsTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchCardView;
      MaterialCardView searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.searchInputText;
      TextInputEditText searchInputText = ViewBindings.findChildViewById(rootView, id);
      if (searchInputText == null) {
        break missingId;
      }

      id = R.id.selectAllTextView;
      TextView selectAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectAllTextView == null) {
        break missingId;
      }

      id = R.id.selectButton;
      Button selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.selectNoneTextView;
      TextView selectNoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectNoneTextView == null) {
        break missingId;
      }

      id = R.id.sortByTextView;
      TextView sortByTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortByTextView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Last lookup: if every earlier view is present but this one is not, id stays at
      // swipeRefresh and that is the name reported.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // rootView is cast again, giving the same reference as coordinatorLayout, so the constructor
      // receives one object for both parameters.
      return new FragmentInventoryListBinding((CoordinatorLayout) rootView, albumSelectedLayout,
          contentLayout, coordinatorLayout, filterTextView, filterValues, progressBar,
          qtyProductsTextView, recyclerView, searchCardView, searchInputLayout, searchInputText,
          selectAllTextView, selectButton, selectNoneTextView, sortByTextView, swipeRefresh);
    }
    // id can only be the lookup that just failed, because every path to this line comes through a
    // break; getResourceName renders it as a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order appears; for example, with both filterValues and
    // sortByTextView absent, the message names only filterValues because it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
