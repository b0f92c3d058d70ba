/*
 * Binds the row_new_inventory layout to typed references for its ConstraintLayout root and eleven
 * child views. The inflate overloads build the view tree from the layout resource, add it to a
 * parent only when asked, and pass it to bind. bind looks up each child by id and stops at the
 * first one it cannot find. The fields are final and set only in the constructor, so one instance
 * always matches one inflated view tree.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melnelix.bless.R;

/**
 * The constructor is private, so instances come only from bind, and any reference you hold means
 * every listed view was found.
 */
public final class RowNewInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addToOrderButton;

  @NonNull
  public final TextView hangerCode;

  @NonNull
  public final ImageView hasPatternCodeFlagImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPriceBottom;

  @NonNull
  public final TextView itemPriceTop;

  @NonNull
  public final ImageView itemSelectedImage;

  @NonNull
  public final TextView itemSize;

  @NonNull
  public final ImageView itemUncheckedImage;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View overlayView;

  private RowNewInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addToOrderButton, @NonNull TextView hangerCode,
      @NonNull ImageView hasPatternCodeFlagImage, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull TextView itemPriceBottom, @NonNull TextView itemPriceTop,
      @NonNull ImageView itemSelectedImage, @NonNull TextView itemSize,
      @NonNull ImageView itemUncheckedImage, @NonNull View overlayView) {
    this.rootView = rootView;
    this.addToOrderButton = addToOrderButton;
    this.hangerCode = hangerCode;
    this.hasPatternCodeFlagImage = hasPatternCodeFlagImage;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemPriceBottom = itemPriceBottom;
    this.itemPriceTop = itemPriceTop;
    this.itemSelectedImage = itemSelectedImage;
    this.itemSize = itemSize;
    this.itemUncheckedImage = itemUncheckedImage;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has nothing to build layout params from and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still used to resolve the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_new_inventory, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewInventoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when the block is left early it names the view
    // that was not found.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below.
    // Lookups run in field order, so if both itemSize and overlayView are absent the message names
    // itemSize.
    missingId: {
      id = R.id.addToOrderButton;
      MaterialButton addToOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (addToOrderButton == null) {
        break missingId;
      }

      id = R.id.hangerCode;
      TextView hangerCode = ViewBindings.findChildViewById(rootView, id);
      if (hangerCode == null) {
        break missingId;
      }

      id = R.id.hasPatternCodeFlagImage;
      ImageView hasPatternCodeFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (hasPatternCodeFlagImage == null) {
        break missingId;
      }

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

      id = R.id.itemPriceBottom;
      TextView itemPriceBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceBottom == null) {
        break missingId;
      }

      id = R.id.itemPriceTop;
      TextView itemPriceTop = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceTop == null) {
        break missingId;
      }

      id = R.id.itemSelectedImage;
      ImageView itemSelectedImage = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectedImage == null) {
        break missingId;
      }

      id = R.id.itemSize;
      TextView itemSize = ViewBindings.findChildViewById(rootView, id);
      if (itemSize == null) {
        break missingId;
      }

      id = R.id.itemUncheckedImage;
      ImageView itemUncheckedImage = ViewBindings.findChildViewById(rootView, id);
      if (itemUncheckedImage == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new RowNewInventoryBinding((ConstraintLayout) rootView, addToOrderButton, hangerCode,
          hasPatternCodeFlagImage, itemImage, itemName, itemPriceBottom, itemPriceTop,
          itemSelectedImage, itemSize, itemUncheckedImage, overlayView);
    }
    // The message holds the full resource name, for example "com.melnelix.bless:id/itemSize".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
