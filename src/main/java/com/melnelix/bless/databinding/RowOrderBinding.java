/*
 * Holds typed references to the views of the row_order layout so callers reach them without
 * repeated id lookups. Either inflate method builds the view tree from that layout and hands it to
 * bind, which finds each required child by id and fails fast when one is absent. bind can also be
 * called directly on a tree inflated elsewhere. The resulting object never changes after
 * construction, and getRoot returns the FrameLayout at the top of the tree, which is the view a
 * caller adds to a hierarchy.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind was given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView newStatus;

  @NonNull
  public final AppCompatImageView shippedIndicator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private RowOrderBinding(@NonNull FrameLayout rootView, @NonNull TextView amount,
      @NonNull Barrier barrier, @NonNull TextView newStatus,
      @NonNull AppCompatImageView shippedIndicator, @NonNull TextView status,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.amount = amount;
    this.barrier = barrier;
    this.newStatus = newStatus;
    this.shippedIndicator = shippedIndicator;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout attributes may not take effect until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterward, while still passing parent so
    // the root gets layout params from it. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.row_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if newStatus and title are both absent, the lookups stop at newStatus, so id still
    // holds R.id.newStatus when the block is left and the message names newStatus, the first
    // missing view in this order.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.newStatus;
      TextView newStatus = ViewBindings.findChildViewById(rootView, id);
      if (newStatus == null) {
        break missingId;
      }

      id = R.id.shippedIndicator;
      AppCompatImageView shippedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shippedIndicator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException; the cast runs only
      // after all eight lookups have succeeded.
      return new RowOrderBinding((FrameLayout) rootView, amount, barrier, newStatus,
          shippedIndicator, status, subtitle, title, titleLayout);
    }
    // Reached only through a break, never after the return above; the id is turned into its
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
