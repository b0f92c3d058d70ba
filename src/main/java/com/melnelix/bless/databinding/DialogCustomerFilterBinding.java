/*
 * Collects typed references to the views of R.layout.dialog_customer_filter, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the layout and pass its root to
 * bind, which is the only caller of the private constructor. bind checks eleven child ids in a
 * fixed order and throws on the first one it cannot find, so a returned instance has every field
 * set. The binding only holds references to the layout's views and copies nothing.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class DialogCustomerFilterBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is kept private and handed out only through getRoot, which
   * is what ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final RadioButton ascendRadio;

  /**
   * This is a ConstraintLayout helper rather than a visible widget, yet bind still treats its
   * absence as a missing view.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final RadioButton descendRadio;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final AppCompatSpinner filterSpinner;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatSpinner sortSpinner;

  @NonNull
  public final TextView sortedLabel;

  private DialogCustomerFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton applyButton, @NonNull RadioButton ascendRadio,
      @NonNull Barrier barrier, @NonNull AppCompatButton cancelButton,
      @NonNull RadioButton descendRadio, @NonNull TextView dialogTitle,
      @NonNull TextView filterLabel, @NonNull AppCompatSpinner filterSpinner,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatSpinner sortSpinner,
      @NonNull TextView sortedLabel) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.ascendRadio = ascendRadio;
    this.barrier = barrier;
    this.cancelButton = cancelButton;
    this.descendRadio = descendRadio;
    this.dialogTitle = dialogTitle;
    this.filterLabel = filterLabel;
    this.filterSpinner = filterSpinner;
    this.radioGroup = radioGroup;
    this.sortSpinner = sortSpinner;
    this.sortedLabel = sortedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching, so the root gets no layout params
   * built from a container.
   */
  @NonNull
  public static DialogCustomerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomerFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so the call returns the
    // layout's own root rather than parent. A non-null parent still supplies layout params for it.
    View root = inflater.inflate(R.layout.dialog_customer_filter, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, because the constructor call casts it. Any other
   * root class throws ClassCastException once all lookups pass.
   */
  @NonNull
  public static DialogCustomerFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. Lookups run in
    // alphabetical order and only the first gap is reported: with ascendRadio and sortSpinner both
    // absent, the message names ascendRadio.
    missingId: {
      id = R.id.applyButton;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.ascendRadio;
      RadioButton ascendRadio = ViewBindings.findChildViewById(rootView, id);
      if (ascendRadio == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descendRadio;
      RadioButton descendRadio = ViewBindings.findChildViewById(rootView, id);
      if (descendRadio == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filterSpinner;
      AppCompatSpinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.sortSpinner;
      AppCompatSpinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.sortedLabel;
      TextView sortedLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortedLabel == null) {
        break missingId;
      }

      return new DialogCustomerFilterBinding((ConstraintLayout) rootView, applyButton, ascendRadio,
          barrier, cancelButton, descendRadio, dialogTitle, filterLabel, filterSpinner, radioGroup,
          sortSpinner, sortedLabel);
    }
    // getResourceName turns the int back into its package:type/entry text, giving a message such
    // as Missing required view with ID: <package>:id/applyButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
