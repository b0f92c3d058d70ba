/*
 * Wraps the dialog_pay_cash layout in an object with final, typed references to its
 * ConstraintLayout root and eight views under it, one of which is an EditText. Either inflate
 * overload builds the view tree and passes it to bind. bind finds each child by id and calls the
 * private constructor only when all of them exist. bind also accepts a view inflated elsewhere, as
 * long as it came from this layout.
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

public final class DialogPayCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountDueValue;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * This is typed as EditText, so a view of an unrelated class under this id makes bind fail with
   * a ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final EditText cash;

  @NonNull
  public final TextView changeDue;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final TextView remainingDue;

  private DialogPayCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountDueValue, @NonNull TextView amountLabel,
      @NonNull AppCompatButton cancelButton, @NonNull EditText cash, @NonNull TextView changeDue,
      @NonNull TextView dialogTitle, @NonNull AppCompatButton payButton,
      @NonNull TextView remainingDue) {
    this.rootView = rootView;
    this.amountDueValue = amountDueValue;
    this.amountLabel = amountLabel;
    this.cancelButton = cancelButton;
    this.cash = cash;
    this.changeDue = changeDue;
    this.dialogTitle = dialogTitle;
    this.payButton = payButton;
    this.remainingDue = remainingDue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root is neither attached nor given layout params by the inflater, and
   * placing it is left to the caller.
   */
  @NonNull
  public static DialogPayCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when requested, is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. The eight lookups run in field order, and the first null
   * one ends the labelled block.
   */
  @NonNull
  public static DialogPayCashBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
      // If amountDueValue and payButton were both missing, this first check would break out, and
      // the message would name only amountDueValue.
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

      id = R.id.cash;
      EditText cash = ViewBindings.findChildViewById(rootView, id);
      if (cash == null) {
        break missingId;
      }

      id = R.id.changeDue;
      TextView changeDue = ViewBindings.findChildViewById(rootView, id);
      if (changeDue == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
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

      // All eight views were found by this point, so every field matches its NonNull annotation.
      return new DialogPayCashBinding((ConstraintLayout) rootView, amountDueValue, amountLabel,
          cancelButton, cash, changeDue, dialogTitle, payButton, remainingDue);
    }
    // The numeric id is turned into its resource name, so the exception says which view the
    // inflated tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
