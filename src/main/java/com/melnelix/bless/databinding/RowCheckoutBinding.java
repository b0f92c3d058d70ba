/*
 * Binds the row_checkout layout to typed fields. inflate builds the view tree and hands its root
 * to bind, which looks up each required child by id and passes them all to the private
 * constructor. The root view is itself the card, so rootView and cardBilling hold the same
 * CardView object. bind checks the children in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that carries that id's resource name. So a binding is
 * either built with every field set or not built at all.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowCheckoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same CardView here and to cardBilling, so the two fields
   * never differ.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by id: bind takes it from the root view itself by casting, so a layout whose
   * root is not a CardView fails with ClassCastException before any child lookup runs.
   */
  @NonNull
  public final CardView cardBilling;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerTotal;

  @NonNull
  public final TextView customerTotalLabel;

  /**
   * Typed as a plain View, as is filler, so only View methods are available on it without a
   * further cast.
   */
  @NonNull
  public final View dividerTotal;

  @NonNull
  public final View filler;

  @NonNull
  public final TextView orderLabel;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderPayment;

  @NonNull
  public final TextView orderPaymentLabel;

  @NonNull
  public final TextView orderRemaining;

  @NonNull
  public final TextView orderRemainingLabel;

  @NonNull
  public final TextView orderSubtotal;

  @NonNull
  public final TextView orderSubtotalLabel;

  @NonNull
  public final TextView salesTax;

  @NonNull
  public final TextView salesTaxLabel;

  @NonNull
  public final TextView shippingHandling;

  @NonNull
  public final TextView shippingHandlingLabel;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusLabel;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; it just
   * stores the references it is given.
   */
  private RowCheckoutBinding(@NonNull CardView rootView, @NonNull CardView cardBilling,
      @NonNull TextView customerName, @NonNull TextView customerTotal,
      @NonNull TextView customerTotalLabel, @NonNull View dividerTotal, @NonNull View filler,
      @NonNull TextView orderLabel, @NonNull TextView orderNumber, @NonNull TextView orderPayment,
      @NonNull TextView orderPaymentLabel, @NonNull TextView orderRemaining,
      @NonNull TextView orderRemainingLabel, @NonNull TextView orderSubtotal,
      @NonNull TextView orderSubtotalLabel, @NonNull TextView salesTax,
      @NonNull TextView salesTaxLabel, @NonNull TextView shippingHandling,
      @NonNull TextView shippingHandlingLabel, @NonNull TextView status,
      @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.cardBilling = cardBilling;
    this.customerName = customerName;
    this.customerTotal = customerTotal;
    this.customerTotalLabel = customerTotalLabel;
    this.dividerTotal = dividerTotal;
    this.filler = filler;
    this.orderLabel = orderLabel;
    this.orderNumber = orderNumber;
    this.orderPayment = orderPayment;
    this.orderPaymentLabel = orderPaymentLabel;
    this.orderRemaining = orderRemaining;
    this.orderRemainingLabel = orderRemainingLabel;
    this.orderSubtotal = orderSubtotal;
    this.orderSubtotalLabel = orderSubtotalLabel;
    this.salesTax = salesTax;
    this.salesTaxLabel = salesTaxLabel;
    this.shippingHandling = shippingHandling;
    this.shippingHandlingLabel = shippingHandlingLabel;
    this.status = status;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent here only supplies layout params for the root;
    // the addView below does the attaching, and inflate therefore returns the row root for bind
    // rather than the parent.
    View root = inflater.inflate(R.layout.row_checkout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCheckoutBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type throws ClassCastException here instead of
    // the missing-view exception.
    CardView cardBilling = (CardView) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order written, so when several children are missing only the first is
      // reported. For example, if customerName and customerTotal are found but customerTotalLabel
      // is not, the block exits with id set to customerTotalLabel, and orderLabel onward are never
      // searched.
      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customerTotal;
      TextView customerTotal = ViewBindings.findChildViewById(rootView, id);
      if (customerTotal == null) {
        break missingId;
      }

      id = R.id.customerTotalLabel;
      TextView customerTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerTotalLabel == null) {
        break missingId;
      }

      id = R.id.dividerTotal;
      View dividerTotal = ViewBindings.findChildViewById(rootView, id);
      if (dividerTotal == null) {
        break missingId;
      }

      id = R.id.filler;
      View filler = ViewBindings.findChildViewById(rootView, id);
      if (filler == null) {
        break missingId;
      }

      id = R.id.orderLabel;
      TextView orderLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderLabel == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderPayment;
      TextView orderPayment = ViewBindings.findChildViewById(rootView, id);
      if (orderPayment == null) {
        break missingId;
      }

      id = R.id.orderPaymentLabel;
      TextView orderPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderPaymentLabel == null) {
        break missingId;
      }

      id = R.id.orderRemaining;
      TextView orderRemaining = ViewBindings.findChildViewById(rootView, id);
      if (orderRemaining == null) {
        break missingId;
      }

      id = R.id.orderRemainingLabel;
      TextView orderRemainingLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderRemainingLabel == null) {
        break missingId;
      }

      id = R.id.orderSubtotal;
      TextView orderSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (orderSubtotal == null) {
        break missingId;
      }

      id = R.id.orderSubtotalLabel;
      TextView orderSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderSubtotalLabel == null) {
        break missingId;
      }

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

      id = R.id.shippingHandling;
      TextView shippingHandling = ViewBindings.findChildViewById(rootView, id);
      if (shippingHandling == null) {
        break missingId;
      }

      id = R.id.shippingHandlingLabel;
      TextView shippingHandlingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingHandlingLabel == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root is passed twice, once as
      // rootView and once, through the earlier cast, as cardBilling.
      return new RowCheckoutBinding((CardView) rootView, cardBilling, customerName, customerTotal,
          customerTotalLabel, dividerTotal, filler, orderLabel, orderNumber, orderPayment,
          orderPaymentLabel, orderRemaining, orderRemainingLabel, orderSubtotal, orderSubtotalLabel,
          salesTax, salesTaxLabel, shippingHandling, shippingHandlingLabel, status, statusLabel);
    }
    // Runs only after a break, when id still holds the id whose lookup returned null;
    // getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a plain NullPointerException, so callers that want to handle a
    // layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
