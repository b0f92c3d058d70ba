/*
 * Gives typed access to the views of a list screen with help views, a scan button, a refreshable
 * list and a floating search button. inflate leads to bind, which checks nine ids in alphabetical
 * order below the root. bind passes the found views to the private constructor. The first missing
 * id stops binding with a NullPointerException naming that resource, so a returned instance always
 * has all nine views. The root itself is exposed only through getRoot.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_receiving, the receiving list screen: toolbar, progress bar,
 * a content block with help views, scan button and refreshable list, and the search button. Every
 * field is non-null once bind returns.
 */
public final class ActivityReceivingBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, the type getRoot returns, so a layout with another root fails the
   * cast in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Held alongside the views inside it. helpIcon, helpText, the scan button and the list are each
   * looked up from the root, not through this block.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton scanQRCodeButton;

  /**
   * Found under the root like the others; bind does not check where it sits relative to
   * contentLayout.
   */
  @NonNull
  public final FloatingActionButton searchFab;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReceivingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView helpIcon, @NonNull TextView helpText,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton scanQRCodeButton, @NonNull FloatingActionButton searchFab,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.helpIcon = helpIcon;
    this.helpText = helpText;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.scanQRCodeButton = scanQRCodeButton;
    this.searchFab = searchFab;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceivingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is inflated without parent layout
    // params and left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_receiving, parent, false);
    // A true attachToParent needs a non-null parent; otherwise the addView call throws a
    // NullPointerException before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceivingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scanQRCodeButton;
      AppCompatButton scanQRCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (scanQRCodeButton == null) {
        break missingId;
      }

      id = R.id.searchFab;
      FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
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

      // Assumes a CoordinatorLayout root; any other type throws ClassCastException here, after all
      // nine views were found.
      return new ActivityReceivingBinding((CoordinatorLayout) rootView, contentLayout, helpIcon,
          helpText, progressBar, recyclerView, scanQRCodeButton, searchFab, swipeRefresh, toolbar);
    }
    // The checks run in alphabetical order, so with helpText and searchFab both missing the
    // message names helpText, in the form package:id/helpText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
