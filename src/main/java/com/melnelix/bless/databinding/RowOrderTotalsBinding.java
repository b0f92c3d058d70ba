/*
 * Holds typed references to the child views of the row_order_totals layout, whose root is a
 * TableLayout, so callers read fields instead of repeating id lookups. The children fall into
 * twelve named groups of three ids each: a TableRow, a label TextView and a value TextView, from
 * amountDue through useTax. Both inflate overloads build the tree from the layout and pass it to
 * bind, which looks up all thirty-six ids in a fixed order. bind stops at the first id it cannot
 * find and throws a NullPointerException naming that resource. Only bind calls the private
 * constructor, so every field of an instance is non-null, final and set once.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowOrderTotalsBinding implements ViewBinding {
  /**
   * The TableLayout the binding was built from, exposed only through getRoot, with no public field
   * of its own.
   */
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final TextView amountDue;

  @NonNull
  public final TextView amountDueLabel;

  /**
   * Each group's TableRow is held as its own field alongside its two TextViews. bind requires all
   * three ids, so if any member of a group is absent from the layout, bind fails.
   */
  @NonNull
  public final TableRow amountDueRow;

  @NonNull
  public final TextView cashLabel;

  @NonNull
  public final TableRow cashRow;

  /**
   * Value fields are not named uniformly. cash, check and credit end in Total, while the other
   * groups use the bare name, such as discount or salesTax; follow the existing names when adding
   * a group.
   */
  @NonNull
  public final TextView cashTotal;

  @NonNull
  public final TextView checkLabel;

  @NonNull
  public final TableRow checkRow;

  @NonNull
  public final TextView checkTotal;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final TableRow creditRow;

  @NonNull
  public final TextView creditTotal;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TableRow discountRow;

  @NonNull
  public final TextView orderTotal;

  @NonNull
  public final TextView orderTotalLabel;

  @NonNull
  public final TableRow orderTotalRow;

  @NonNull
  public final TextView pickup;

  @NonNull
  public final TextView pickupLabel;

  @NonNull
  public final TableRow pickupRow;

  @NonNull
  public final TextView salesTax;

  @NonNull
  public final TextView salesTaxLabel;

  @NonNull
  public final TableRow salesTaxRow;

  @NonNull
  public final TextView shipping;

  @NonNull
  public final TextView shippingLabel;

  @NonNull
  public final TableRow shippingRow;

  @NonNull
  public final TextView shippingTax;

  @NonNull
  public final TextView shippingTaxLabel;

  @NonNull
  public final TableRow shippingTaxRow;

  @NonNull
  public final TextView subtotal;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TableRow subtotalRow;

  @NonNull
  public final TextView useTax;

  @NonNull
  public final TextView useTaxLabel;

  @NonNull
  public final TableRow useTaxRow;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Parameter order
   * must match the argument order in bind's return: most parameters are TextViews, so a swapped
   * pair would still compile.
   */
  private RowOrderTotalsBinding(@NonNull TableLayout rootView, @NonNull TextView amountDue,
      @NonNull TextView amountDueLabel, @NonNull TableRow amountDueRow,
      @NonNull TextView cashLabel, @NonNull TableRow cashRow, @NonNull TextView cashTotal,
      @NonNull TextView checkLabel, @NonNull TableRow checkRow, @NonNull TextView checkTotal,
      @NonNull TextView creditLabel, @NonNull TableRow creditRow, @NonNull TextView creditTotal,
      @NonNull TextView discount, @NonNull TextView discountLabel, @NonNull TableRow discountRow,
      @NonNull TextView orderTotal, @NonNull TextView orderTotalLabel,
      @NonNull TableRow orderTotalRow, @NonNull TextView pickup, @NonNull TextView pickupLabel,
      @NonNull TableRow pickupRow, @NonNull TextView salesTax, @NonNull TextView salesTaxLabel,
      @NonNull TableRow salesTaxRow, @NonNull TextView shipping, @NonNull TextView shippingLabel,
      @NonNull TableRow shippingRow, @NonNull TextView shippingTax,
      @NonNull TextView shippingTaxLabel, @NonNull TableRow shippingTaxRow,
      @NonNull TextView subtotal, @NonNull TextView subtotalLabel, @NonNull TableRow subtotalRow,
      @NonNull TextView useTax, @NonNull TextView useTaxLabel, @NonNull TableRow useTaxRow) {
    this.rootView = rootView;
    this.amountDue = amountDue;
    this.amountDueLabel = amountDueLabel;
    this.amountDueRow = amountDueRow;
    this.cashLabel = cashLabel;
    this.cashRow = cashRow;
    this.cashTotal = cashTotal;
    this.checkLabel = checkLabel;
    this.checkRow = checkRow;
    this.checkTotal = checkTotal;
    this.creditLabel = creditLabel;
    this.creditRow = creditRow;
    this.creditTotal = creditTotal;
    this.discount = discount;
    this.discountLabel = discountLabel;
    this.discountRow = discountRow;
    this.orderTotal = orderTotal;
    this.orderTotalLabel = orderTotalLabel;
    this.orderTotalRow = orderTotalRow;
    this.pickup = pickup;
    this.pickupLabel = pickupLabel;
    this.pickupRow = pickupRow;
    this.salesTax = salesTax;
    this.salesTaxLabel = salesTaxLabel;
    this.salesTaxRow = salesTaxRow;
    this.shipping = shipping;
    this.shippingLabel = shippingLabel;
    this.shippingRow = shippingRow;
    this.shippingTax = shippingTax;
    this.shippingTaxLabel = shippingTaxLabel;
    this.shippingTaxRow = shippingTaxRow;
    this.subtotal = subtotal;
    this.subtotalLabel = subtotalLabel;
    this.subtotalRow = subtotalRow;
    this.useTax = useTax;
    this.useTaxLabel = useTaxLabel;
    this.useTaxRow = useTaxRow;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOrderTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing from which to build LayoutParams for the root, so
    // the layout's own layout_ attributes are not applied; the three-argument overload avoids
    // that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOrderTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand when asked; parent is still passed so
    // LayoutParams can be built for the root. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_order_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Same checks as a direct bind call, so an inflated tree lacking a required id throws here.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a TableLayout, since the final step casts it. That cast comes
   * only after all thirty-six lookups, so an absent id is reported before a wrong root type would
   * be.
   */
  @NonNull
  public static RowOrderTotalsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Before each lookup the id is written to id, so a break leaves it naming the view that came
    // back null. With only cashRow absent, for instance, id ends as R.id.cashRow and the message
    // names that resource. Lookups run in alphabetical order of the ids, and only the first
    // failure is reported.
    missingId: {
      id = R.id.amountDue;
      TextView amountDue = ViewBindings.findChildViewById(rootView, id);
      if (amountDue == null) {
        break missingId;
      }

      id = R.id.amountDueLabel;
      TextView amountDueLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountDueLabel == null) {
        break missingId;
      }

      id = R.id.amountDueRow;
      // The helper's generic return is cast to TableRow at this assignment. A view that has this
      // id but is another type throws ClassCastException here instead of taking the null path; the
      // same applies to every lookup.
      TableRow amountDueRow = ViewBindings.findChildViewById(rootView, id);
      if (amountDueRow == null) {
        break missingId;
      }

      id = R.id.cashLabel;
      TextView cashLabel = ViewBindings.findChildViewById(rootView, id);
      if (cashLabel == null) {
        break missingId;
      }

      id = R.id.cashRow;
      TableRow cashRow = ViewBindings.findChildViewById(rootView, id);
      if (cashRow == null) {
        break missingId;
      }

      id = R.id.cashTotal;
      // Within a group, the order also follows the id names, so for cash the label is checked
      // first, then the row, then the total.
      TextView cashTotal = ViewBindings.findChildViewById(rootView, id);
      if (cashTotal == null) {
        break missingId;
      }

      id = R.id.checkLabel;
      TextView checkLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkLabel == null) {
        break missingId;
      }

      id = R.id.checkRow;
      TableRow checkRow = ViewBindings.findChildViewById(rootView, id);
      if (checkRow == null) {
        break missingId;
      }

      id = R.id.checkTotal;
      TextView checkTotal = ViewBindings.findChildViewById(rootView, id);
      if (checkTotal == null) {
        break missingId;
      }

      id = R.id.creditLabel;
      TextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

      id = R.id.creditRow;
      TableRow creditRow = ViewBindings.findChildViewById(rootView, id);
      if (creditRow == null) {
        break missingId;
      }

      id = R.id.creditTotal;
      TextView creditTotal = ViewBindings.findChildViewById(rootView, id);
      if (creditTotal == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discountRow;
      TableRow discountRow = ViewBindings.findChildViewById(rootView, id);
      if (discountRow == null) {
        break missingId;
      }

      id = R.id.orderTotal;
      TextView orderTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.orderTotalLabel;
      TextView orderTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalLabel == null) {
        break missingId;
      }

      id = R.id.orderTotalRow;
      TableRow orderTotalRow = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalRow == null) {
        break missingId;
      }

      id = R.id.pickup;
      TextView pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }

      id = R.id.pickupLabel;
      TextView pickupLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupLabel == null) {
        break missingId;
      }

      id = R.id.pickupRow;
      TableRow pickupRow = ViewBindings.findChildViewById(rootView, id);
      if (pickupRow == null) {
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

      id = R.id.salesTaxRow;
      TableRow salesTaxRow = ViewBindings.findChildViewById(rootView, id);
      if (salesTaxRow == null) {
        break missingId;
      }

      id = R.id.shipping;
      TextView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = R.id.shippingLabel;
      TextView shippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.shippingRow;
      TableRow shippingRow = ViewBindings.findChildViewById(rootView, id);
      if (shippingRow == null) {
        break missingId;
      }

      // shippingTax is a separate group from shipping despite the shared prefix; the three
      // shipping ids are checked before the three shippingTax ids.
      id = R.id.shippingTax;
      TextView shippingTax = ViewBindings.findChildViewById(rootView, id);
      if (shippingTax == null) {
        break missingId;
      }

      id = R.id.shippingTaxLabel;
      TextView shippingTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (shippingTaxLabel == null) {
        break missingId;
      }

      id = R.id.shippingTaxRow;
      TableRow shippingTaxRow = ViewBindings.findChildViewById(rootView, id);
      if (shippingTaxRow == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotal = ViewBindings.findChildViewById(rootView, id);
      if (subtotal == null) {
        break missingId;
      }

      id = R.id.subtotalLabel;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotalRow;
      TableRow subtotalRow = ViewBindings.findChildViewById(rootView, id);
      if (subtotalRow == null) {
        break missingId;
      }

      id = R.id.useTax;
      TextView useTax = ViewBindings.findChildViewById(rootView, id);
      if (useTax == null) {
        break missingId;
      }

      id = R.id.useTaxLabel;
      TextView useTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (useTaxLabel == null) {
        break missingId;
      }

      id = R.id.useTaxRow;
      // Last lookup; passing it means all thirty-six ids were found.
      TableRow useTaxRow = ViewBindings.findChildViewById(rootView, id);
      if (useTaxRow == null) {
        break missingId;
      }

      // The cast to TableLayout happens only here, after every lookup, and the arguments must stay
      // in the constructor's parameter order.
      return new RowOrderTotalsBinding((TableLayout) rootView, amountDue, amountDueLabel,
          amountDueRow, cashLabel, cashRow, cashTotal, checkLabel, checkRow, checkTotal, creditLabel,
          creditRow, creditTotal, discount, discountLabel, discountRow, orderTotal,
          orderTotalLabel, orderTotalRow, pickup, pickupLabel, pickupRow, salesTax, salesTaxLabel,
          salesTaxRow, shipping, shippingLabel, shippingRow, shippingTax, shippingTaxLabel,
          shippingTaxRow, subtotal, subtotalLabel, subtotalRow, useTax, useTaxLabel, useTaxRow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in id/cashRow, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it propagates out of bind and both inflate overloads
    // unless a caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
