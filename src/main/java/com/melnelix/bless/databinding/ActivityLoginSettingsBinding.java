/*
 * Exposes the twenty-three child views of the activity_login_settings layout as final, typed
 * fields. They are label text views paired with EditTextClear entries, two spinners, three cards,
 * a ConstraintLayout Barrier, the app bar and the toolbar. The root is a LinearLayout, so getRoot
 * and the cast in bind use that type. inflate hands the new tree to bind, which resolves the ids
 * in alphabetical order and builds the instance only when none is missing.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

public final class ActivityLoginSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this as LinearLayout, narrowing the View type that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Barrier is a ConstraintLayout helper, yet it is looked up like any widget; it must appear
   * somewhere in the tree below the LinearLayout root, or bind fails.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView clientIdLabel;

  @NonNull
  public final AppCompatSpinner clientIdSpinner;

  @NonNull
  public final CardView customCard;

  /**
   * One of six EditTextClear fields, each found by id like the standard widgets; a view with this
   * id but another class fails at the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final EditTextClear customerEntry;

  @NonNull
  public final TextView customerLabel;

  @NonNull
  public final EditTextClear discoveryEntry;

  @NonNull
  public final TextView discoveryLabel;

  @NonNull
  public final CardView environmentCard;

  @NonNull
  public final AppCompatSpinner environmentSpinner;

  @NonNull
  public final EditTextClear managementEntry;

  @NonNull
  public final TextView managementLabel;

  @NonNull
  public final EditTextClear nameEntry;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView pickNameLabel;

  @NonNull
  public final EditTextClear shipEntry;

  @NonNull
  public final TextView shipLabel;

  @NonNull
  public final EditTextClear storeEntry;

  @NonNull
  public final TextView storeLabel;

  @NonNull
  public final TextView timeHint;

  @NonNull
  public final CardView timeoutCard;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Many parameters share a type, nine TextView and six EditTextClear, so swapping two arguments
   * in the single call in bind would still compile; the order must match the field list.
   */
  private ActivityLoginSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull Barrier barrier, @NonNull TextView clientIdLabel,
      @NonNull AppCompatSpinner clientIdSpinner, @NonNull CardView customCard,
      @NonNull EditTextClear customerEntry, @NonNull TextView customerLabel,
      @NonNull EditTextClear discoveryEntry, @NonNull TextView discoveryLabel,
      @NonNull CardView environmentCard, @NonNull AppCompatSpinner environmentSpinner,
      @NonNull EditTextClear managementEntry, @NonNull TextView managementLabel,
      @NonNull EditTextClear nameEntry, @NonNull TextView nameLabel,
      @NonNull TextView pickNameLabel, @NonNull EditTextClear shipEntry,
      @NonNull TextView shipLabel, @NonNull EditTextClear storeEntry,
      @NonNull TextView storeLabel, @NonNull TextView timeHint, @NonNull CardView timeoutCard,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.barrier = barrier;
    this.clientIdLabel = clientIdLabel;
    this.clientIdSpinner = clientIdSpinner;
    this.customCard = customCard;
    this.customerEntry = customerEntry;
    this.customerLabel = customerLabel;
    this.discoveryEntry = discoveryEntry;
    this.discoveryLabel = discoveryLabel;
    this.environmentCard = environmentCard;
    this.environmentSpinner = environmentSpinner;
    this.managementEntry = managementEntry;
    this.managementLabel = managementLabel;
    this.nameEntry = nameEntry;
    this.nameLabel = nameLabel;
    this.pickNameLabel = pickNameLabel;
    this.shipEntry = shipEntry;
    this.shipLabel = shipLabel;
    this.storeEntry = storeEntry;
    this.storeLabel = storeLabel;
    this.timeHint = timeHint;
    this.timeoutCard = timeoutCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityLoginSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is left to addView below, which keeps
    // root as the inflated LinearLayout instead of the parent an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_login_settings, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Twenty-three checks in alphabetical order; a layout lacking only timeHint passes twenty
    // lookups and stops at the twenty-first, leaving timeoutCard and toolbar unchecked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.barrier;
      // The lookup finds the helper by id like any other view, so it needs an id in the layout.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.clientIdLabel;
      TextView clientIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (clientIdLabel == null) {
        break missingId;
      }

      id = R.id.clientIdSpinner;
      AppCompatSpinner clientIdSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clientIdSpinner == null) {
        break missingId;
      }

      id = R.id.customCard;
      CardView customCard = ViewBindings.findChildViewById(rootView, id);
      if (customCard == null) {
        break missingId;
      }

      id = R.id.customerEntry;
      EditTextClear customerEntry = ViewBindings.findChildViewById(rootView, id);
      if (customerEntry == null) {
        break missingId;
      }

      id = R.id.customerLabel;
      TextView customerLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerLabel == null) {
        break missingId;
      }

      id = R.id.discoveryEntry;
      EditTextClear discoveryEntry = ViewBindings.findChildViewById(rootView, id);
      if (discoveryEntry == null) {
        break missingId;
      }

      id = R.id.discoveryLabel;
      TextView discoveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (discoveryLabel == null) {
        break missingId;
      }

      id = R.id.environmentCard;
      CardView environmentCard = ViewBindings.findChildViewById(rootView, id);
      if (environmentCard == null) {
        break missingId;
      }

      id = R.id.environmentSpinner;
      AppCompatSpinner environmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (environmentSpinner == null) {
        break missingId;
      }

      id = R.id.managementEntry;
      EditTextClear managementEntry = ViewBindings.findChildViewById(rootView, id);
      if (managementEntry == null) {
        break missingId;
      }

      id = R.id.managementLabel;
      TextView managementLabel = ViewBindings.findChildViewById(rootView, id);
      if (managementLabel == null) {
        break missingId;
      }

      id = R.id.nameEntry;
      EditTextClear nameEntry = ViewBindings.findChildViewById(rootView, id);
      if (nameEntry == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.pickNameLabel;
      TextView pickNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickNameLabel == null) {
        break missingId;
      }

      id = R.id.shipEntry;
      EditTextClear shipEntry = ViewBindings.findChildViewById(rootView, id);
      if (shipEntry == null) {
        break missingId;
      }

      id = R.id.shipLabel;
      TextView shipLabel = ViewBindings.findChildViewById(rootView, id);
      if (shipLabel == null) {
        break missingId;
      }

      id = R.id.storeEntry;
      EditTextClear storeEntry = ViewBindings.findChildViewById(rootView, id);
      if (storeEntry == null) {
        break missingId;
      }

      id = R.id.storeLabel;
      TextView storeLabel = ViewBindings.findChildViewById(rootView, id);
      if (storeLabel == null) {
        break missingId;
      }

      id = R.id.timeHint;
      TextView timeHint = ViewBindings.findChildViewById(rootView, id);
      if (timeHint == null) {
        break missingId;
      }

      id = R.id.timeoutCard;
      CardView timeoutCard = ViewBindings.findChildViewById(rootView, id);
      if (timeoutCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind gets a root of another type, such as a
      // ConstraintLayout root from a different layout that reuses these ids.
      return new ActivityLoginSettingsBinding((LinearLayout) rootView, appbar, barrier,
          clientIdLabel, clientIdSpinner, customCard, customerEntry, customerLabel, discoveryEntry,
          discoveryLabel, environmentCard, environmentSpinner, managementEntry, managementLabel,
          nameEntry, nameLabel, pickNameLabel, shipEntry, shipLabel, storeEntry, storeLabel,
          timeHint, timeoutCard, toolbar);
    }
    // id still holds the lookup that failed, and it is resolved to its entry name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // bind and both inflate forms give either a complete binding or this exception, never a partly
    // filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
