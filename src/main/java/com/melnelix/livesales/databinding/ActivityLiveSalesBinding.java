/*
 * Holds typed references to the views of the activity_live_sales layout so callers avoid repeated
 * id lookups. inflate builds the view tree from the layout resource and hands its root to bind.
 * bind finds each required child by id, fails with that id's resource name on the first one
 * absent, and otherwise builds the binding through the private constructor. The root
 * ConstraintLayout is stored twice: once as the value of getRoot and once as the public
 * livesalesLayout field.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnelix.livesales.R;

public final class ActivityLiveSalesBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to ConstraintLayout, so a root of
   * another type raises ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FragmentContainerView liveFragment;

  @NonNull
  public final ProgressBar liveSalesLoading;

  /**
   * Same object as rootView, because bind assigns it from the root cast rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout livesalesLayout;

  @NonNull
  public final FrameLayout loadingOverlay;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLiveSalesBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FragmentContainerView liveFragment, @NonNull ProgressBar liveSalesLoading,
      @NonNull ConstraintLayout livesalesLayout, @NonNull FrameLayout loadingOverlay,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.liveFragment = liveFragment;
    this.liveSalesLoading = liveSalesLoading;
    this.livesalesLayout = livesalesLayout;
    this.loadingOverlay = loadingOverlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout parameters from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root, which bind expects,
    // instead of the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_live_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSalesBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the first view found
    // missing. Views are checked in the order listed.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.liveFragment;
      FragmentContainerView liveFragment = ViewBindings.findChildViewById(rootView, id);
      if (liveFragment == null) {
        break missingId;
      }

      id = R.id.liveSalesLoading;
      ProgressBar liveSalesLoading = ViewBindings.findChildViewById(rootView, id);
      if (liveSalesLoading == null) {
        break missingId;
      }

      ConstraintLayout livesalesLayout = (ConstraintLayout) rootView;

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLiveSalesBinding((ConstraintLayout) rootView, appbar, liveFragment,
          liveSalesLoading, livesalesLayout, loadingOverlay, toolbar);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
