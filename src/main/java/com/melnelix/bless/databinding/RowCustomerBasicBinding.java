/*
 * Binds the row_customer_basic layout, a ConstraintLayout root with a card and one text view.
 * inflate produces the tree and bind resolves both children by id. It returns a binding only if
 * each child is found, and otherwise throws a NullPointerException naming the first absent id.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowCustomerBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCustomer;

  @NonNull
  public final TextView customer;

  private RowCustomerBasicBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardCustomer,
      @NonNull TextView customer) {
    this.rootView = rootView;
    this.cardCustomer = cardCustomer;
    this.customer = customer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCustomerBasicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to decide where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCustomerBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does that, so bind always receives the row root
    // itself.
    View root = inflater.inflate(R.layout.row_customer_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCustomerBasicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // cardCustomer is checked before customer, so a layout lacking both reports cardCustomer.
      id = R.id.cardCustomer;
      CardView cardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomer == null) {
        break missingId;
      }

      id = R.id.customer;
      TextView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both lookups succeed, so a different root
      // type fails here with ClassCastException.
      return new RowCustomerBasicBinding((ConstraintLayout) rootView, cardCustomer, customer);
    }
    // id holds whichever lookup failed, and its resource name becomes part of the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
