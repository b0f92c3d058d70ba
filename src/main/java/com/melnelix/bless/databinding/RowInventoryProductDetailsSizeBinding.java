/*
 * Inflates the row_inventory_product_details_size layout and holds typed references to its
 * LinearLayout root and twenty-three descendants: text labels, two TextInputLayout and
 * TextInputEditText pairs, five buttons and several nested layouts. Callers get an instance only
 * through inflate or bind, and inflate always ends in bind. bind looks up each child by ID in a
 * fixed order, stops at the first ID that returns null and throws a NullPointerException naming
 * it. So every field of a returned binding is set. Nothing here reads or writes the views'
 * contents; callers do that through the public fields.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;

public final class RowInventoryProductDetailsSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * msrp and msrpTitle are separate views with separate IDs, as are the price, quantity and
   * wholesale value and title pairs below.
   */
  @NonNull
  public final TextView msrp;

  @NonNull
  public final TextView msrpTitle;

  /**
   * price is the edit field and priceLayout its TextInputLayout; each is found by its own ID and
   * both must exist for bind to succeed.
   */
  @NonNull
  public final TextInputEditText price;

  @NonNull
  public final TextInputLayout priceLayout;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final TextInputEditText quantity;

  @NonNull
  public final TextInputLayout quantityLayout;

  @NonNull
  public final TextView quantityTitle;

  /**
   * The five quick discount buttons are separate required fields; a layout missing any one of them
   * makes bind throw.
   */
  @NonNull
  public final AppCompatButton quickDiscount1;

  @NonNull
  public final AppCompatButton quickDiscount2;

  @NonNull
  public final AppCompatButton quickDiscount3;

  @NonNull
  public final AppCompatButton quickDiscount4;

  @NonNull
  public final AppCompatButton quickDiscount5;

  /**
   * Found by ID like the buttons, so it is a descendant of the root and not the root itself.
   */
  @NonNull
  public final RelativeLayout quickDiscountLayout;

  @NonNull
  public final TextView quickDiscountTitle;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ConstraintLayout sizeDetailsLayout;

  @NonNull
  public final TextView sizeName;

  @NonNull
  public final TextView sizePrice;

  @NonNull
  public final TextView sizeQty;

  /**
   * sizeRow is a looked-up LinearLayout distinct from rootView, even though both share the type.
   */
  @NonNull
  public final LinearLayout sizeRow;

  @NonNull
  public final TextView wholesalePrice;

  @NonNull
  public final TextView wholesalePriceTitle;

  /**
   * Private, so bind is the only way in and no field can be left null.
   */
  private RowInventoryProductDetailsSizeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msrp, @NonNull TextView msrpTitle, @NonNull TextInputEditText price,
      @NonNull TextInputLayout priceLayout, @NonNull TextView priceTitle,
      @NonNull TextInputEditText quantity, @NonNull TextInputLayout quantityLayout,
      @NonNull TextView quantityTitle, @NonNull AppCompatButton quickDiscount1,
      @NonNull AppCompatButton quickDiscount2, @NonNull AppCompatButton quickDiscount3,
      @NonNull AppCompatButton quickDiscount4, @NonNull AppCompatButton quickDiscount5,
      @NonNull RelativeLayout quickDiscountLayout, @NonNull TextView quickDiscountTitle,
      @NonNull TextView saveButton, @NonNull ConstraintLayout sizeDetailsLayout,
      @NonNull TextView sizeName, @NonNull TextView sizePrice, @NonNull TextView sizeQty,
      @NonNull LinearLayout sizeRow, @NonNull TextView wholesalePrice,
      @NonNull TextView wholesalePriceTitle) {
    this.rootView = rootView;
    this.msrp = msrp;
    this.msrpTitle = msrpTitle;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceTitle = priceTitle;
    this.quantity = quantity;
    this.quantityLayout = quantityLayout;
    this.quantityTitle = quantityTitle;
    this.quickDiscount1 = quickDiscount1;
    this.quickDiscount2 = quickDiscount2;
    this.quickDiscount3 = quickDiscount3;
    this.quickDiscount4 = quickDiscount4;
    this.quickDiscount5 = quickDiscount5;
    this.quickDiscountLayout = quickDiscountLayout;
    this.quickDiscountTitle = quickDiscountTitle;
    this.saveButton = saveButton;
    this.sizeDetailsLayout = sizeDetailsLayout;
    this.sizeName = sizeName;
    this.sizePrice = sizePrice;
    this.sizeQty = sizeQty;
    this.sizeRow = sizeRow;
    this.wholesalePrice = wholesalePrice;
    this.wholesalePriceTitle = wholesalePriceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInventoryProductDetailsSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInventoryProductDetailsSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, letting the parent shape layout
    // params without being attached twice; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.row_inventory_product_details_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInventoryProductDetailsSizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that was not
      // found; when several are missing, the first in this order is reported.
      id = R.id.msrp;
      TextView msrp = ViewBindings.findChildViewById(rootView, id);
      if (msrp == null) {
        break missingId;
      }

      id = R.id.msrpTitle;
      TextView msrpTitle = ViewBindings.findChildViewById(rootView, id);
      if (msrpTitle == null) {
        break missingId;
      }

      id = R.id.price;
      // The result is cast to TextInputEditText by the assignment, so a view of another type under
      // this ID throws ClassCastException instead of breaking.
      TextInputEditText price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      TextInputLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.priceTitle;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextInputEditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      TextInputLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantityTitle;
      TextView quantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (quantityTitle == null) {
        break missingId;
      }

      // Each button has its own check; missing quickDiscount3, for example, stops the search
      // there, and the later IDs are never looked up.
      id = R.id.quickDiscount1;
      AppCompatButton quickDiscount1 = ViewBindings.findChildViewById(rootView, id);
      if (quickDiscount1 == null) {
        break missingId;
      }

      id = R.id.quickDiscount2;
      AppCompatButton quickDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (quickDiscount2 == null) {
        break missingId;
      }

      id = R.id.quickDiscount3;
      AppCompatButton quickDiscount3 = ViewBindings.findChildViewById(rootView, id);
      if (quickDiscount3 == null) {
        break missingId;
      }

      id = R.id.quickDiscount4;
      AppCompatButton quickDiscount4 = ViewBindings.findChildViewById(rootView, id);
      if (quickDiscount4 == null) {
        break missingId;
      }

      id = R.id.quickDiscount5;
      AppCompatButton quickDiscount5 = ViewBindings.findChildViewById(rootView, id);
      if (quickDiscount5 == null) {
        break missingId;
      }

      id = R.id.quickDiscountLayout;
      RelativeLayout quickDiscountLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickDiscountLayout == null) {
        break missingId;
      }

      id = R.id.quickDiscountTitle;
      TextView quickDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (quickDiscountTitle == null) {
        break missingId;
      }

      // saveButton is typed as a TextView, so a layout using any TextView subclass under this ID
      // passes the cast.
      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.sizeDetailsLayout;
      ConstraintLayout sizeDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sizeDetailsLayout == null) {
        break missingId;
      }

      id = R.id.sizeName;
      TextView sizeName = ViewBindings.findChildViewById(rootView, id);
      if (sizeName == null) {
        break missingId;
      }

      id = R.id.sizePrice;
      TextView sizePrice = ViewBindings.findChildViewById(rootView, id);
      if (sizePrice == null) {
        break missingId;
      }

      id = R.id.sizeQty;
      TextView sizeQty = ViewBindings.findChildViewById(rootView, id);
      if (sizeQty == null) {
        break missingId;
      }

      id = R.id.sizeRow;
      LinearLayout sizeRow = ViewBindings.findChildViewById(rootView, id);
      if (sizeRow == null) {
        break missingId;
      }

      id = R.id.wholesalePrice;
      TextView wholesalePrice = ViewBindings.findChildViewById(rootView, id);
      if (wholesalePrice == null) {
        break missingId;
      }

      id = R.id.wholesalePriceTitle;
      TextView wholesalePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (wholesalePriceTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many are TextViews, so swapping
      // two would still compile yet bind the wrong views to the fields.
      return new RowInventoryProductDetailsSizeBinding((LinearLayout) rootView, msrp, msrpTitle,
          price, priceLayout, priceTitle, quantity, quantityLayout, quantityTitle, quickDiscount1,
          quickDiscount2, quickDiscount3, quickDiscount4, quickDiscount5, quickDiscountLayout,
          quickDiscountTitle, saveButton, sizeDetailsLayout, sizeName, sizePrice, sizeQty, sizeRow,
          wholesalePrice, wholesalePriceTitle);
    }
    // Missing sizeQty, for example, yields a message ending in a resource name of the form
    // package:id/sizeQty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
