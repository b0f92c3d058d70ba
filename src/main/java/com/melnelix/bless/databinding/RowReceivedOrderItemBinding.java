/*
 * Binds the row_received_order_item layout to typed public fields. Its ConstraintLayout root holds
 * an item image, a received-status image, name, size and quantity text views, and a LinearLayout
 * container named qtyLayout. inflate reads the layout and passes the root to bind, which locates
 * the six children by id in order and constructs the binding only when all are present. Otherwise
 * it throws with the name of the first id that was not found.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowReceivedOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemQty;

  @NonNull
  public final ImageView itemReceivedStatus;

  @NonNull
  public final TextView itemSize;

  /**
   * This is bound as a LinearLayout container rather than a single widget, so callers can adjust
   * it as a group.
   */
  @NonNull
  public final LinearLayout qtyLayout;

  private RowReceivedOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemName, @NonNull TextView itemQty,
      @NonNull ImageView itemReceivedStatus, @NonNull TextView itemSize,
      @NonNull LinearLayout qtyLayout) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemQty = itemQty;
    this.itemReceivedStatus = itemReceivedStatus;
    this.itemSize = itemSize;
    this.qtyLayout = qtyLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceivedOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root receives no container layout parameters until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceivedOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the addView below runs when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_received_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceivedOrderItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is itemImage, itemName, itemQty, itemReceivedStatus, itemSize, qtyLayout, and id
    // is set before each lookup. If itemReceivedStatus is absent, the first three pass and the
    // exception names itemReceivedStatus, whatever else is missing.
    missingId: {
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemQty;
      TextView itemQty = ViewBindings.findChildViewById(rootView, id);
      if (itemQty == null) {
        break missingId;
      }

      id = R.id.itemReceivedStatus;
      ImageView itemReceivedStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemReceivedStatus == null) {
        break missingId;
      }

      id = R.id.itemSize;
      TextView itemSize = ViewBindings.findChildViewById(rootView, id);
      if (itemSize == null) {
        break missingId;
      }

      id = R.id.qtyLayout;
      LinearLayout qtyLayout = ViewBindings.findChildViewById(rootView, id);
      if (qtyLayout == null) {
        break missingId;
      }

      // The cast is reached only after all six children are found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException here.
      return new RowReceivedOrderItemBinding((ConstraintLayout) rootView, itemImage, itemName,
          itemQty, itemReceivedStatus, itemSize, qtyLayout);
    }
    // getResourceName turns the id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
