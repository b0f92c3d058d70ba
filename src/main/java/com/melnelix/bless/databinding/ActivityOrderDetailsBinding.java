/*
 * Turns the order details layout into typed references to its six child views. inflate builds the
 * tree from the layout without attaching it, adds it to parent only when asked, and passes it to
 * bind; bind can also wrap a tree inflated elsewhere. bind looks up each id in turn and stops at
 * the first absent one. A returned binding therefore holds all six views, and the private
 * constructor is reached only from bind.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_order_details, the order details screen: toolbar and
 * refreshable list, with a zoom overlay (zoomLayout, zoomImage, imageTitle) drawn over them. Every
 * field is non-null once bind returns.
 */
public final class ActivityOrderDetailsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot: the FrameLayout that bind received.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * zoomImage and imageTitle are looked up from the root like every other field, not from inside
   * zoomLayout, so each only has to lie somewhere under the root.
   */
  @NonNull
  public final ImageView zoomImage;

  @NonNull
  public final FrameLayout zoomLayout;

  private ActivityOrderDetailsBinding(@NonNull FrameLayout rootView, @NonNull TextView imageTitle,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull ImageView zoomImage, @NonNull FrameLayout zoomLayout) {
    this.rootView = rootView;
    this.imageTitle = imageTitle;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.zoomImage = zoomImage;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached and no parent layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    // attachToParent set to true requires a non-null parent, or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field-name order, from imageTitle through zoomLayout. For example, if
      // swipeRefresh and toolbar are both absent, the block is left with id = R.id.swipeRefresh,
      // and toolbar, zoomImage and zoomLayout are never looked up.
      id = R.id.imageTitle;
      TextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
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

      id = R.id.zoomImage;
      ImageView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      FrameLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six views are found; a root of another type
      // throws ClassCastException here.
      return new ActivityOrderDetailsBinding((FrameLayout) rootView, imageTitle, recyclerView,
          swipeRefresh, toolbar, zoomImage, zoomLayout);
    }
    // Only a break reaches this line, so id is the first missing view's id. getResourceName gives
    // its full resource name for the message, and the caller gets a NullPointerException rather
    // than a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
