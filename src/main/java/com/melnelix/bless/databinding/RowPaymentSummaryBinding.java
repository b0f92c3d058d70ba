/*
 * Binds the row_payment_summary layout, whose ConstraintLayout root holds three value and label
 * pairs, to typed fields. The inflate methods create the tree and hand it to bind, which finds
 * each child by id in field order and builds an instance only when all six exist. Otherwise it
 * throws with the name of the first missing id.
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

import com.melnelix.bless.R;

public final class RowPaymentSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field holds the descendant bind found under its matching R.id; all are final and non-null
   * once constructed.
   */
  @NonNull
  public final TextView grossTotal;

  @NonNull
  public final TextView grossTotalLabel;

  @NonNull
  public final TextView salesTax;

  @NonNull
  public final TextView salesTaxLabel;

  @NonNull
  public final TextView useTax;

  @NonNull
  public final TextView useTaxLabel;

  /**
   * Private, so bind is the only creator; arguments must stay in parameter order, since all six
   * views share the TextView type and a swap would still compile.
   */
  private RowPaymentSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView grossTotal, @NonNull TextView grossTotalLabel, @NonNull TextView salesTax,
      @NonNull TextView salesTaxLabel, @NonNull TextView useTax, @NonNull TextView useTaxLabel) {
    this.rootView = rootView;
    this.grossTotal = grossTotal;
    this.grossTotalLabel = grossTotalLabel;
    this.salesTax = salesTax;
    this.salesTaxLabel = salesTaxLabel;
    this.useTax = useTax;
    this.useTaxLabel = useTaxLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but never lets the inflater attach; attaching
    // happens on the next line only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.row_payment_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, and NullPointerException
   * naming the first missing id in lookup order.
   */
  @NonNull
  public static RowPaymentSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so it still names the failed view when break missingId leaves
      // the block.
      id = R.id.grossTotal;
      TextView grossTotal = ViewBindings.findChildViewById(rootView, id);
      if (grossTotal == null) {
        break missingId;
      }

      id = R.id.grossTotalLabel;
      TextView grossTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (grossTotalLabel == null) {
        break missingId;
      }

      // Example: with grossTotal and grossTotalLabel present but salesTax absent, id is
      // R.id.salesTax when this lookup returns null, and that name ends up in the exception
      // message.
      id = R.id.salesTax;
      TextView salesTax = ViewBindings.findChildViewById(rootView, id);
      if (salesTax == null) {
        break missingId;
      }

      id = R.id.salesTaxLabel;
      TextView salesTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (salesTaxLabel == null) {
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

      // Reached only when all six lookups have succeeded.
      return new RowPaymentSummaryBinding((ConstraintLayout) rootView, grossTotal, grossTotalLabel,
          salesTax, salesTaxLabel, useTax, useTaxLabel);
    }
    // Runs only after a break, so id holds the missing view's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
