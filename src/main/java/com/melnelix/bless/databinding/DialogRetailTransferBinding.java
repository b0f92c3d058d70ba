/*
 * Binds seven views of R.layout.dialog_retail_transfer to final fields: the search entry, the
 * store name and email labels, the progress bar and the cancel, search and transfer buttons.
 * inflate creates the tree and passes it to bind, and bind may also be called on a tree inflated
 * elsewhere. bind resolves the ids in a fixed order, and only when all seven are found does it
 * construct the binding, whose fields are then never reassigned. If any id is absent, bind throws
 * with that id's resource name.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

/**
 * Holds the views of R.layout.dialog_retail_transfer, the retailer transfer dialog: search entry,
 * found store's name and email, progress bar and three buttons. Every field is non-null once bind
 * returns.
 */
public final class DialogRetailTransferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton searchButton;

  @NonNull
  public final EditTextClear searchText;

  @NonNull
  public final TextView storeEmail;

  @NonNull
  public final TextView storeName;

  @NonNull
  public final AppCompatButton transferButton;

  /**
   * Each argument is a view that has already been found; the constructor only stores them and does
   * no lookups or checks itself.
   */
  private DialogRetailTransferBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton searchButton, @NonNull EditTextClear searchText,
      @NonNull TextView storeEmail, @NonNull TextView storeName,
      @NonNull AppCompatButton transferButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.searchButton = searchButton;
    this.searchText = searchText;
    this.storeEmail = storeEmail;
    this.storeName = storeName;
    this.transferButton = transferButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRetailTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; if attachToParent is true, the root is added afterwards with
   * addView, which needs parent to be non-null.
   */
  @NonNull
  public static DialogRetailTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.dialog_retail_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetailTransferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is cancelButton, progressBar, searchButton, searchText, storeEmail, storeName,
    // transferButton; with storeEmail and storeName both missing, five lookups run and storeEmail
    // is reported.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Returns null rather than throwing when no descendant has the id; the null check below
      // turns that into a break.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditTextClear searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.storeEmail;
      TextView storeEmail = ViewBindings.findChildViewById(rootView, id);
      if (storeEmail == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.transferButton;
      AppCompatButton transferButton = ViewBindings.findChildViewById(rootView, id);
      if (transferButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup; a different root type raises
      // ClassCastException here.
      return new DialogRetailTransferBinding((LinearLayout) rootView, cancelButton, progressBar,
          searchButton, searchText, storeEmail, storeName, transferButton);
    }
    // id still holds the failed lookup, so the message reads, for example, Missing required view
    // with ID: com.melnelix.bless:id/storeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
