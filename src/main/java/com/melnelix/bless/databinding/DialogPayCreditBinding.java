/*
 * Wraps the dialog_pay_credit layout in an object with final, typed references to its
 * ConstraintLayout root and eight views under it. These include one EditText and three
 * AppCompatButtons. The inflate overloads create the tree and call bind. bind finds each child by
 * id and builds the object only when every one is present, and it can also be given a view
 * inflated elsewhere from this layout.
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

public final class DialogPayCreditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountDueValue;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * This is typed as EditText. A view of an unrelated class under this id makes bind fail with a
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final EditText creditCardAmount;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatButton handKeyButton;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final TextView remainingDue;

  private DialogPayCreditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountDueValue, @NonNull TextView amountLabel,
      @NonNull AppCompatButton cancelButton, @NonNull EditText creditCardAmount,
      @NonNull TextView dialogTitle, @NonNull AppCompatButton handKeyButton,
      @NonNull AppCompatButton payButton, @NonNull TextView remainingDue) {
    this.rootView = rootView;
    this.amountDueValue = amountDueValue;
    this.amountLabel = amountLabel;
    this.cancelButton = cancelButton;
    this.creditCardAmount = creditCardAmount;
    this.dialogTitle = dialogTitle;
    this.handKeyButton = handKeyButton;
    this.payButton = payButton;
    this.remainingDue = remainingDue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root has no layout params and no parent when
   * this returns.
   */
  @NonNull
  public static DialogPayCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. A non-null parent is used only to build the root's
    // layout params, and attaching is the following step.
    View root = inflater.inflate(R.layout.dialog_pay_credit, parent, false);
    // True with a null parent throws a NullPointerException at addView, and no binding is
    // produced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout from this layout. Any of the eight ids that cannot be
   * found stops the lookups at that point.
   */
  @NonNull
  public static DialogPayCreditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
      // The order of the checks decides which id is reported. If amountDueValue and handKeyButton
      // were both missing, only amountDueValue would be named.
      id = R.id.amountDueValue;
      TextView amountDueValue = ViewBindings.findChildViewById(rootView, id);
      if (amountDueValue == null) {
        break missingId;
      }

      id = R.id.amountLabel;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.creditCardAmount;
      EditText creditCardAmount = ViewBindings.findChildViewById(rootView, id);
      if (creditCardAmount == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.handKeyButton;
      AppCompatButton handKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (handKeyButton == null) {
        break missingId;
      }

      id = R.id.payButton;
      AppCompatButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.remainingDue;
      TextView remainingDue = ViewBindings.findChildViewById(rootView, id);
      if (remainingDue == null) {
        break missingId;
      }

      // Reached only once all eight lookups returned views, so every field honours its NonNull
      // annotation.
      return new DialogPayCreditBinding((ConstraintLayout) rootView, amountDueValue, amountLabel,
          cancelButton, creditCardAmount, dialogTitle, handKeyButton, payButton, remainingDue);
    }
    // The stored id is mapped to its resource name, and the following line reports it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
