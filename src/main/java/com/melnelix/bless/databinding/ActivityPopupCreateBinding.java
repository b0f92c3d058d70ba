/*
 * Gives code typed access to the pop up create form layout: forty named child views of its root
 * LinearLayout, among them the text fields, input layouts, validators, cards, buttons, labels, a
 * switch and a spinner. inflate builds the tree and passes its root to bind. bind looks each view
 * up by id in the same name order used by the fields and the constructor. It builds the binding
 * only when all forty are present. The class only gathers references; it sets no text, listeners
 * or state on any view. A missing view aborts with a NullPointerException naming its id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;
import com.gallelor.controls.ValidIndicator;

public final class ActivityPopupCreateBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addDateFab;

  /**
   * Six fields share the EditTextClear type and seven share TextView, so these views can be told
   * apart only by name, not by type.
   */
  @NonNull
  public final EditTextClear address;

  @NonNull
  public final EditTextClear address2;

  @NonNull
  public final TextInputLayout address2Layout;

  /**
   * The ValidIndicator fields are found and cast like any other view; bind does not configure or
   * link them to the text fields.
   */
  @NonNull
  public final ValidIndicator address2Validator;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final ValidIndicator addressValidator;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EditTextClear approvalCode;

  @NonNull
  public final TextView approvalCodeData;

  @NonNull
  public final TextView approvalCodeLabel;

  @NonNull
  public final ValidIndicator approvalValidator;

  @NonNull
  public final TextInputLayout approvalZone;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final CardView cardAddress;

  @NonNull
  public final CardView cardName;

  @NonNull
  public final EditTextClear city;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final ValidIndicator cityValidator;

  /**
   * A ConstraintLayout Barrier is a View subclass, so it is looked up by id like the other
   * children.
   */
  @NonNull
  public final Barrier fundBarrier;

  @NonNull
  public final TextView fundLabel;

  @NonNull
  public final FloatingActionButton homeFab;

  @NonNull
  public final TextView homeLabel;

  /**
   * Typed as plain View, so any widget at this id passes bind; callers must cast it themselves to
   * use subclass methods.
   */
  @NonNull
  public final View homeZone;

  @NonNull
  public final FloatingActionButton locateFab;

  @NonNull
  public final TextView locateLabel;

  @NonNull
  public final View locateZone;

  @NonNull
  public final TextInputLayout nameZone;

  /**
   * Despite its name this is declared as a framework ScrollView, so the view at this id must be a
   * ScrollView or a subclass of it.
   */
  @NonNull
  public final ScrollView nestedScrollview;

  @NonNull
  public final EditTextClear popUpName;

  @NonNull
  public final FloatingActionButton recentFab;

  @NonNull
  public final TextView recentLabel;

  @NonNull
  public final View recentZone;

  @NonNull
  public final Switch shipSwitch;

  @NonNull
  public final TextView shipSwitchLabel;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditTextClear zip;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final ValidIndicator zipValidator;

  /**
   * Private, so only bind creates instances and every public field is non-null from construction
   * on; parameters follow the same name order as the fields.
   */
  private ActivityPopupCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addDateFab, @NonNull EditTextClear address,
      @NonNull EditTextClear address2, @NonNull TextInputLayout address2Layout,
      @NonNull ValidIndicator address2Validator, @NonNull TextInputLayout addressLayout,
      @NonNull ValidIndicator addressValidator, @NonNull AppBarLayout appbar,
      @NonNull EditTextClear approvalCode, @NonNull TextView approvalCodeData,
      @NonNull TextView approvalCodeLabel, @NonNull ValidIndicator approvalValidator,
      @NonNull TextInputLayout approvalZone, @NonNull ConstraintLayout buttonLayout,
      @NonNull CardView cardAddress, @NonNull CardView cardName, @NonNull EditTextClear city,
      @NonNull TextInputLayout cityLayout, @NonNull ValidIndicator cityValidator,
      @NonNull Barrier fundBarrier, @NonNull TextView fundLabel,
      @NonNull FloatingActionButton homeFab, @NonNull TextView homeLabel, @NonNull View homeZone,
      @NonNull FloatingActionButton locateFab, @NonNull TextView locateLabel,
      @NonNull View locateZone, @NonNull TextInputLayout nameZone,
      @NonNull ScrollView nestedScrollview, @NonNull EditTextClear popUpName,
      @NonNull FloatingActionButton recentFab, @NonNull TextView recentLabel,
      @NonNull View recentZone, @NonNull Switch shipSwitch, @NonNull TextView shipSwitchLabel,
      @NonNull Spinner stateSpinner, @NonNull Toolbar toolbar, @NonNull EditTextClear zip,
      @NonNull TextInputLayout zipLayout, @NonNull ValidIndicator zipValidator) {
    // Plain assignments; no view is inspected or changed while the binding is built.
    this.rootView = rootView;
    this.addDateFab = addDateFab;
    this.address = address;
    this.address2 = address2;
    this.address2Layout = address2Layout;
    this.address2Validator = address2Validator;
    this.addressLayout = addressLayout;
    this.addressValidator = addressValidator;
    this.appbar = appbar;
    this.approvalCode = approvalCode;
    this.approvalCodeData = approvalCodeData;
    this.approvalCodeLabel = approvalCodeLabel;
    this.approvalValidator = approvalValidator;
    this.approvalZone = approvalZone;
    this.buttonLayout = buttonLayout;
    this.cardAddress = cardAddress;
    this.cardName = cardName;
    this.city = city;
    this.cityLayout = cityLayout;
    this.cityValidator = cityValidator;
    this.fundBarrier = fundBarrier;
    this.fundLabel = fundLabel;
    this.homeFab = homeFab;
    this.homeLabel = homeLabel;
    this.homeZone = homeZone;
    this.locateFab = locateFab;
    this.locateLabel = locateLabel;
    this.locateZone = locateZone;
    this.nameZone = nameZone;
    this.nestedScrollview = nestedScrollview;
    this.popUpName = popUpName;
    this.recentFab = recentFab;
    this.recentLabel = recentLabel;
    this.recentZone = recentZone;
    this.shipSwitch = shipSwitch;
    this.shipSwitchLabel = shipSwitchLabel;
    this.stateSpinner = stateSpinner;
    this.toolbar = toolbar;
    this.zip = zip;
    this.zipLayout = zipLayout;
    this.zipValidator = zipValidator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which bind then searches and
    // casts; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_popup_create, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    // The root is attached to the parent before binding, so a failure in bind leaves the root
    // already added to that parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPopupCreateBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the last id tried is still available after a break.
    int id;
    // Each break jumps past the constructor call to the error path below, carrying the id of the
    // view just found missing.
    missingId: {
      // Lookups run in field name order, which decides what is reported when several views are
      // missing: with both address and zip absent, the message names address because it is checked
      // first.
      id = R.id.addDateFab;
      // findChildViewById is generic, so the assignment casts to FloatingActionButton and a view
      // of another class at this id throws ClassCastException instead of reaching the break.
      FloatingActionButton addDateFab = ViewBindings.findChildViewById(rootView, id);
      if (addDateFab == null) {
        break missingId;
      }

      id = R.id.address;
      EditTextClear address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address2;
      EditTextClear address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address2Layout;
      TextInputLayout address2Layout = ViewBindings.findChildViewById(rootView, id);
      if (address2Layout == null) {
        break missingId;
      }

      id = R.id.address2Validator;
      ValidIndicator address2Validator = ViewBindings.findChildViewById(rootView, id);
      if (address2Validator == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressValidator;
      ValidIndicator addressValidator = ViewBindings.findChildViewById(rootView, id);
      if (addressValidator == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.approvalCode;
      EditTextClear approvalCode = ViewBindings.findChildViewById(rootView, id);
      if (approvalCode == null) {
        break missingId;
      }

      id = R.id.approvalCodeData;
      TextView approvalCodeData = ViewBindings.findChildViewById(rootView, id);
      if (approvalCodeData == null) {
        break missingId;
      }

      id = R.id.approvalCodeLabel;
      TextView approvalCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (approvalCodeLabel == null) {
        break missingId;
      }

      id = R.id.approvalValidator;
      ValidIndicator approvalValidator = ViewBindings.findChildViewById(rootView, id);
      if (approvalValidator == null) {
        break missingId;
      }

      id = R.id.approvalZone;
      TextInputLayout approvalZone = ViewBindings.findChildViewById(rootView, id);
      if (approvalZone == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cardAddress;
      CardView cardAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardAddress == null) {
        break missingId;
      }

      id = R.id.cardName;
      CardView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.city;
      EditTextClear city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.cityValidator;
      ValidIndicator cityValidator = ViewBindings.findChildViewById(rootView, id);
      if (cityValidator == null) {
        break missingId;
      }

      id = R.id.fundBarrier;
      // Found and cast like the other views; a Barrier missing from the layout fails here just as
      // a visible widget would.
      Barrier fundBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fundBarrier == null) {
        break missingId;
      }

      id = R.id.fundLabel;
      TextView fundLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundLabel == null) {
        break missingId;
      }

      id = R.id.homeFab;
      FloatingActionButton homeFab = ViewBindings.findChildViewById(rootView, id);
      if (homeFab == null) {
        break missingId;
      }

      id = R.id.homeLabel;
      TextView homeLabel = ViewBindings.findChildViewById(rootView, id);
      if (homeLabel == null) {
        break missingId;
      }

      id = R.id.homeZone;
      // Because the target type is View, this lookup can fail only by being absent, never by a
      // class mismatch.
      View homeZone = ViewBindings.findChildViewById(rootView, id);
      if (homeZone == null) {
        break missingId;
      }

      id = R.id.locateFab;
      FloatingActionButton locateFab = ViewBindings.findChildViewById(rootView, id);
      if (locateFab == null) {
        break missingId;
      }

      id = R.id.locateLabel;
      TextView locateLabel = ViewBindings.findChildViewById(rootView, id);
      if (locateLabel == null) {
        break missingId;
      }

      id = R.id.locateZone;
      View locateZone = ViewBindings.findChildViewById(rootView, id);
      if (locateZone == null) {
        break missingId;
      }

      id = R.id.nameZone;
      TextInputLayout nameZone = ViewBindings.findChildViewById(rootView, id);
      if (nameZone == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      ScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.popUpName;
      EditTextClear popUpName = ViewBindings.findChildViewById(rootView, id);
      if (popUpName == null) {
        break missingId;
      }

      id = R.id.recentFab;
      FloatingActionButton recentFab = ViewBindings.findChildViewById(rootView, id);
      if (recentFab == null) {
        break missingId;
      }

      id = R.id.recentLabel;
      TextView recentLabel = ViewBindings.findChildViewById(rootView, id);
      if (recentLabel == null) {
        break missingId;
      }

      id = R.id.recentZone;
      View recentZone = ViewBindings.findChildViewById(rootView, id);
      if (recentZone == null) {
        break missingId;
      }

      id = R.id.shipSwitch;
      // Typed as the framework android.widget.Switch, so a switch widget from another library at
      // this id would fail the cast.
      Switch shipSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shipSwitch == null) {
        break missingId;
      }

      id = R.id.shipSwitchLabel;
      TextView shipSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipSwitchLabel == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      // A Spinner at this id is required even if callers never fill it with items.
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.zip;
      EditTextClear zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.zipLayout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      id = R.id.zipValidator;
      // Last of the forty checks; getting past it means every field of the binding can be filled.
      ValidIndicator zipValidator = ViewBindings.findChildViewById(rootView, id);
      if (zipValidator == null) {
        break missingId;
      }

      // Arguments must stay in constructor parameter order; since several neighbours share a type,
      // a swapped pair still compiles but binds views to the wrong fields.
      return new ActivityPopupCreateBinding((LinearLayout) rootView, addDateFab, address, address2,
          address2Layout, address2Validator, addressLayout, addressValidator, appbar, approvalCode,
          approvalCodeData, approvalCodeLabel, approvalValidator, approvalZone, buttonLayout,
          cardAddress, cardName, city, cityLayout, cityValidator, fundBarrier, fundLabel, homeFab,
          homeLabel, homeZone, locateFab, locateLabel, locateZone, nameZone, nestedScrollview,
          popUpName, recentFab, recentLabel, recentZone, shipSwitch, shipSwitchLabel, stateSpinner,
          toolbar, zip, zipLayout, zipValidator);
    }
    // getResourceName gives the package:type/entry form, such as an entry of id/zip when zip is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching binding failures must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
