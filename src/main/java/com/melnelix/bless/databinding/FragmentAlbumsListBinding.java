/*
 * Binds the albums-list fragment layout to an object holding its CoordinatorLayout root and twelve
 * public views. These include two RecyclerViews, a progress bar, a search card and a Material text
 * input with its edit field. inflate builds the tree from R.layout.fragment_albums_list and passes
 * the root to bind. bind looks up eleven of the views by id. The twelfth, coordinatorLayout, is
 * the root itself and is taken by a cast, not a lookup. bind throws on the first missing view, so
 * a returned instance never has a null public field.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;

/**
 * The root here is a CoordinatorLayout, so getRoot returns that type rather than ConstraintLayout.
 */
public final class FragmentAlbumsListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView albumCountItems;

  @NonNull
  public final ImageView albumIconImage;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final RecyclerView albumsRecyclerView;

  @NonNull
  public final ConstraintLayout allProductsLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Refers to the same object as rootView and getRoot(); there is no separate child with this id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView liveEventsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialCardView searchCardView;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final TextInputEditText searchInputText;

  private FragmentAlbumsListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView albumCountItems, @NonNull ImageView albumIconImage,
      @NonNull TextView albumTitle, @NonNull RecyclerView albumsRecyclerView,
      @NonNull ConstraintLayout allProductsLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView liveEventsRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull MaterialCardView searchCardView,
      @NonNull TextInputLayout searchInputLayout, @NonNull TextInputEditText searchInputText) {
    this.rootView = rootView;
    this.albumCountItems = albumCountItems;
    this.albumIconImage = albumIconImage;
    this.albumTitle = albumTitle;
    this.albumsRecyclerView = albumsRecyclerView;
    this.allProductsLayout = allProductsLayout;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.liveEventsRecyclerView = liveEventsRecyclerView;
    this.progressBar = progressBar;
    this.searchCardView = searchCardView;
    this.searchInputLayout = searchInputLayout;
    this.searchInputText = searchInputText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Identical to the coordinatorLayout field, since bind assigns the same cast root to both.
    return rootView;
  }

  @NonNull
  public static FragmentAlbumsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and its layout params come from no
    // container; the caller must place it, for example by returning it from a fragment's view
    // creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; attaching is done afterwards by
    // addView, and bind always receives the root.
    View root = inflater.inflate(R.layout.fragment_albums_list, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout; every other view is searched under it by id.
   */
  @NonNull
  public static FragmentAlbumsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Only the first missing id in this order is reported; with albumTitle and progressBar both
      // absent, the message names albumTitle.
      id = R.id.albumCountItems;
      TextView albumCountItems = ViewBindings.findChildViewById(rootView, id);
      if (albumCountItems == null) {
        break missingId;
      }

      id = R.id.albumIconImage;
      ImageView albumIconImage = ViewBindings.findChildViewById(rootView, id);
      if (albumIconImage == null) {
        break missingId;
      }

      id = R.id.albumTitle;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.albumsRecyclerView;
      RecyclerView albumsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (albumsRecyclerView == null) {
        break missingId;
      }

      id = R.id.allProductsLayout;
      ConstraintLayout allProductsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allProductsLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast, not looked up, so this step has no missing-id case. The cast comes after
      // the first six lookups: a non-CoordinatorLayout root that has all six throws
      // ClassCastException here. If progressBar is also missing, that exception surfaces instead
      // of the missing-view message.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.liveEventsRecyclerView;
      RecyclerView liveEventsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      // The root cast repeats the one above and yields the same object, so getRoot() and
      // coordinatorLayout always agree.
      return new FragmentAlbumsListBinding((CoordinatorLayout) rootView, albumCountItems,
          albumIconImage, albumTitle, albumsRecyclerView, allProductsLayout, contentLayout,
          coordinatorLayout, liveEventsRecyclerView, progressBar, searchCardView, searchInputLayout,
          searchInputText);
    }
    // Turns the id of the first missing view into its package:type/entry resource name; the
    // coordinatorLayout step never sets id, so it cannot be named here.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child aborts binding entirely; no object with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
