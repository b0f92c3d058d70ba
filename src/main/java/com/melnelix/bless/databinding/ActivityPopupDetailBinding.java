/*
 * Gives typed access to the views of a screen layout, including a nested binding for an included
 * layout. inflate leads to bind, which checks the required ids in alphabetical order. Once the
 * container of the included layout is found, bind builds its binding through
 * FragmentOrderChartBinding.bind and passes everything to the private constructor. The first
 * failing lookup ends binding with a NullPointerException naming the resource, so no partly filled
 * instance is returned. rootView and activityLayout refer to the same object.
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
 * Holds the views of R.layout.activity_popup_detail, the pop-up details screen. The root itself is
 * activityLayout; chartLayout is the included fragment_order_chart. Every field is non-null once
 * bind returns.
 */
public final class ActivityPopupDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind casts the root once and stores it in both places.
   */
  @NonNull
  public final CoordinatorLayout activityLayout;

  @NonNull
  public final FloatingActionButton addOrderFab;

  @NonNull
  public final BottomAppBar bottomAppBar;

  /**
   * A whole binding rather than a View, so callers reach the included layout's views through its
   * own fields instead of looking them up again.
   */
  @NonNull
  public final FragmentOrderChartBinding chartLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPopupDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityLayout, @NonNull FloatingActionButton addOrderFab,
      @NonNull BottomAppBar bottomAppBar, @NonNull FragmentOrderChartBinding chartLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.addOrderFab = addOrderFab;
    this.bottomAppBar = bottomAppBar;
    this.chartLayout = chartLayout;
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
  public static ActivityPopupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form cannot attach, because it has no parent to attach to; the caller
    // places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_popup_detail, parent, false);
    // Only attach when a parent was given; attachToParent true with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as activityLayout.
      CoordinatorLayout activityLayout = (CoordinatorLayout) rootView;

      id = R.id.addOrderFab;
      FloatingActionButton addOrderFab = ViewBindings.findChildViewById(rootView, id);
      if (addOrderFab == null) {
        break missingId;
      }

      id = R.id.bottomAppBar;
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      // Fetched as a plain View, because only the container is needed at this point; the typed
      // views inside it come from the nested bind that follows.
      View chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }
      // A view missing inside the included layout throws from FragmentOrderChartBinding.bind
      // with that inner id.
      FragmentOrderChartBinding binding_chartLayout = FragmentOrderChartBinding.bind(chartLayout);

      // The nested bind runs before these three checks. So a view missing inside the included
      // layout is reported even when recyclerView, swipeRefresh or toolbar are also missing, and
      // the message then names the inner id.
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

      return new ActivityPopupDetailBinding((CoordinatorLayout) rootView, activityLayout,
          addOrderFab, bottomAppBar, binding_chartLayout, recyclerView, swipeRefresh, toolbar);
    }
    // id still holds the last value assigned before the break. With addOrderFab and bottomAppBar
    // present but chartLayout absent, it is R.id.chartLayout, and the message ends in
    // package:id/chartLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
