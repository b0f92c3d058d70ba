/*
 * Holds typed references to every view in the billing address layout, so callers do not have to
 * look views up by id again. An instance comes either from inflate, which builds
 * R.layout.fragment_billing_address and hands the tree to bind, or from bind called directly on an
 * already inflated tree. bind resolves all fifteen child views up front and stops at the first one
 * it cannot find, reporting that view's resource name. Because of this, a constructed instance has
 * no null fields, and it keeps no state beyond these references.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;
import com.gallelor.controls.ValidIndicator;

public final class FragmentBillingAddressBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout. bind casts the passed view to this type, so a layout whose
   * root is any other class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextClear address;

  @NonNull
  public final EditTextClear address2;

  @NonNull
  public final TextInputLayout address2Layout;

  @NonNull
  public final ValidIndicator address2Validator;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final ValidIndicator addressValidator;

  @NonNull
  public final CardView addressZone;

  @NonNull
  public final EditTextClear city;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final ValidIndicator cityValidator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final EditTextClear zip;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final ValidIndicator zipValidator;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null, so none
   * of these assignments stores a null.
   */
  private FragmentBillingAddressBinding(@NonNull LinearLayout rootView, @NonNull EditTextClear address,
      @NonNull EditTextClear address2, @NonNull TextInputLayout address2Layout,
      @NonNull ValidIndicator address2Validator, @NonNull TextInputLayout addressLayout,
      @NonNull ValidIndicator addressValidator, @NonNull CardView addressZone,
      @NonNull EditTextClear city, @NonNull TextInputLayout cityLayout,
      @NonNull ValidIndicator cityValidator, @NonNull ScrollView scrollView,
      @NonNull Spinner stateSpinner, @NonNull EditTextClear zip,
      @NonNull TextInputLayout zipLayout, @NonNull ValidIndicator zipValidator) {
    this.rootView = rootView;
    this.address = address;
    this.address2 = address2;
    this.address2Layout = address2Layout;
    this.address2Validator = address2Validator;
    this.addressLayout = addressLayout;
    this.addressValidator = addressValidator;
    this.addressZone = addressZone;
    this.city = city;
    this.cityLayout = cityLayout;
    this.cityValidator = cityValidator;
    this.scrollView = scrollView;
    this.stateSpinner = stateSpinner;
    this.zip = zip;
    this.zipLayout = zipLayout;
    this.zipValidator = zipValidator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attach, so the root's XML layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and then added with addView. The parent still supplies
   * layout params during inflation, and bind receives the inflated root itself rather than the
   * parent that LayoutInflater returns when it attaches. When attachToRoot is true, parent must be
   * non-null because it is dereferenced.
   */
  @NonNull
  public static FragmentBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.fragment_billing_address, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order inside the labeled block. The first miss breaks out, so only one
   * missing view is reported even when several are absent.
   */
  @NonNull
  public static FragmentBillingAddressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, the code below the block still
      // knows which view failed.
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

      id = R.id.addressZone;
      CardView addressZone = ViewBindings.findChildViewById(rootView, id);
      if (addressZone == null) {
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

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      Spinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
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
      ValidIndicator zipValidator = ViewBindings.findChildViewById(rootView, id);
      if (zipValidator == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. Argument order must match the constructor's
      // parameter order: several arguments share a type (EditTextClear, TextInputLayout,
      // ValidIndicator), so swapping two of them would still compile.
      return new FragmentBillingAddressBinding((LinearLayout) rootView, address, address2,
          address2Layout, address2Validator, addressLayout, addressValidator, addressZone, city,
          cityLayout, cityValidator, scrollView, stateSpinner, zip, zipLayout, zipValidator);
    }
    // Runs only after a break, since a successful bind returns inside the block. It turns the
    // numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
