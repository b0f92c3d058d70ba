/*
 * Binds the row_customer_address layout to typed fields; its root is a ConstraintLayout holding a
 * card, a text view and three image views. inflate creates the tree and passes its root to bind.
 * bind finds each child by id and builds the binding only when all five are found. Otherwise it
 * throws with the name of the first missing id.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowCustomerAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCustomer;

  @NonNull
  public final TextView customer;

  @NonNull
  public final AppCompatImageView mail;

  @NonNull
  public final AppCompatImageView map;

  @NonNull
  public final AppCompatImageView phone;

  /**
   * Only reached from bind, so each argument has already been checked non-null.
   */
  private RowCustomerAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCustomer, @NonNull TextView customer, @NonNull AppCompatImageView mail,
      @NonNull AppCompatImageView map, @NonNull AppCompatImageView phone) {
    this.rootView = rootView;
    this.cardCustomer = cardCustomer;
    this.customer = customer;
    this.mail = mail;
    this.map = map;
    this.phone = phone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCustomerAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCustomerAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if given, only shapes the root's layout
    // params, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.row_customer_address, parent, false);
    // A true flag needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCustomerAddressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order cardCustomer, customer, mail, map, phone. If mail and phone are both
      // missing, id is left at mail and only that name is reported.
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

      id = R.id.mail;
      AppCompatImageView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.map;
      AppCompatImageView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatImageView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup passed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new RowCustomerAddressBinding((ConstraintLayout) rootView, cardCustomer, customer,
          mail, map, phone);
    }
    // Reached only by a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
