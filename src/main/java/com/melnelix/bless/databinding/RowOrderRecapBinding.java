/*
 * Collects typed references to the views of the row_order_recap layout, rooted at a
 * ConstraintLayout. Its inflate overloads create the tree from that layout and delegate to bind.
 * bind resolves sixteen children by id and returns a holder that never changes, or throws
 * NullPointerException naming the first child it could not find. Fourteen children are TextViews
 * named in seven pairs such as subtotal and subtotalLabel, while divider is a bare View and
 * editShipping a FloatingActionButton. Callers reach the top of the tree through getRoot.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class RowOrderRecapBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind stores here the same view it received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView discountLabel;

  /**
   * Declared as a plain View, so any view type in the layout with this id is accepted and only
   * View members are reachable.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as the Material FloatingActionButton, so the lookup result must be that class or a
   * subclass.
   */
  @NonNull
  public final FloatingActionButton editShipping;

  @NonNull
  public final TextView shipping;

  @NonNull
  public final TextView shippingLabel;

  @NonNull
  public final TextView shippingTax;

  @NonNull
  public final TextView shippingTaxLabel;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView useTax;

  @NonNull
  public final TextView useTaxLabel;

  private RowOrderRecapBinding(@NonNull ConstraintLayout rootView, @NonNull TextView discount,
      @NonNull TextView discountLabel, @NonNull View divider,
      @NonNull FloatingActionButton editShipping, @NonNull TextView shipping,
      @NonNull TextView shippingLabel, @NonNull TextView shippingTax,
      @NonNull TextView shippingTaxLabel, @NonNull TextView subtotal,
      @NonNull TextView subtotalLabel, @NonNull TextView tax, @NonNull TextView taxLabel,
      @NonNull TextView total, @NonNull TextView totalLabel, @NonNull TextView useTax,
      @NonNull TextView useTaxLabel) {
    this.rootView = rootView;
    this.discount = discount;
    this.discountLabel = discountLabel;
    this.divider = divider;
    this.editShipping = editShipping;
    this.shipping = shipping;
    this.shippingLabel = shippingLabel;
    this.shippingTax = shippingTax;
    this.shippingTaxLabel = shippingTaxLabel;
    this.subtotal = subtotal;
    this.subtotalLabel = subtotalLabel;
    this.tax = tax;
    this.taxLabel = taxLabel;
    this.total = total;
    this.totalLabel = totalLabel;
    this.useTax = useTax;
    this.useTaxLabel = useTaxLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderRecapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderRecapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterward, so parent still provides layout
    // params. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.row_order_recap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderRecapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: in a layout lacking only tax and total, the lookups up to subtotalLabel succeed,
    // then id becomes R.id.tax, the null check breaks out, and the thrown message names tax; total
    // is never looked up.
    missingId: {
      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editShipping;
      FloatingActionButton editShipping = ViewBindings.findChildViewById(rootView, id);
      if (editShipping == null) {
        break missingId;
      }

      id = R.id.shipping;
      TextView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = R.id.shippingLabel;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.shippingTax;
      TextView shippingTax = ViewBindings.findChildViewById(rootView, id);
      if (shippingTax == null) {
        break missingId;
      }

      id = R.id.shippingTaxLabel;
      TextView shippingTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingTaxLabel == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.subtotalLabel;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.taxLabel;
      TextView taxLabel = ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.useTax;
      TextView useTax = ViewBindings.findChildViewById(rootView, id);
      if (useTax == null) {
        break missingId;
      }

      id = R.id.useTaxLabel;
      TextView useTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (useTaxLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the cast runs
      // only after all sixteen lookups have succeeded.
      return new RowOrderRecapBinding((ConstraintLayout) rootView, discount, discountLabel, divider,
          editShipping, shipping, shippingLabel, shippingTax, shippingTaxLabel, subtotal,
          subtotalLabel, tax, taxLabel, total, totalLabel, useTax, useTaxLabel);
    }
    // Only reachable through a break; the id left by the last lookup is converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
