/*
 * Binds the views of the row_order_item layout, whose root is a ConstraintLayout, into one object
 * of typed references that never changes after construction. The inflate overloads build the tree
 * from the layout and pass it to bind. bind looks up each required child by id in a fixed order
 * and throws NullPointerException naming the first id it cannot find. The orderItemLayout field is
 * not looked up: bind fills it with the root itself, so it and getRoot return the same view.
 * Callers may also call bind on a tree they inflated themselves, as long as its root is a
 * ConstraintLayout.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.Chip;
import com.melnelix.bless.R;

public final class RowOrderItemBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it holds the same object as orderItemLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountDiscount;

  @NonNull
  public final Chip discountFab;

  @NonNull
  public final Chip editFab;

  @NonNull
  public final TextView hangerCode;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatImageView imageZoom;

  /**
   * Declared as a plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View imageZoomRect;

  @NonNull
  public final AppCompatImageView loyalty;

  @NonNull
  public final AppCompatImageView menuIndicator;

  @NonNull
  public final FlexboxLayout menuZone;

  /**
   * Not a separate child: bind sets it to the root view, so changes made through it affect the
   * whole row.
   */
  @NonNull
  public final ConstraintLayout orderItemLayout;

  @NonNull
  public final Chip redeemFab;

  @NonNull
  public final Chip removeFab;

  @NonNull
  public final Chip removeRewardFab;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private RowOrderItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView amountDiscount, @NonNull Chip discountFab, @NonNull Chip editFab,
      @NonNull TextView hangerCode, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView imageZoom, @NonNull View imageZoomRect,
      @NonNull AppCompatImageView loyalty, @NonNull AppCompatImageView menuIndicator,
      @NonNull FlexboxLayout menuZone, @NonNull ConstraintLayout orderItemLayout,
      @NonNull Chip redeemFab, @NonNull Chip removeFab, @NonNull Chip removeRewardFab,
      @NonNull Space spacer, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountDiscount = amountDiscount;
    this.discountFab = discountFab;
    this.editFab = editFab;
    this.hangerCode = hangerCode;
    this.image = image;
    this.imageZoom = imageZoom;
    this.imageZoomRect = imageZoomRect;
    this.loyalty = loyalty;
    this.menuIndicator = menuIndicator;
    this.menuZone = menuZone;
    this.orderItemLayout = orderItemLayout;
    this.redeemFab = redeemFab;
    this.removeFab = removeFab;
    this.removeRewardFab = removeRewardFab;
    this.spacer = spacer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterward, so parent still supplies layout
    // params. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.row_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if spacer and title are both missing, the lookups stop at spacer, so id holds
    // R.id.spacer when the block is left and the message names spacer; title is never looked up.
    missingId: {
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

      id = R.id.discountFab;
      Chip discountFab = ViewBindings.findChildViewById(rootView, id);
      if (discountFab == null) {
        break missingId;
      }

      id = R.id.editFab;
      Chip editFab = ViewBindings.findChildViewById(rootView, id);
      if (editFab == null) {
        break missingId;
      }

      id = R.id.hangerCode;
      TextView hangerCode = ViewBindings.findChildViewById(rootView, id);
      if (hangerCode == null) {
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
      // Any view type satisfies this lookup, since the target is declared as View rather than a
      // subclass.
      View imageZoomRect = ViewBindings.findChildViewById(rootView, id);
      if (imageZoomRect == null) {
        break missingId;
      }

      id = R.id.loyalty;
      AppCompatImageView loyalty = ViewBindings.findChildViewById(rootView, id);
      if (loyalty == null) {
        break missingId;
      }

      id = R.id.menuIndicator;
      AppCompatImageView menuIndicator = ViewBindings.findChildViewById(rootView, id);
      if (menuIndicator == null) {
        break missingId;
      }

      id = R.id.menuZone;
      FlexboxLayout menuZone = ViewBindings.findChildViewById(rootView, id);
      if (menuZone == null) {
        break missingId;
      }

      // The root itself serves as orderItemLayout, so there is no lookup or null check. The cast
      // throws ClassCastException if the root is not a ConstraintLayout, and it runs only once the
      // eleven lookups above have succeeded.
      ConstraintLayout orderItemLayout = (ConstraintLayout) rootView;

      id = R.id.redeemFab;
      Chip redeemFab = ViewBindings.findChildViewById(rootView, id);
      if (redeemFab == null) {
        break missingId;
      }

      id = R.id.removeFab;
      Chip removeFab = ViewBindings.findChildViewById(rootView, id);
      if (removeFab == null) {
        break missingId;
      }

      id = R.id.removeRewardFab;
      Chip removeRewardFab = ViewBindings.findChildViewById(rootView, id);
      if (removeRewardFab == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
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

      // The root is cast again for the private rootView field, so both references point to the
      // same view for the life of the binding.
      return new RowOrderItemBinding((ConstraintLayout) rootView, amount, amountDiscount,
          discountFab, editFab, hangerCode, image, imageZoom, imageZoomRect, loyalty, menuIndicator,
          menuZone, orderItemLayout, redeemFab, removeFab, removeRewardFab, spacer, subtitle,
          title);
    }
    // Only a break reaches here; the numeric id is converted to its resource name so the failure
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
