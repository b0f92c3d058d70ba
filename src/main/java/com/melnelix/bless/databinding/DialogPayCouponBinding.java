/*
 * Builds one object that holds typed references to the dialog_pay_coupon layout's ConstraintLayout
 * root and seventeen views under it. Twelve of these are TextViews, three are AppCompatButtons,
 * one is an EditText and one is a plain View. Either inflate overload creates the tree and calls
 * bind. bind checks every id in field order and reaches the private constructor only when all
 * seventeen are present. Because the fields are final and non-null, code using a binding can touch
 * any view without a further lookup or null check.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Exposes seventeen child views as public final fields, with the root kept private behind getRoot.
 */
public final class DialogPayCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountDueValue;

  @NonNull
  public final TextView balanceDueLabel;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final EditText couponCode;

  @NonNull
  public final TextView couponLabel;

  @NonNull
  public final TextView dialogTitle;

  /**
   * This is typed only as View, so a view of any class under this id passes bind. Only View
   * methods are available through this field.
   */
  @NonNull
  public final View dividerBalance;

  @NonNull
  public final TextView endingBalance;

  @NonNull
  public final TextView endingBalanceLabel;

  @NonNull
  public final AppCompatButton lookupButton;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final TextView payment;

  @NonNull
  public final TextView paymentLabel;

  @NonNull
  public final TextView remainingDue;

  @NonNull
  public final TextView remainingDueLabel;

  @NonNull
  public final TextView startingBalance;

  @NonNull
  public final TextView startingBalanceLabel;

  /**
   * Seventeen views and the root are passed by position. Twelve share the TextView type, so
   * swapping two of them here would compile and leave a field pointing at the wrong widget.
   */
  private DialogPayCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountDueValue, @NonNull TextView balanceDueLabel,
      @NonNull AppCompatButton cancelButton, @NonNull EditText couponCode,
      @NonNull TextView couponLabel, @NonNull TextView dialogTitle, @NonNull View dividerBalance,
      @NonNull TextView endingBalance, @NonNull TextView endingBalanceLabel,
      @NonNull AppCompatButton lookupButton, @NonNull AppCompatButton payButton,
      @NonNull TextView payment, @NonNull TextView paymentLabel, @NonNull TextView remainingDue,
      @NonNull TextView remainingDueLabel, @NonNull TextView startingBalance,
      @NonNull TextView startingBalanceLabel) {
    this.rootView = rootView;
    this.amountDueValue = amountDueValue;
    this.balanceDueLabel = balanceDueLabel;
    this.cancelButton = cancelButton;
    this.couponCode = couponCode;
    this.couponLabel = couponLabel;
    this.dialogTitle = dialogTitle;
    this.dividerBalance = dividerBalance;
    this.endingBalance = endingBalance;
    this.endingBalanceLabel = endingBalanceLabel;
    this.lookupButton = lookupButton;
    this.payButton = payButton;
    this.payment = payment;
    this.paymentLabel = paymentLabel;
    this.remainingDue = remainingDue;
    this.remainingDueLabel = remainingDueLabel;
    this.startingBalance = startingBalance;
    this.startingBalanceLabel = startingBalanceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same ConstraintLayout that bind received, not a copy or a new lookup.
    return rootView;
  }

  /**
   * With a null parent, the root gets no layout params from the inflater and is left unattached
   * for the caller to place.
   */
  @NonNull
  public static DialogPayCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_pay_coupon, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout from this layout, and all seventeen ids must be found
   * under it.
   */
  @NonNull
  public static DialogPayCouponBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
      // Lookups follow field order. If couponCode and payButton were both missing, only couponCode
      // would be reported, because the block ends at the first null.
      id = R.id.amountDueValue;
      TextView amountDueValue = ViewBindings.findChildViewById(rootView, id);
      if (amountDueValue == null) {
        break missingId;
      }

      id = R.id.balanceDueLabel;
      TextView balanceDueLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceDueLabel == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.couponCode;
      EditText couponCode = ViewBindings.findChildViewById(rootView, id);
      if (couponCode == null) {
        break missingId;
      }

      id = R.id.couponLabel;
      TextView couponLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponLabel == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      // This lookup is assigned to a plain View, so it fails only when the id is absent, never
      // because of the view's class.
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.endingBalance;
      TextView endingBalance = ViewBindings.findChildViewById(rootView, id);
      if (endingBalance == null) {
        break missingId;
      }

      id = R.id.endingBalanceLabel;
      TextView endingBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (endingBalanceLabel == null) {
        break missingId;
      }

      id = R.id.lookupButton;
      AppCompatButton lookupButton = ViewBindings.findChildViewById(rootView, id);
      if (lookupButton == null) {
        break missingId;
      }

      id = R.id.payButton;
      AppCompatButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.payment;
      TextView payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }

      id = R.id.paymentLabel;
      TextView paymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentLabel == null) {
        break missingId;
      }

      id = R.id.remainingDue;
      TextView remainingDue = ViewBindings.findChildViewById(rootView, id);
      if (remainingDue == null) {
        break missingId;
      }

      id = R.id.remainingDueLabel;
      TextView remainingDueLabel = ViewBindings.findChildViewById(rootView, id);
      if (remainingDueLabel == null) {
        break missingId;
      }

      id = R.id.startingBalance;
      TextView startingBalance = ViewBindings.findChildViewById(rootView, id);
      if (startingBalance == null) {
        break missingId;
      }

      id = R.id.startingBalanceLabel;
      TextView startingBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (startingBalanceLabel == null) {
        break missingId;
      }

      // Only reached when all seventeen lookups returned views. The cast to ConstraintLayout is
      // where a root of another type fails.
      return new DialogPayCouponBinding((ConstraintLayout) rootView, amountDueValue,
          balanceDueLabel, cancelButton, couponCode, couponLabel, dialogTitle, dividerBalance,
          endingBalance, endingBalanceLabel, lookupButton, payButton, payment, paymentLabel,
          remainingDue, remainingDueLabel, startingBalance, startingBalanceLabel);
    }
    // Turns the stored id back into its resource name, so the message names the first view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so no binding with a null field is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
