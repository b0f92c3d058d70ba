/*
 * Binds the row_order_actions layout to its ConstraintLayout root and eighteen child views: nine
 * FloatingActionButton and nine TextView. inflate creates the tree from the layout resource, adds
 * it to a parent only on request, and passes it to bind. bind resolves the children one by one in
 * field order. It either builds the binding with all eighteen views or throws a
 * NullPointerException naming the first id that is absent, so it never returns a partly bound
 * instance. All fields are final and are only read after construction.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

/**
 * Holds only view references and keeps no listeners or state of its own, so the caller must wire
 * up clicks.
 */
public final class RowOrderActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton cancelFab;

  @NonNull
  public final TextView cancelOrder;

  @NonNull
  public final TextView checkout;

  @NonNull
  public final FloatingActionButton checkoutFab;

  @NonNull
  public final FloatingActionButton completeFab;

  @NonNull
  public final TextView completeOrder;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final FloatingActionButton copyLinkFab;

  @NonNull
  public final TextView edit;

  @NonNull
  public final FloatingActionButton editFab;

  @NonNull
  public final TextView invoice;

  @NonNull
  public final FloatingActionButton invoiceFab;

  @NonNull
  public final TextView receipt;

  @NonNull
  public final FloatingActionButton receiptFab;

  @NonNull
  public final FloatingActionButton returnFab;

  @NonNull
  public final TextView returnItem;

  @NonNull
  public final TextView ship;

  @NonNull
  public final FloatingActionButton shipFab;

  private RowOrderActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton cancelFab, @NonNull TextView cancelOrder,
      @NonNull TextView checkout, @NonNull FloatingActionButton checkoutFab,
      @NonNull FloatingActionButton completeFab, @NonNull TextView completeOrder,
      @NonNull TextView copyLink, @NonNull FloatingActionButton copyLinkFab,
      @NonNull TextView edit, @NonNull FloatingActionButton editFab, @NonNull TextView invoice,
      @NonNull FloatingActionButton invoiceFab, @NonNull TextView receipt,
      @NonNull FloatingActionButton receiptFab, @NonNull FloatingActionButton returnFab,
      @NonNull TextView returnItem, @NonNull TextView ship,
      @NonNull FloatingActionButton shipFab) {
    this.rootView = rootView;
    this.cancelFab = cancelFab;
    this.cancelOrder = cancelOrder;
    this.checkout = checkout;
    this.checkoutFab = checkoutFab;
    this.completeFab = completeFab;
    this.completeOrder = completeOrder;
    this.copyLink = copyLink;
    this.copyLinkFab = copyLinkFab;
    this.edit = edit;
    this.editFab = editFab;
    this.invoice = invoice;
    this.invoiceFab = invoiceFab;
    this.receipt = receipt;
    this.receiptFab = receiptFab;
    this.returnFab = returnFab;
    this.returnItem = returnItem;
    this.ship = ship;
    this.shipFab = shipFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root has no
    // parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. Passing false keeps the inflater from attaching, and
    // addView below attaches only when asked.
    View root = inflater.inflate(R.layout.row_order_actions, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOrderActionsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the value left after a break identifies the lookup that failed.
    int id;
    missingId: {
      // Checks run from cancelFab through shipFab. If both edit and shipFab are missing, the break
      // happens at edit and shipFab is never looked up.
      id = R.id.cancelFab;
      // The lookup result is assigned to FloatingActionButton, so a view of another type under
      // this id throws ClassCastException here.
      FloatingActionButton cancelFab = ViewBindings.findChildViewById(rootView, id);
      if (cancelFab == null) {
        break missingId;
      }

      id = R.id.cancelOrder;
      TextView cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }

      id = R.id.checkout;
      TextView checkout = ViewBindings.findChildViewById(rootView, id);
      if (checkout == null) {
        break missingId;
      }

      id = R.id.checkoutFab;
      FloatingActionButton checkoutFab = ViewBindings.findChildViewById(rootView, id);
      if (checkoutFab == null) {
        break missingId;
      }

      id = R.id.completeFab;
      FloatingActionButton completeFab = ViewBindings.findChildViewById(rootView, id);
      if (completeFab == null) {
        break missingId;
      }

      id = R.id.completeOrder;
      TextView completeOrder = ViewBindings.findChildViewById(rootView, id);
      if (completeOrder == null) {
        break missingId;
      }

      id = R.id.copyLink;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.copyLinkFab;
      FloatingActionButton copyLinkFab = ViewBindings.findChildViewById(rootView, id);
      if (copyLinkFab == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.editFab;
      FloatingActionButton editFab = ViewBindings.findChildViewById(rootView, id);
      if (editFab == null) {
        break missingId;
      }

      id = R.id.invoice;
      TextView invoice = ViewBindings.findChildViewById(rootView, id);
      if (invoice == null) {
        break missingId;
      }

      id = R.id.invoiceFab;
      FloatingActionButton invoiceFab = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFab == null) {
        break missingId;
      }

      id = R.id.receipt;
      TextView receipt = ViewBindings.findChildViewById(rootView, id);
      if (receipt == null) {
        break missingId;
      }

      id = R.id.receiptFab;
      FloatingActionButton receiptFab = ViewBindings.findChildViewById(rootView, id);
      if (receiptFab == null) {
        break missingId;
      }

      id = R.id.returnFab;
      FloatingActionButton returnFab = ViewBindings.findChildViewById(rootView, id);
      if (returnFab == null) {
        break missingId;
      }

      id = R.id.returnItem;
      TextView returnItem = ViewBindings.findChildViewById(rootView, id);
      if (returnItem == null) {
        break missingId;
      }

      id = R.id.ship;
      TextView ship = ViewBindings.findChildViewById(rootView, id);
      if (ship == null) {
        break missingId;
      }

      id = R.id.shipFab;
      FloatingActionButton shipFab = ViewBindings.findChildViewById(rootView, id);
      if (shipFab == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new RowOrderActionsBinding((ConstraintLayout) rootView, cancelFab, cancelOrder,
          checkout, checkoutFab, completeFab, completeOrder, copyLink, copyLinkFab, edit, editFab,
          invoice, invoiceFab, receipt, receiptFab, returnFab, returnItem, ship, shipFab);
    }
    // getResourceName gives the package, type and entry name of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null lets inflate and bind promise a non-null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
