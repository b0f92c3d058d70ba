/*
 * Inflates the row_inventory_return layout and exposes its ConstraintLayout root along with text,
 * a checkbox, two image views, a plain View and a Space found by ID. The root is also returned a
 * second time as orderItemLayout. Both inflate overloads end in bind, which checks each lookup in
 * order and throws a NullPointerException naming the first missing ID.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowInventoryReturnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountDiscount;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppCompatImageView image;

  /**
   * image and imageZoom share a type but come from different IDs, so both must be present.
   */
  @NonNull
  public final AppCompatImageView imageZoom;

  /**
   * Typed only as View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View imageZoomRect;

  /**
   * Same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout orderItemLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView title;

  private RowInventoryReturnBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView amountDiscount, @NonNull CheckBox checkBox, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageZoom, @NonNull View imageZoomRect,
      @NonNull ConstraintLayout orderItemLayout, @NonNull Space spacer, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountDiscount = amountDiscount;
    this.checkBox = checkBox;
    this.image = image;
    this.imageZoom = imageZoom;
    this.imageZoomRect = imageZoomRect;
    this.orderItemLayout = orderItemLayout;
    this.spacer = spacer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInventoryReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no attachment and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInventoryReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the step below so that the parent only shapes layout params; a
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.row_inventory_return, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInventoryReturnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so the error path can name whichever one came back null.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amountDiscount;
      TextView amountDiscount = ViewBindings.findChildViewById(rootView, id);
      if (amountDiscount == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageZoom;
      AppCompatImageView imageZoom = ViewBindings.findChildViewById(rootView, id);
      if (imageZoom == null) {
        break missingId;
      }

      id = R.id.imageZoomRect;
      View imageZoomRect = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomRect == null) {
        break missingId;
      }

      // This cast runs before spacer and title are checked, so a root that is not a
      // ConstraintLayout throws ClassCastException here even if those views are also missing.
      ConstraintLayout orderItemLayout = (ConstraintLayout) rootView;

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // orderItemLayout and the first argument are the same root view.
      return new RowInventoryReturnBinding((ConstraintLayout) rootView, amount, amountDiscount,
          checkBox, image, imageZoom, imageZoomRect, orderItemLayout, spacer, title);
    }
    // Reached only by a break, with id holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
