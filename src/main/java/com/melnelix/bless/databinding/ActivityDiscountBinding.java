/*
 * Binds the activity_discount layout to twenty-five typed child-view fields plus a LinearLayout
 * root. These cover an amount entry field, the none, percent and fixed buttons, six quick buttons,
 * label and value text pairs, two guidelines, a scroll view and a toolbar. Either inflate overload
 * builds the tree and passes it to bind, and bind can also wrap a tree inflated elsewhere. bind
 * looks up all twenty-five ids in order and builds the object only if every one resolves.
 * Otherwise it throws a NullPointerException naming the first missing id, so every public field is
 * non-null on any instance.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnelix.bless.R;

public final class ActivityDiscountBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed LinearLayout because bind casts the given root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText amount;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final LinearLayout entryZone;

  @NonNull
  public final AppCompatButton fixedButton;

  @NonNull
  public final RelativeLayout fixedLayout;

  /**
   * Guidelines are checked like any other view, so a layout lacking either one fails bind even
   * though the fields may never be used.
   */
  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline66;

  @NonNull
  public final TextView message;

  @NonNull
  public final AppCompatButton noneButton;

  @NonNull
  public final AppCompatButton percentButton;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final ConstraintLayout priceTable;

  @NonNull
  public final TextView priceValue;

  /**
   * The six quick buttons are separate fields rather than an array. Each one is looked up and
   * required on its own, and code that treats them as a group must list all six.
   */
  @NonNull
  public final AppCompatButton quick1;

  @NonNull
  public final AppCompatButton quick2;

  @NonNull
  public final AppCompatButton quick3;

  @NonNull
  public final AppCompatButton quick4;

  @NonNull
  public final AppCompatButton quick5;

  @NonNull
  public final AppCompatButton quick6;

  @NonNull
  public final TextView salePriceLabel;

  @NonNull
  public final TextView salePriceValue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and reached only from bind. Many parameters share a type (eleven AppCompatButton or
   * TextView pairs sit side by side), so the positional call in bind must match this order
   * exactly. A swap would compile and silently bind the wrong widget.
   */
  private ActivityDiscountBinding(@NonNull LinearLayout rootView, @NonNull EditText amount,
      @NonNull AppBarLayout appbar, @NonNull TextView discountLabel,
      @NonNull TextView discountValue, @NonNull LinearLayout entryZone,
      @NonNull AppCompatButton fixedButton, @NonNull RelativeLayout fixedLayout,
      @NonNull Guideline guideline33, @NonNull Guideline guideline66, @NonNull TextView message,
      @NonNull AppCompatButton noneButton, @NonNull AppCompatButton percentButton,
      @NonNull TextView priceLabel, @NonNull ConstraintLayout priceTable,
      @NonNull TextView priceValue, @NonNull AppCompatButton quick1, @NonNull AppCompatButton quick2,
      @NonNull AppCompatButton quick3, @NonNull AppCompatButton quick4,
      @NonNull AppCompatButton quick5, @NonNull AppCompatButton quick6,
      @NonNull TextView salePriceLabel, @NonNull TextView salePriceValue,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.amount = amount;
    this.appbar = appbar;
    this.discountLabel = discountLabel;
    this.discountValue = discountValue;
    this.entryZone = entryZone;
    this.fixedButton = fixedButton;
    this.fixedLayout = fixedLayout;
    this.guideline33 = guideline33;
    this.guideline66 = guideline66;
    this.message = message;
    this.noneButton = noneButton;
    this.percentButton = percentButton;
    this.priceLabel = priceLabel;
    this.priceTable = priceTable;
    this.priceValue = priceValue;
    this.quick1 = quick1;
    this.quick2 = quick2;
    this.quick3 = quick3;
    this.quick4 = quick4;
    this.quick5 = quick5;
    this.quick6 = quick6;
    this.salePriceLabel = salePriceLabel;
    this.salePriceValue = salePriceValue;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root view. When attachToParent is true,
    // attaching is done with addView, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Before each lookup the id is stored, so a break leaves id set to the view just found absent.
    // The twenty-five checks run in this fixed order, so only the first gap is reported.
    missingId: {
      id = R.id.amount;
      EditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discountValue;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.entryZone;
      LinearLayout entryZone = ViewBindings.findChildViewById(rootView, id);
      if (entryZone == null) {
        break missingId;
      }

      id = R.id.fixedButton;
      AppCompatButton fixedButton = ViewBindings.findChildViewById(rootView, id);
      if (fixedButton == null) {
        break missingId;
      }

      id = R.id.fixedLayout;
      RelativeLayout fixedLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedLayout == null) {
        break missingId;
      }

      id = R.id.guideline33;
      Guideline guideline33 = ViewBindings.findChildViewById(rootView, id);
      if (guideline33 == null) {
        break missingId;
      }

      id = R.id.guideline66;
      Guideline guideline66 = ViewBindings.findChildViewById(rootView, id);
      if (guideline66 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.noneButton;
      AppCompatButton noneButton = ViewBindings.findChildViewById(rootView, id);
      if (noneButton == null) {
        break missingId;
      }

      id = R.id.percentButton;
      AppCompatButton percentButton = ViewBindings.findChildViewById(rootView, id);
      if (percentButton == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.priceTable;
      ConstraintLayout priceTable = ViewBindings.findChildViewById(rootView, id);
      if (priceTable == null) {
        break missingId;
      }

      id = R.id.priceValue;
      TextView priceValue = ViewBindings.findChildViewById(rootView, id);
      if (priceValue == null) {
        break missingId;
      }

      // Each quick button is looked up by its own id. A layout missing any one of quick1 through
      // quick6 stops binding at that button.
      id = R.id.quick1;
      AppCompatButton quick1 = ViewBindings.findChildViewById(rootView, id);
      if (quick1 == null) {
        break missingId;
      }

      id = R.id.quick2;
      AppCompatButton quick2 = ViewBindings.findChildViewById(rootView, id);
      if (quick2 == null) {
        break missingId;
      }

      id = R.id.quick3;
      AppCompatButton quick3 = ViewBindings.findChildViewById(rootView, id);
      if (quick3 == null) {
        break missingId;
      }

      id = R.id.quick4;
      AppCompatButton quick4 = ViewBindings.findChildViewById(rootView, id);
      if (quick4 == null) {
        break missingId;
      }

      id = R.id.quick5;
      AppCompatButton quick5 = ViewBindings.findChildViewById(rootView, id);
      if (quick5 == null) {
        break missingId;
      }

      id = R.id.quick6;
      AppCompatButton quick6 = ViewBindings.findChildViewById(rootView, id);
      if (quick6 == null) {
        break missingId;
      }

      id = R.id.salePriceLabel;
      TextView salePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (salePriceLabel == null) {
        break missingId;
      }

      id = R.id.salePriceValue;
      TextView salePriceValue = ViewBindings.findChildViewById(rootView, id);
      if (salePriceValue == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityDiscountBinding((LinearLayout) rootView, amount, appbar, discountLabel,
          discountValue, entryZone, fixedButton, fixedLayout, guideline33, guideline66, message,
          noneButton, percentButton, priceLabel, priceTable, priceValue, quick1, quick2, quick3,
          quick4, quick5, quick6, salePriceLabel, salePriceValue, scrollView, toolbar);
    }
    // Runs only after a break. Example: if every view through percentButton is found but
    // priceLabel is not, id is R.id.priceLabel. getResourceName then gives its full name in the
    // form package:id/priceLabel, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
