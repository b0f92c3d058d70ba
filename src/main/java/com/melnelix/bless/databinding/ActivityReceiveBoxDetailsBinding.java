/*
 * Gives typed access to the views of a details screen with an info line, a progress bar and a
 * list. inflate leads to bind, which checks six ids in alphabetical order under the root. bind
 * then passes the views to the private constructor, so an instance only exists when all six were
 * found. The first missing id ends binding with a NullPointerException naming that resource.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_receive_box_details, the received box details screen:
 * toolbar, item info line, progress bar and list. Every field is non-null once bind returns.
 */
public final class ActivityReceiveBoxDetailsBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, exposed through getRoot with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up on its own like every other view. Its children itemsInfo and itemsQty are also
   * searched from the root, not through this layout.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemsInfo;

  @NonNull
  public final TextView itemsQty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReceiveBoxDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemsInfo, @NonNull TextView itemsQty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.itemsInfo = itemsInfo;
    this.itemsQty = itemsQty;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveBoxDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created without a parent's layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveBoxDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_receive_box_details, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveBoxDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.infoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.itemsInfo;
      TextView itemsInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemsInfo == null) {
        break missingId;
      }

      id = R.id.itemsQty;
      TextView itemsQty = ViewBindings.findChildViewById(rootView, id);
      if (itemsQty == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown after all six lookups pass.
      return new ActivityReceiveBoxDetailsBinding((LinearLayout) rootView, infoLayout, itemsInfo,
          itemsQty, progressBar, recyclerView, toolbar);
    }
    // Example: with infoLayout and itemsInfo found but itemsQty and progressBar both absent, the
    // break happens at itemsQty, so the message names itemsQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
