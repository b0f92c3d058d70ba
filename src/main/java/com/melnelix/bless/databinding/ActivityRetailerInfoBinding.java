/*
 * Gives typed access to the text fields and toolbar of a store info screen. inflate leads to bind,
 * which checks eight ids in alphabetical order below the root. bind stores the found views through
 * the private constructor. If one is missing, bind throws a NullPointerException naming the first
 * missing resource, so no binding with a null field is returned. The class only holds views and
 * sets no text.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_retailer_info, the store info screen: toolbar and the
 * store's text fields. Every field is non-null once bind returns.
 */
public final class ActivityRetailerInfoBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, and getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Seven of the fields are TextViews; each is matched by its own id, so swapping two ids in the
   * layout swaps which text lands where without any error here.
   */
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView loyaltyState;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView storeEmail;

  @NonNull
  public final TextView storeId;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final TextView storeState;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRetailerInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView loyaltyState, @NonNull TextView statusLabel, @NonNull TextView storeEmail,
      @NonNull TextView storeId, @NonNull TextView storeName, @NonNull TextView storeState,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.loyaltyState = loyaltyState;
    this.statusLabel = statusLabel;
    this.storeEmail = storeEmail;
    this.storeId = storeId;
    this.storeName = storeName;
    this.storeState = storeState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetailerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root inflated with no parent layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetailerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_retailer_info, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetailerInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.loyaltyState;
      TextView loyaltyState = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyState == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.storeEmail;
      TextView storeEmail = ViewBindings.findChildViewById(rootView, id);
      if (storeEmail == null) {
        break missingId;
      }

      id = R.id.storeId;
      TextView storeId = ViewBindings.findChildViewById(rootView, id);
      if (storeId == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.storeState;
      TextView storeState = ViewBindings.findChildViewById(rootView, id);
      if (storeState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, and throws ClassCastException
      // otherwise, after all eight lookups.
      return new ActivityRetailerInfoBinding((LinearLayout) rootView, address, loyaltyState,
          statusLabel, storeEmail, storeId, storeName, storeState, toolbar);
    }
    // Example: with address, loyaltyState and statusLabel found but storeEmail and storeId
    // missing, the block breaks at storeEmail, so the message names storeEmail in the form
    // package:id/storeEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
