/*
 * Gives typed access to the views of a screen layout with filter radios, a list and a nested
 * binding for an included chart layout. inflate leads to bind, which checks eight ids in
 * alphabetical order under the root. It builds the nested binding as soon as its container is
 * found, then hands all views to the private constructor. The first lookup that fails ends binding
 * with a NullPointerException naming that resource. No partial instance is ever returned.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_popup_recap, the pop-up recap screen: toolbar, status filter
 * radios, list, chart button and the included popup_recap_chart. Every field is non-null once bind
 * returns.
 */
public final class ActivityPopupRecapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The three RadioButton fields are independent references; nothing in this class links them or
   * tracks which one is checked.
   */
  @NonNull
  public final RadioButton bothRadio;

  @NonNull
  public final FloatingActionButton chartFab;

  /**
   * Built by PopupRecapChartBinding.bind from the container view, so its own fields give typed
   * access to the included layout's views.
   */
  @NonNull
  public final PopupRecapChartBinding chartLayout;

  @NonNull
  public final RadioButton completeRadio;

  /**
   * Held as a container only. The radios are looked up directly under the root, not through this
   * CardView, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final CardView filterZone;

  @NonNull
  public final RadioButton openRadio;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPopupRecapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioButton bothRadio, @NonNull FloatingActionButton chartFab,
      @NonNull PopupRecapChartBinding chartLayout, @NonNull RadioButton completeRadio,
      @NonNull CardView filterZone, @NonNull RadioButton openRadio,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bothRadio = bothRadio;
    this.chartFab = chartFab;
    this.chartLayout = chartLayout;
    this.completeRadio = completeRadio;
    this.filterZone = filterZone;
    this.openRadio = openRadio;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupRecapBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root carries no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_popup_recap, parent, false);
    // A true attachToParent needs a real parent; with null, parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupRecapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bothRadio;
      RadioButton bothRadio = ViewBindings.findChildViewById(rootView, id);
      if (bothRadio == null) {
        break missingId;
      }

      id = R.id.chartFab;
      FloatingActionButton chartFab = ViewBindings.findChildViewById(rootView, id);
      if (chartFab == null) {
        break missingId;
      }

      id = R.id.chartLayout;
      // Only the container is needed here, so it is fetched as a plain View and typed access comes
      // from the nested bind.
      View chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }
      // A view missing inside the included layout throws from PopupRecapChartBinding.bind
      // with that inner id.
      PopupRecapChartBinding binding_chartLayout = PopupRecapChartBinding.bind(chartLayout);

      // These four checks run after the nested bind. If the included layout lacks one of its views
      // and toolbar is also missing, the exception names the inner view, not toolbar.
      id = R.id.completeRadio;
      RadioButton completeRadio = ViewBindings.findChildViewById(rootView, id);
      if (completeRadio == null) {
        break missingId;
      }

      id = R.id.filterZone;
      CardView filterZone = ViewBindings.findChildViewById(rootView, id);
      if (filterZone == null) {
        break missingId;
      }

      id = R.id.openRadio;
      RadioButton openRadio = ViewBindings.findChildViewById(rootView, id);
      if (openRadio == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Assumes the layout's root is a CoordinatorLayout; another root type throws
      // ClassCastException after all lookups succeed.
      return new ActivityPopupRecapBinding((CoordinatorLayout) rootView, bothRadio, chartFab,
          binding_chartLayout, completeRadio, filterZone, openRadio, recyclerView, toolbar);
    }
    // Example: with bothRadio, chartFab and the chart layout present but completeRadio missing, id
    // is R.id.completeRadio and the message names it in the form package:id/completeRadio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
