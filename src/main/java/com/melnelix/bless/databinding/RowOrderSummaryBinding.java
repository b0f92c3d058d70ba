/*
 * Holds typed references to the child views of the row_order_summary layout, whose root is a
 * CardView, so callers read fields instead of repeating id lookups. Both inflate overloads build
 * the view tree from that layout and pass it to bind. bind finds each required child by id in a
 * fixed order, stops at the first one it cannot find, and throws a NullPointerException naming
 * that id's resource. Only bind calls the private constructor, so every field of an instance is
 * non-null, final and set once.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowOrderSummaryBinding implements ViewBinding {
  /**
   * The CardView the binding was built from and the value getRoot returns; it is the same object
   * as cardBilling.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView albumIndicator;

  /**
   * Unlike the other fields, no id lookup finds this one. bind casts the root itself to CardView
   * and stores it here, so cardBilling and getRoot() refer to one view.
   */
  @NonNull
  public final CardView cardBilling;

  @NonNull
  public final TextView customer;

  @NonNull
  public final AppCompatImageView customerInfo;

  @NonNull
  public final TextView customerLabel;

  @NonNull
  public final LinearLayout customerLayout;

  @NonNull
  public final AppCompatImageView customerNotes;

  /**
   * Typed only as View, so any kind of view carrying this id satisfies bind; the same holds for
   * paymentZone, popupZone and returnZone.
   */
  @NonNull
  public final View customerZone;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView lastInvoice;

  @NonNull
  public final TextView lastInvoiceLabel;

  @NonNull
  public final TextView newStatus;

  @NonNull
  public final TextView orderReturn;

  @NonNull
  public final TextView payment;

  @NonNull
  public final AppCompatImageView paymentInfo;

  @NonNull
  public final TextView paymentLabel;

  @NonNull
  public final View paymentZone;

  @NonNull
  public final TextView popup;

  @NonNull
  public final AppCompatImageView popupInfo;

  @NonNull
  public final TextView popupLabel;

  @NonNull
  public final View popupZone;

  @NonNull
  public final AppCompatImageView returnInfo;

  @NonNull
  public final TextView returnLabel;

  @NonNull
  public final View returnZone;

  @NonNull
  public final TextView shippingCarrier;

  @NonNull
  public final AppCompatImageView shippingIndicator;

  @NonNull
  public final TextView shippingLabel;

  @NonNull
  public final TextView status;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private RowOrderSummaryBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView albumIndicator, @NonNull CardView cardBilling,
      @NonNull TextView customer, @NonNull AppCompatImageView customerInfo,
      @NonNull TextView customerLabel, @NonNull LinearLayout customerLayout,
      @NonNull AppCompatImageView customerNotes, @NonNull View customerZone,
      @NonNull TextView dateLabel, @NonNull TextView lastInvoice, @NonNull TextView lastInvoiceLabel,
      @NonNull TextView newStatus, @NonNull TextView orderReturn, @NonNull TextView payment,
      @NonNull AppCompatImageView paymentInfo, @NonNull TextView paymentLabel,
      @NonNull View paymentZone, @NonNull TextView popup, @NonNull AppCompatImageView popupInfo,
      @NonNull TextView popupLabel, @NonNull View popupZone,
      @NonNull AppCompatImageView returnInfo, @NonNull TextView returnLabel,
      @NonNull View returnZone, @NonNull TextView shippingCarrier,
      @NonNull AppCompatImageView shippingIndicator, @NonNull TextView shippingLabel,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.albumIndicator = albumIndicator;
    this.cardBilling = cardBilling;
    this.customer = customer;
    this.customerInfo = customerInfo;
    this.customerLabel = customerLabel;
    this.customerLayout = customerLayout;
    this.customerNotes = customerNotes;
    this.customerZone = customerZone;
    this.dateLabel = dateLabel;
    this.lastInvoice = lastInvoice;
    this.lastInvoiceLabel = lastInvoiceLabel;
    this.newStatus = newStatus;
    this.orderReturn = orderReturn;
    this.payment = payment;
    this.paymentInfo = paymentInfo;
    this.paymentLabel = paymentLabel;
    this.paymentZone = paymentZone;
    this.popup = popup;
    this.popupInfo = popupInfo;
    this.popupLabel = popupLabel;
    this.popupZone = popupZone;
    this.returnInfo = returnInfo;
    this.returnLabel = returnLabel;
    this.returnZone = returnZone;
    this.shippingCarrier = shippingCarrier;
    this.shippingIndicator = shippingIndicator;
    this.shippingLabel = shippingLabel;
    this.status = status;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has nothing from which to build LayoutParams for the
   * root and the layout's own layout_ attributes are not applied; the three-argument overload
   * avoids that.
   */
  @NonNull
  public static RowOrderSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the root by hand afterwards; parent is still
    // passed so the inflater can build LayoutParams for the root. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as a direct bind call, so an inflated tree lacking a required id throws
    // here.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CardView, because it is cast twice below; any other root type
   * throws ClassCastException once the first lookup has passed.
   */
  @NonNull
  public static RowOrderSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Each step writes the id it is about to look up into id before searching, so a break leaves
    // id naming exactly the view that came back null. For example, with customer absent, id ends
    // as R.id.customer and the message names that resource. Lookups run in alphabetical order of
    // the ids, and only the first failure is reported even if later ids are absent too.
    missingId: {
      id = R.id.albumIndicator;
      // The helper's generic return is cast to the declared local type at this assignment. A view
      // that has this id but is not an AppCompatImageView therefore throws ClassCastException here
      // instead of taking the null path.
      AppCompatImageView albumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (albumIndicator == null) {
        break missingId;
      }

      // No lookup happens for this field, so it can never trigger the break.
      CardView cardBilling = (CardView) rootView;

      id = R.id.customer;
      TextView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.customerInfo;
      AppCompatImageView customerInfo = ViewBindings.findChildViewById(rootView, id);
      if (customerInfo == null) {
        break missingId;
      }

      id = R.id.customerLabel;
      TextView customerLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerLabel == null) {
        break missingId;
      }

      id = R.id.customerLayout;
      LinearLayout customerLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.customerNotes;
      AppCompatImageView customerNotes = ViewBindings.findChildViewById(rootView, id);
      if (customerNotes == null) {
        break missingId;
      }

      id = R.id.customerZone;
      View customerZone = ViewBindings.findChildViewById(rootView, id);
      if (customerZone == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.lastInvoice;
      TextView lastInvoice = ViewBindings.findChildViewById(rootView, id);
      if (lastInvoice == null) {
        break missingId;
      }

      id = R.id.lastInvoiceLabel;
      TextView lastInvoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastInvoiceLabel == null) {
        break missingId;
      }

      id = R.id.newStatus;
      TextView newStatus = ViewBindings.findChildViewById(rootView, id);
      if (newStatus == null) {
        break missingId;
      }

      id = R.id.orderReturn;
      TextView orderReturn = ViewBindings.findChildViewById(rootView, id);
      if (orderReturn == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      AppCompatImageView paymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      id = R.id.paymentLabel;
      TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabel == null) {
        break missingId;
      }

      id = R.id.paymentZone;
      View paymentZone = ViewBindings.findChildViewById(rootView, id);
      if (paymentZone == null) {
        break missingId;
      }

      id = R.id.popup;
      TextView popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.popupInfo;
      AppCompatImageView popupInfo = ViewBindings.findChildViewById(rootView, id);
      if (popupInfo == null) {
        break missingId;
      }

      id = R.id.popupLabel;
      TextView popupLabel = ViewBindings.findChildViewById(rootView, id);
      if (popupLabel == null) {
        break missingId;
      }

      id = R.id.popupZone;
      View popupZone = ViewBindings.findChildViewById(rootView, id);
      if (popupZone == null) {
        break missingId;
      }

      id = R.id.returnInfo;
      AppCompatImageView returnInfo = ViewBindings.findChildViewById(rootView, id);
      if (returnInfo == null) {
        break missingId;
      }

      id = R.id.returnLabel;
      TextView returnLabel = ViewBindings.findChildViewById(rootView, id);
      if (returnLabel == null) {
        break missingId;
      }

      id = R.id.returnZone;
      View returnZone = ViewBindings.findChildViewById(rootView, id);
      if (returnZone == null) {
        break missingId;
      }

      id = R.id.shippingCarrier;
      TextView shippingCarrier = ViewBindings.findChildViewById(rootView, id);
      if (shippingCarrier == null) {
        break missingId;
      }

      id = R.id.shippingIndicator;
      AppCompatImageView shippingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (shippingIndicator == null) {
        break missingId;
      }

      id = R.id.shippingLabel;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups have succeeded; the root is cast again for the
      // rootView field, and the arguments must stay in the constructor's parameter order.
      return new RowOrderSummaryBinding((CardView) rootView, albumIndicator, cardBilling, customer,
          customerInfo, customerLabel, customerLayout, customerNotes, customerZone, dateLabel,
          lastInvoice, lastInvoiceLabel, newStatus, orderReturn, payment, paymentInfo, paymentLabel,
          paymentZone, popup, popupInfo, popupLabel, popupZone, returnInfo, returnLabel, returnZone,
          shippingCarrier, shippingIndicator, shippingLabel, status);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in id/customer, so the message names the
    // layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
