/*
 * Holds typed references to the views of the row_payment_details layout, so callers can reach its
 * amounts, labels and dividers without repeated lookups. Callers get an instance from one of the
 * inflate methods, which build the view tree and pass it to bind, or they call bind on a tree that
 * already exists. bind looks up every required child by id in a fixed order and calls the private
 * constructor only once all of them are found, so an instance never holds a null field. If any
 * child is missing, bind throws instead of returning a partial binding.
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

import com.melnelix.bless.R;

/**
 * Every field is final and is set once in the constructor, so an instance keeps pointing at the
 * same view objects for its whole life.
 */
public final class RowPaymentDetailsBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts the view it receives to ConstraintLayout, so a root of
   * any other class fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the descendant that bind found under its matching R.id, and is
   * exposed so callers can read or change that view directly.
   */
  @NonNull
  public final TextView checkCashSubtotal;

  @NonNull
  public final TextView checkCashSubtotalLabel;

  @NonNull
  public final TextView checkSign;

  /**
   * The three divider fields are typed as plain View, so only View methods such as visibility are
   * reachable through them without a cast.
   */
  @NonNull
  public final View dividerGrossTotal;

  @NonNull
  public final View dividerMyFunds;

  @NonNull
  public final View dividerNetTotal;

  /**
   * Value and label views come in pairs with matching names, and each is looked up separately, so
   * a layout with the value but not its label still fails in bind.
   */
  @NonNull
  public final TextView grossTotal;

  @NonNull
  public final TextView grossTotalLabel;

  @NonNull
  public final TextView myFundsCreditCard;

  @NonNull
  public final TextView myFundsCreditCardLabel;

  @NonNull
  public final TextView myFundsProcessingFees;

  @NonNull
  public final TextView myFundsProcessingFeesLabel;

  @NonNull
  public final TextView myFundsSalesTax;

  @NonNull
  public final TextView myFundsSalesTaxLabel;

  @NonNull
  public final TextView myFundsShippingTax;

  @NonNull
  public final TextView myFundsShippingTaxLabel;

  @NonNull
  public final TextView myFundsSubtotal;

  @NonNull
  public final TextView myFundsSubtotalLabel;

  @NonNull
  public final TextView myFundsTotal;

  @NonNull
  public final TextView myFundsTotalLabel;

  @NonNull
  public final TextView myFundsUseTax;

  @NonNull
  public final TextView myFundsUseTaxLabel;

  @NonNull
  public final TextView netTotal;

  @NonNull
  public final TextView netTotalLabel;

  @NonNull
  public final TextView processingFeesSign;

  @NonNull
  public final TextView totalCheckCash;

  @NonNull
  public final TextView totalCheckCashLabel;

  @NonNull
  public final TextView totalCreditCard;

  @NonNull
  public final TextView totalCreditCardLabel;

  @NonNull
  public final TextView totalCreditCardSign;

  /**
   * Private, so bind is the only way to create an instance; bind passes the views in this
   * parameter order, and swapping two arguments of the same type would still compile but wire a
   * field to the wrong view.
   */
  private RowPaymentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkCashSubtotal, @NonNull TextView checkCashSubtotalLabel,
      @NonNull TextView checkSign, @NonNull View dividerGrossTotal,
      @NonNull View dividerMyFunds, @NonNull View dividerNetTotal,
      @NonNull TextView grossTotal, @NonNull TextView grossTotalLabel,
      @NonNull TextView myFundsCreditCard, @NonNull TextView myFundsCreditCardLabel,
      @NonNull TextView myFundsProcessingFees, @NonNull TextView myFundsProcessingFeesLabel,
      @NonNull TextView myFundsSalesTax, @NonNull TextView myFundsSalesTaxLabel,
      @NonNull TextView myFundsShippingTax, @NonNull TextView myFundsShippingTaxLabel,
      @NonNull TextView myFundsSubtotal, @NonNull TextView myFundsSubtotalLabel,
      @NonNull TextView myFundsTotal, @NonNull TextView myFundsTotalLabel,
      @NonNull TextView myFundsUseTax, @NonNull TextView myFundsUseTaxLabel,
      @NonNull TextView netTotal, @NonNull TextView netTotalLabel,
      @NonNull TextView processingFeesSign, @NonNull TextView totalCheckCash,
      @NonNull TextView totalCheckCashLabel, @NonNull TextView totalCreditCard,
      @NonNull TextView totalCreditCardLabel, @NonNull TextView totalCreditCardSign) {
    this.rootView = rootView;
    this.checkCashSubtotal = checkCashSubtotal;
    this.checkCashSubtotalLabel = checkCashSubtotalLabel;
    this.checkSign = checkSign;
    this.dividerGrossTotal = dividerGrossTotal;
    this.dividerMyFunds = dividerMyFunds;
    this.dividerNetTotal = dividerNetTotal;
    this.grossTotal = grossTotal;
    this.grossTotalLabel = grossTotalLabel;
    this.myFundsCreditCard = myFundsCreditCard;
    this.myFundsCreditCardLabel = myFundsCreditCardLabel;
    this.myFundsProcessingFees = myFundsProcessingFees;
    this.myFundsProcessingFeesLabel = myFundsProcessingFeesLabel;
    this.myFundsSalesTax = myFundsSalesTax;
    this.myFundsSalesTaxLabel = myFundsSalesTaxLabel;
    this.myFundsShippingTax = myFundsShippingTax;
    this.myFundsShippingTaxLabel = myFundsShippingTaxLabel;
    this.myFundsSubtotal = myFundsSubtotal;
    this.myFundsSubtotalLabel = myFundsSubtotalLabel;
    this.myFundsTotal = myFundsTotal;
    this.myFundsTotalLabel = myFundsTotalLabel;
    this.myFundsUseTax = myFundsUseTax;
    this.myFundsUseTaxLabel = myFundsUseTaxLabel;
    this.netTotal = netTotal;
    this.netTotalLabel = netTotalLabel;
    this.processingFeesSign = processingFeesSign;
    this.totalCheckCash = totalCheckCash;
    this.totalCheckCashLabel = totalCheckCashLabel;
    this.totalCreditCard = totalCreditCard;
    this.totalCreditCardLabel = totalCreditCardLabel;
    this.totalCreditCardSign = totalCreditCardSign;
  }

  /**
   * Returns the exact root given to bind, typed as ConstraintLayout rather than View so callers
   * need no cast to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the XML root's layout_ attributes are not turned
   * into layout params, and the caller must add the returned root to a container.
   */
  @NonNull
  public static RowPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static RowPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent from the XML root while still returning the inflated root itself rather than parent.
    View root = inflater.inflate(R.layout.row_payment_details, parent, false);
    // Attaching is done here rather than by the inflater, so addView receives a root that already
    // carries parent-specific layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same lookup path as a direct bind call, so a layout missing a required id throws
    // here as well, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and that holds all required ids among its
   * descendants, whether it came from inflate or from elsewhere.
   */
  @NonNull
  public static RowPaymentDetailsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is assigned before each lookup so that, when one fails, it
    // still names the missing view after the block exits.
    int id;
    // Labeled block: break missingId jumps to the error path after it, and the only normal exit is
    // the return at its end.
    missingId: {
      // Lookups run in the same order as the fields, so when several views are missing only the
      // first one in that order is reported.
      id = R.id.checkCashSubtotal;
      // findChildViewById searches the descendants of rootView and does not match rootView itself;
      // the assignment casts the result, so a view of another class with this id throws
      // ClassCastException rather than producing null.
      TextView checkCashSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (checkCashSubtotal == null) {
        break missingId;
      }

      id = R.id.checkCashSubtotalLabel;
      TextView checkCashSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkCashSubtotalLabel == null) {
        break missingId;
      }

      // Example: if the layout lacks checkSign, the first two lookups succeed, id becomes
      // R.id.checkSign, this lookup returns null, and the break leaves id set to checkSign for the
      // message below.
      id = R.id.checkSign;
      TextView checkSign = ViewBindings.findChildViewById(rootView, id);
      if (checkSign == null) {
        break missingId;
      }

      id = R.id.dividerGrossTotal;
      // Dividers are looked up as plain View, so any view class carrying this id is accepted here.
      View dividerGrossTotal = ViewBindings.findChildViewById(rootView, id);
      if (dividerGrossTotal == null) {
        break missingId;
      }

      id = R.id.dividerMyFunds;
      View dividerMyFunds = ViewBindings.findChildViewById(rootView, id);
      if (dividerMyFunds == null) {
        break missingId;
      }

      id = R.id.dividerNetTotal;
      View dividerNetTotal = ViewBindings.findChildViewById(rootView, id);
      if (dividerNetTotal == null) {
        break missingId;
      }

      id = R.id.grossTotal;
      TextView grossTotal = ViewBindings.findChildViewById(rootView, id);
      if (grossTotal == null) {
        break missingId;
      }

      id = R.id.grossTotalLabel;
      TextView grossTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (grossTotalLabel == null) {
        break missingId;
      }

      id = R.id.myFundsCreditCard;
      TextView myFundsCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (myFundsCreditCard == null) {
        break missingId;
      }

      id = R.id.myFundsCreditCardLabel;
      TextView myFundsCreditCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (myFundsCreditCardLabel == null) {
        break missingId;
      }

      id = R.id.myFundsProcessingFees;
      TextView myFundsProcessingFees = ViewBindings.findChildViewById(rootView, id);
      if (myFundsProcessingFees == null) {
        break missingId;
      }

      id = R.id.myFundsProcessingFeesLabel;
      TextView myFundsProcessingFeesLabel = ViewBindings.findChildViewById(rootView, id);
      if (myFundsProcessingFeesLabel == null) {
        break missingId;
      }

      id = R.id.myFundsSalesTax;
      TextView myFundsSalesTax = ViewBindings.findChildViewById(rootView, id);
      if (myFundsSalesTax == null) {
        break missingId;
      }

      id = R.id.myFundsSalesTaxLabel;
      TextView myFundsSalesTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (myFundsSalesTaxLabel == null) {
        break missingId;
      }

      id = R.id.myFundsShippingTax;
      TextView myFundsShippingTax = ViewBindings.findChildViewById(rootView, id);
      if (myFundsShippingTax == null) {
        break missingId;
      }

      id = R.id.myFundsShippingTaxLabel;
      TextView myFundsShippingTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (myFundsShippingTaxLabel == null) {
        break missingId;
      }

      id = R.id.myFundsSubtotal;
      TextView myFundsSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (myFundsSubtotal == null) {
        break missingId;
      }

      id = R.id.myFundsSubtotalLabel;
      TextView myFundsSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (myFundsSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.myFundsTotal;
      TextView myFundsTotal = ViewBindings.findChildViewById(rootView, id);
      if (myFundsTotal == null) {
        break missingId;
      }

      id = R.id.myFundsTotalLabel;
      TextView myFundsTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (myFundsTotalLabel == null) {
        break missingId;
      }

      id = R.id.myFundsUseTax;
      TextView myFundsUseTax = ViewBindings.findChildViewById(rootView, id);
      if (myFundsUseTax == null) {
        break missingId;
      }

      id = R.id.myFundsUseTaxLabel;
      TextView myFundsUseTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (myFundsUseTaxLabel == null) {
        break missingId;
      }

      // The net and gross entries each need both a value view and a label view; either one missing
      // stops binding.
      id = R.id.netTotal;
      TextView netTotal = ViewBindings.findChildViewById(rootView, id);
      if (netTotal == null) {
        break missingId;
      }

      id = R.id.netTotalLabel;
      TextView netTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (netTotalLabel == null) {
        break missingId;
      }

      id = R.id.processingFeesSign;
      TextView processingFeesSign = ViewBindings.findChildViewById(rootView, id);
      if (processingFeesSign == null) {
        break missingId;
      }

      id = R.id.totalCheckCash;
      TextView totalCheckCash = ViewBindings.findChildViewById(rootView, id);
      if (totalCheckCash == null) {
        break missingId;
      }

      id = R.id.totalCheckCashLabel;
      TextView totalCheckCashLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalCheckCashLabel == null) {
        break missingId;
      }

      id = R.id.totalCreditCard;
      TextView totalCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditCard == null) {
        break missingId;
      }

      id = R.id.totalCreditCardLabel;
      TextView totalCreditCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditCardLabel == null) {
        break missingId;
      }

      // Last required lookup; passing this check means every local view above is non-null.
      id = R.id.totalCreditCardSign;
      TextView totalCreditCardSign = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditCardSign == null) {
        break missingId;
      }

      // Reached only after all 30 lookups have returned views, which is why every field can be
      // marked NonNull.
      return new RowPaymentDetailsBinding((ConstraintLayout) rootView, checkCashSubtotal,
          checkCashSubtotalLabel, checkSign, dividerGrossTotal, dividerMyFunds, dividerNetTotal,
          grossTotal, grossTotalLabel, myFundsCreditCard, myFundsCreditCardLabel,
          myFundsProcessingFees, myFundsProcessingFeesLabel, myFundsSalesTax, myFundsSalesTaxLabel,
          myFundsShippingTax, myFundsShippingTaxLabel, myFundsSubtotal, myFundsSubtotalLabel,
          myFundsTotal, myFundsTotalLabel, myFundsUseTax, myFundsUseTaxLabel, netTotal,
          netTotalLabel, processingFeesSign, totalCheckCash, totalCheckCashLabel, totalCreditCard,
          totalCreditCardLabel, totalCreditCardSign);
    }
    // getResourceName turns the numeric id into its full resource name so the message names the
    // view; id here is always the one whose lookup just failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view surfaces as a NullPointerException carrying that view's
    // name, not as a null field found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
