/*
 * Gives typed access to the divider, drag icon, item image and remove icon of the
 * row_inventory_edit_photos layout. inflate creates the views and calls bind. bind looks them up
 * in that order and builds the holder only if all four are found. Otherwise it throws a
 * NullPointerException naming the first missing id, so no instance has a null field.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowInventoryEditPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view type under R.id.divider passes the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * dragIcon, itemImage and removeIcon must each be an ImageView or subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView removeIcon;

  private RowInventoryEditPhotosBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView dragIcon, @NonNull ImageView itemImage, @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.dragIcon = dragIcon;
    this.itemImage = itemImage;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with a null parent and no layout params from a container.
   */
  @NonNull
  public static RowInventoryEditPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInventoryEditPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; false returns the layout root for bind to
    // cast.
    View root = inflater.inflate(R.layout.row_inventory_edit_photos, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout holding all four ids.
   */
  @NonNull
  public static RowInventoryEditPhotosBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // Example: if itemImage and removeIcon are both absent, the break at itemImage fires first,
      // so the message names itemImage.
      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new RowInventoryEditPhotosBinding((ConstraintLayout) rootView, divider, dragIcon,
          itemImage, removeIcon);
    }
    // Turns the id held at the break into its package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
