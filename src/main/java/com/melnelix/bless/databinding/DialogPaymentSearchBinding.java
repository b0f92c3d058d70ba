/*
 * Finds the number entry and the cancel and search buttons of R.layout.dialog_payment_search and
 * keeps them in final fields. inflate creates the tree and passes it to bind, and bind may also be
 * called on a tree that already exists. A binding is returned only when all three ids resolve;
 * otherwise an exception names the first missing one.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

/**
 * Holds the views of R.layout.dialog_payment_search, the payment search dialog: number entry and
 * two buttons. Every field is non-null once bind returns.
 */
public final class DialogPaymentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final EditTextClear paymentNumber;

  @NonNull
  public final AppCompatButton searchButton;

  private DialogPaymentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull EditTextClear paymentNumber,
      @NonNull AppCompatButton searchButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.paymentNumber = paymentNumber;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the caller decides where the root is
   * placed.
   */
  @NonNull
  public static DialogPaymentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.dialog_payment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run in the order cancelButton, paymentNumber, searchButton; if paymentNumber and
    // searchButton are both missing, the error names paymentNumber.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.paymentNumber;
      EditTextClear paymentNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentNumber == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // Reached only when all lookups are non-null; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new DialogPaymentSearchBinding((LinearLayout) rootView, cancelButton, paymentNumber,
          searchButton);
    }
    // id still holds the value of the failed lookup, so its resource name, such as
    // com.melnelix.bless:id/searchButton, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
