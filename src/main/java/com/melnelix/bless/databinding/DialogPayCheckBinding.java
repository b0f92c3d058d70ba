/*
 * Wraps the dialog_pay_check layout in an object with final, typed references to its
 * ConstraintLayout root and ten views under it. These include two EditTexts and a constraint
 * Barrier. The inflate overloads create the tree and hand it to bind, which resolves each id in
 * turn before calling the private constructor. A binding is returned only when every view was
 * found, so callers can use any field without a null check.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class DialogPayCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amountDueValue;

  @NonNull
  public final TextView amountLabel;

  /**
   * The Barrier is a ConstraintLayout helper that positions other views. It is looked up and
   * required like any other child, so taking it out of the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton cancelButton;

  /**
   * bind only checks that checkAmount and checkNumber exist and are EditTexts. It reads nothing
   * from them, so their text is whatever the layout or the caller put there.
   */
  @NonNull
  public final EditText checkAmount;

  @NonNull
  public final TextView checkLabel;

  @NonNull
  public final EditText checkNumber;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatButton payButton;

  @NonNull
  public final TextView remainingDue;

  private DialogPayCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amountDueValue, @NonNull TextView amountLabel, @NonNull Barrier barrier,
      @NonNull AppCompatButton cancelButton, @NonNull EditText checkAmount,
      @NonNull TextView checkLabel, @NonNull EditText checkNumber, @NonNull TextView dialogTitle,
      @NonNull AppCompatButton payButton, @NonNull TextView remainingDue) {
    this.rootView = rootView;
    this.amountDueValue = amountDueValue;
    this.amountLabel = amountLabel;
    this.barrier = barrier;
    this.cancelButton = cancelButton;
    this.checkAmount = checkAmount;
    this.checkLabel = checkLabel;
    this.checkNumber = checkNumber;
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
   * Delegates with a null parent and no attaching, so the root gets no layout params until a
   * caller adds it to a container.
   */
  @NonNull
  public static DialogPayCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent, when given, only supplies layout params
    // for the root, and attaching happens in the following step.
    View root = inflater.inflate(R.layout.dialog_pay_check, parent, false);
    // Passing true with a null parent throws a NullPointerException here, and no binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root to be a ConstraintLayout inflated from the matching layout. If it is not, the
   * cast at the end throws even after all ten lookups succeed.
   */
  @NonNull
  public static DialogPayCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error message.
    int id;
    missingId: {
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

      // The Barrier is searched for and checked like a visible view, so it counts among the ten
      // required ids.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkAmount;
      EditText checkAmount = ViewBindings.findChildViewById(rootView, id);
      if (checkAmount == null) {
        break missingId;
      }

      id = R.id.checkLabel;
      TextView checkLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkLabel == null) {
        break missingId;
      }

      id = R.id.checkNumber;
      EditText checkNumber = ViewBindings.findChildViewById(rootView, id);
      if (checkNumber == null) {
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

      // Reached only when no lookup returned null. Arguments are passed by position, and several
      // share the TextView or EditText type, so reordering them would still compile.
      return new DialogPayCheckBinding((ConstraintLayout) rootView, amountDueValue, amountLabel,
          barrier, cancelButton, checkAmount, checkLabel, checkNumber, dialogTitle, payButton,
          remainingDue);
    }
    // The id of the first missing view is mapped back to its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with a NullPointerException, not a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
