/*
 * Wraps the activity_customer_edit layout so callers reach its 56 required child views through
 * typed, non-null fields instead of repeated lookups. A caller either hands a LayoutInflater to
 * one of the two inflate methods, which build the view tree and pass its root to bind, or calls
 * bind directly on a tree that already exists. bind looks up each required view by its R.id, stops
 * at the first one that is absent and throws, and otherwise hands every view it found to the
 * private constructor. After that no field changes: each is final and points at a view inside the
 * tree that getRoot returns.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;
import com.gallelor.controls.ValidIndicator;

/**
 * The constructor is private, so instances come only from bind, and every field of a returned
 * object has already been checked to be non-null.
 */
public final class ActivityCustomerEditBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so the layout's top
   * element must be a LinearLayout. It is kept private and exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EditTextClear billAddress;

  @NonNull
  public final EditTextClear billAddress2;

  @NonNull
  public final TextInputLayout billAddress2Layout;

  @NonNull
  public final ValidIndicator billAddress2Validator;

  @NonNull
  public final TextInputLayout billAddressLayout;

  @NonNull
  public final ValidIndicator billAddressValidator;

  @NonNull
  public final EditTextClear billCity;

  @NonNull
  public final TextInputLayout billCityLayout;

  @NonNull
  public final ValidIndicator billCityValidator;

  @NonNull
  public final TextView billGroup;

  /**
   * billStateSpinner and shipStateSpinner are typed as the platform Spinner, while daySpinner and
   * monthSpinner are AppCompatSpinner. Code that reads or casts these fields must keep to the
   * declared types.
   */
  @NonNull
  public final Spinner billStateSpinner;

  @NonNull
  public final Switch billSwitch;

  @NonNull
  public final EditTextClear billZip;

  @NonNull
  public final TextInputLayout billZipLayout;

  @NonNull
  public final ValidIndicator billZipValidator;

  /**
   * billZone and shipZone are containers, yet bind treats them like any leaf view: if either id is
   * absent, bind throws, even when only their children are used.
   */
  @NonNull
  public final ConstraintLayout billZone;

  @NonNull
  public final TextView birthDayLabel;

  @NonNull
  public final TextView birthMonthLabel;

  @NonNull
  public final CardView cardBilling;

  @NonNull
  public final CardView cardCustomer;

  @NonNull
  public final CardView cardShipping;

  /**
   * A Guideline is a ConstraintLayout helper view. It is still a required binding, so removing it
   * from the layout makes bind throw even if no code reads this field.
   */
  @NonNull
  public final Guideline centerGuide;

  /**
   * Bound as AppCompatSpinner, unlike the two state spinners. Nothing here sets adapters or
   * entries for either day or month spinner.
   */
  @NonNull
  public final AppCompatSpinner daySpinner;

  /**
   * The customer fields email, firstName, lastName and phone follow the same pattern as the
   * address fields: an EditTextClear with its own TextInputLayout and ValidIndicator.
   */
  @NonNull
  public final EditTextClear email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final ValidIndicator emailValidator;

  @NonNull
  public final EditTextClear firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final ValidIndicator firstNameValidator;

  @NonNull
  public final EditTextClear lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final ValidIndicator lastNameValidator;

  @NonNull
  public final AppCompatSpinner monthSpinner;

  @NonNull
  public final EditTextClear phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final ValidIndicator phoneValidator;

  /**
   * scrollView is a descendant of the root, not the root itself. The root is the LinearLayout held
   * in rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The ship fields mirror the bill fields set for set, with the same types and the same suffixes,
   * so the two groups line up field by field.
   */
  @NonNull
  public final EditTextClear shipAddress;

  @NonNull
  public final EditTextClear shipAddress2;

  @NonNull
  public final TextInputLayout shipAddress2Layout;

  @NonNull
  public final ValidIndicator shipAddress2Validator;

  @NonNull
  public final TextInputLayout shipAddressLayout;

  @NonNull
  public final ValidIndicator shipAddressValidator;

  @NonNull
  public final TextView shipBilling;

  @NonNull
  public final EditTextClear shipCity;

  @NonNull
  public final TextInputLayout shipCityLayout;

  @NonNull
  public final ValidIndicator shipCityValidator;

  @NonNull
  public final TextView shipGroup;

  @NonNull
  public final Spinner shipStateSpinner;

  @NonNull
  public final Switch shipSwitch;

  @NonNull
  public final EditTextClear shipZip;

  @NonNull
  public final TextInputLayout shipZipLayout;

  @NonNull
  public final ValidIndicator shipZipValidator;

  @NonNull
  public final ConstraintLayout shipZone;

  /**
   * This is the androidx.appcompat Toolbar. A platform android.widget.Toolbar carrying this id
   * would not match the field's type.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each argument in the field of the same name, with no checks. The parameter order must
   * match the argument order in bind exactly. Many neighbouring parameters share a type, such as
   * the EditTextClear, TextInputLayout and ValidIndicator runs, so a swap would still compile and
   * would silently bind the wrong views.
   */
  private ActivityCustomerEditBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull EditTextClear billAddress, @NonNull EditTextClear billAddress2,
      @NonNull TextInputLayout billAddress2Layout, @NonNull ValidIndicator billAddress2Validator,
      @NonNull TextInputLayout billAddressLayout, @NonNull ValidIndicator billAddressValidator,
      @NonNull EditTextClear billCity, @NonNull TextInputLayout billCityLayout,
      @NonNull ValidIndicator billCityValidator, @NonNull TextView billGroup,
      @NonNull Spinner billStateSpinner, @NonNull Switch billSwitch, @NonNull EditTextClear billZip,
      @NonNull TextInputLayout billZipLayout, @NonNull ValidIndicator billZipValidator,
      @NonNull ConstraintLayout billZone, @NonNull TextView birthDayLabel,
      @NonNull TextView birthMonthLabel, @NonNull CardView cardBilling,
      @NonNull CardView cardCustomer, @NonNull CardView cardShipping, @NonNull Guideline centerGuide,
      @NonNull AppCompatSpinner daySpinner, @NonNull EditTextClear email,
      @NonNull TextInputLayout emailLayout, @NonNull ValidIndicator emailValidator,
      @NonNull EditTextClear firstName, @NonNull TextInputLayout firstNameLayout,
      @NonNull ValidIndicator firstNameValidator, @NonNull EditTextClear lastName,
      @NonNull TextInputLayout lastNameLayout, @NonNull ValidIndicator lastNameValidator,
      @NonNull AppCompatSpinner monthSpinner, @NonNull EditTextClear phone,
      @NonNull TextInputLayout phoneLayout, @NonNull ValidIndicator phoneValidator,
      @NonNull ScrollView scrollView, @NonNull EditTextClear shipAddress,
      @NonNull EditTextClear shipAddress2, @NonNull TextInputLayout shipAddress2Layout,
      @NonNull ValidIndicator shipAddress2Validator, @NonNull TextInputLayout shipAddressLayout,
      @NonNull ValidIndicator shipAddressValidator, @NonNull TextView shipBilling,
      @NonNull EditTextClear shipCity, @NonNull TextInputLayout shipCityLayout,
      @NonNull ValidIndicator shipCityValidator, @NonNull TextView shipGroup,
      @NonNull Spinner shipStateSpinner, @NonNull Switch shipSwitch, @NonNull EditTextClear shipZip,
      @NonNull TextInputLayout shipZipLayout, @NonNull ValidIndicator shipZipValidator,
      @NonNull ConstraintLayout shipZone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.billAddress = billAddress;
    this.billAddress2 = billAddress2;
    this.billAddress2Layout = billAddress2Layout;
    this.billAddress2Validator = billAddress2Validator;
    this.billAddressLayout = billAddressLayout;
    this.billAddressValidator = billAddressValidator;
    this.billCity = billCity;
    this.billCityLayout = billCityLayout;
    this.billCityValidator = billCityValidator;
    this.billGroup = billGroup;
    this.billStateSpinner = billStateSpinner;
    this.billSwitch = billSwitch;
    this.billZip = billZip;
    this.billZipLayout = billZipLayout;
    this.billZipValidator = billZipValidator;
    this.billZone = billZone;
    this.birthDayLabel = birthDayLabel;
    this.birthMonthLabel = birthMonthLabel;
    this.cardBilling = cardBilling;
    this.cardCustomer = cardCustomer;
    this.cardShipping = cardShipping;
    this.centerGuide = centerGuide;
    this.daySpinner = daySpinner;
    this.email = email;
    this.emailLayout = emailLayout;
    this.emailValidator = emailValidator;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.firstNameValidator = firstNameValidator;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.lastNameValidator = lastNameValidator;
    this.monthSpinner = monthSpinner;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.phoneValidator = phoneValidator;
    this.scrollView = scrollView;
    this.shipAddress = shipAddress;
    this.shipAddress2 = shipAddress2;
    this.shipAddress2Layout = shipAddress2Layout;
    this.shipAddress2Validator = shipAddress2Validator;
    this.shipAddressLayout = shipAddressLayout;
    this.shipAddressValidator = shipAddressValidator;
    this.shipBilling = shipBilling;
    this.shipCity = shipCity;
    this.shipCityLayout = shipCityLayout;
    this.shipCityValidator = shipCityValidator;
    this.shipGroup = shipGroup;
    this.shipStateSpinner = shipStateSpinner;
    this.shipSwitch = shipSwitch;
    this.shipZip = shipZip;
    this.shipZipLayout = shipZipLayout;
    this.shipZipValidator = shipZipValidator;
    this.shipZone = shipZone;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored LinearLayout. This narrows ViewBinding.getRoot, which is declared to return
   * View, so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. With a null parent, LayoutInflater does not build layout
   * params for the root from its layout_ attributes, so the tree comes back detached and without
   * them.
   */
  @NonNull
  public static ActivityCustomerEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the three-argument form never reaches its addView call from here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_customer_edit and binds the result. When attachToParent is true, parent must
   * be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityCustomerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the layout's own root rather than parent. A
    // non-null parent still supplies layout params for the root. Attaching, if requested, is done
    // separately on the next lines.
    View root = inflater.inflate(R.layout.activity_customer_edit, parent, false);
    // Adding the root after inflation, rather than through inflate, keeps root pointing at the
    // layout's LinearLayout, which bind must cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw for a missing view. When attachToParent was true, root has already been
    // added to parent by then and stays attached.
    return bind(root);
  }

  /**
   * Works on any existing tree whose root is this layout's LinearLayout, such as one inflated
   * elsewhere. The cast of the root happens only after all 56 lookups succeed, so a missing view
   * is reported before a wrong root type would be.
   */
  @NonNull
  public static ActivityCustomerEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return inside it. Control
    // then reaches the exception code with id still holding the id just tried. Example: if
    // billCity is absent, id equals R.id.billCity when the break fires, and appbar through
    // billAddressValidator have already been found.
    missingId: {
      // Lookups run in sorted order of the id names, not in the order the views appear in the
      // layout. When several views are missing, only the first by name is reported. For example,
      // with both appbar and toolbar absent, the message names appbar.
      id = R.id.appbar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when none carries the id. Its result reaches the declared type
      // through an unchecked generic cast. A view that exists under this id but has another class
      // throws ClassCastException here, instead of breaking to the missing-view message.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.billAddress;
      EditTextClear billAddress = ViewBindings.findChildViewById(rootView, id);
      if (billAddress == null) {
        break missingId;
      }

      id = R.id.billAddress2;
      EditTextClear billAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (billAddress2 == null) {
        break missingId;
      }

      id = R.id.billAddress2Layout;
      TextInputLayout billAddress2Layout = ViewBindings.findChildViewById(rootView, id);
      if (billAddress2Layout == null) {
        break missingId;
      }

      id = R.id.billAddress2Validator;
      ValidIndicator billAddress2Validator = ViewBindings.findChildViewById(rootView, id);
      if (billAddress2Validator == null) {
        break missingId;
      }

      id = R.id.billAddressLayout;
      TextInputLayout billAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billAddressLayout == null) {
        break missingId;
      }

      id = R.id.billAddressValidator;
      ValidIndicator billAddressValidator = ViewBindings.findChildViewById(rootView, id);
      if (billAddressValidator == null) {
        break missingId;
      }

      id = R.id.billCity;
      EditTextClear billCity = ViewBindings.findChildViewById(rootView, id);
      if (billCity == null) {
        break missingId;
      }

      id = R.id.billCityLayout;
      TextInputLayout billCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (billCityLayout == null) {
        break missingId;
      }

      id = R.id.billCityValidator;
      ValidIndicator billCityValidator = ViewBindings.findChildViewById(rootView, id);
      if (billCityValidator == null) {
        break missingId;
      }

      id = R.id.billGroup;
      TextView billGroup = ViewBindings.findChildViewById(rootView, id);
      if (billGroup == null) {
        break missingId;
      }

      id = R.id.billStateSpinner;
      Spinner billStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (billStateSpinner == null) {
        break missingId;
      }

      id = R.id.billSwitch;
      Switch billSwitch = ViewBindings.findChildViewById(rootView, id);
      if (billSwitch == null) {
        break missingId;
      }

      id = R.id.billZip;
      EditTextClear billZip = ViewBindings.findChildViewById(rootView, id);
      if (billZip == null) {
        break missingId;
      }

      id = R.id.billZipLayout;
      TextInputLayout billZipLayout = ViewBindings.findChildViewById(rootView, id);
      if (billZipLayout == null) {
        break missingId;
      }

      id = R.id.billZipValidator;
      ValidIndicator billZipValidator = ViewBindings.findChildViewById(rootView, id);
      if (billZipValidator == null) {
        break missingId;
      }

      id = R.id.billZone;
      ConstraintLayout billZone = ViewBindings.findChildViewById(rootView, id);
      if (billZone == null) {
        break missingId;
      }

      id = R.id.birthDayLabel;
      TextView birthDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthDayLabel == null) {
        break missingId;
      }

      id = R.id.birthMonthLabel;
      TextView birthMonthLabel = ViewBindings.findChildViewById(rootView, id);
      if (birthMonthLabel == null) {
        break missingId;
      }

      id = R.id.cardBilling;
      CardView cardBilling = ViewBindings.findChildViewById(rootView, id);
      if (cardBilling == null) {
        break missingId;
      }

      id = R.id.cardCustomer;
      CardView cardCustomer = ViewBindings.findChildViewById(rootView, id);
      if (cardCustomer == null) {
        break missingId;
      }

      id = R.id.cardShipping;
      CardView cardShipping = ViewBindings.findChildViewById(rootView, id);
      if (cardShipping == null) {
        break missingId;
      }

      id = R.id.centerGuide;
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.daySpinner;
      AppCompatSpinner daySpinner = ViewBindings.findChildViewById(rootView, id);
      if (daySpinner == null) {
        break missingId;
      }

      id = R.id.email;
      EditTextClear email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailValidator;
      ValidIndicator emailValidator = ViewBindings.findChildViewById(rootView, id);
      if (emailValidator == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditTextClear firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.firstNameValidator;
      ValidIndicator firstNameValidator = ViewBindings.findChildViewById(rootView, id);
      if (firstNameValidator == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditTextClear lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameValidator;
      ValidIndicator lastNameValidator = ViewBindings.findChildViewById(rootView, id);
      if (lastNameValidator == null) {
        break missingId;
      }

      id = R.id.monthSpinner;
      AppCompatSpinner monthSpinner = ViewBindings.findChildViewById(rootView, id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.phone;
      EditTextClear phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneValidator;
      ValidIndicator phoneValidator = ViewBindings.findChildViewById(rootView, id);
      if (phoneValidator == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shipAddress;
      EditTextClear shipAddress = ViewBindings.findChildViewById(rootView, id);
      if (shipAddress == null) {
        break missingId;
      }

      id = R.id.shipAddress2;
      EditTextClear shipAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (shipAddress2 == null) {
        break missingId;
      }

      id = R.id.shipAddress2Layout;
      TextInputLayout shipAddress2Layout = ViewBindings.findChildViewById(rootView, id);
      if (shipAddress2Layout == null) {
        break missingId;
      }

      id = R.id.shipAddress2Validator;
      ValidIndicator shipAddress2Validator = ViewBindings.findChildViewById(rootView, id);
      if (shipAddress2Validator == null) {
        break missingId;
      }

      id = R.id.shipAddressLayout;
      TextInputLayout shipAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipAddressLayout == null) {
        break missingId;
      }

      id = R.id.shipAddressValidator;
      ValidIndicator shipAddressValidator = ViewBindings.findChildViewById(rootView, id);
      if (shipAddressValidator == null) {
        break missingId;
      }

      id = R.id.shipBilling;
      TextView shipBilling = ViewBindings.findChildViewById(rootView, id);
      if (shipBilling == null) {
        break missingId;
      }

      id = R.id.shipCity;
      EditTextClear shipCity = ViewBindings.findChildViewById(rootView, id);
      if (shipCity == null) {
        break missingId;
      }

      id = R.id.shipCityLayout;
      TextInputLayout shipCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipCityLayout == null) {
        break missingId;
      }

      id = R.id.shipCityValidator;
      ValidIndicator shipCityValidator = ViewBindings.findChildViewById(rootView, id);
      if (shipCityValidator == null) {
        break missingId;
      }

      id = R.id.shipGroup;
      TextView shipGroup = ViewBindings.findChildViewById(rootView, id);
      if (shipGroup == null) {
        break missingId;
      }

      id = R.id.shipStateSpinner;
      Spinner shipStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (shipStateSpinner == null) {
        break missingId;
      }

      id = R.id.shipSwitch;
      Switch shipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shipSwitch == null) {
        break missingId;
      }

      id = R.id.shipZip;
      EditTextClear shipZip = ViewBindings.findChildViewById(rootView, id);
      if (shipZip == null) {
        break missingId;
      }

      id = R.id.shipZipLayout;
      TextInputLayout shipZipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipZipLayout == null) {
        break missingId;
      }

      id = R.id.shipZipValidator;
      ValidIndicator shipZipValidator = ViewBindings.findChildViewById(rootView, id);
      if (shipZipValidator == null) {
        break missingId;
      }

      id = R.id.shipZone;
      ConstraintLayout shipZone = ViewBindings.findChildViewById(rootView, id);
      if (shipZone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 56 lookups returned views. The cast throws ClassCastException if
      // bind was handed a root that is not a LinearLayout. The arguments follow the constructor
      // parameters one for one.
      return new ActivityCustomerEditBinding((LinearLayout) rootView, appbar, billAddress,
          billAddress2, billAddress2Layout, billAddress2Validator, billAddressLayout,
          billAddressValidator, billCity, billCityLayout, billCityValidator, billGroup,
          billStateSpinner, billSwitch, billZip, billZipLayout, billZipValidator, billZone,
          birthDayLabel, birthMonthLabel, cardBilling, cardCustomer, cardShipping, centerGuide,
          daySpinner, email, emailLayout, emailValidator, firstName, firstNameLayout,
          firstNameValidator, lastName, lastNameLayout, lastNameValidator, monthSpinner, phone,
          phoneLayout, phoneValidator, scrollView, shipAddress, shipAddress2, shipAddress2Layout,
          shipAddress2Validator, shipAddressLayout, shipAddressValidator, shipBilling, shipCity,
          shipCityLayout, shipCityValidator, shipGroup, shipStateSpinner, shipSwitch, shipZip,
          shipZipLayout, shipZipValidator, shipZone, toolbar);
    }
    // getResourceName gives the full "package:type/entry" form. For example, it yields
    // "com.melnelix.bless:id/toolbar" when the toolbar is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of inflate and bind are not
    // forced to handle it. The message carries the full resource name of the absent view, which
    // can then be located in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
