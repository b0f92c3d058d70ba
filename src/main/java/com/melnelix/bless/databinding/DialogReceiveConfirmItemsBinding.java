/*
 * Collects the item name label, the list and the cancel, no and yes buttons of
 * R.layout.dialog_receive_confirm_items in final fields so dialog code can fill and wire them.
 * inflate turns the layout into a view tree and hands it to bind, which resolves the five ids in a
 * set order and stops at the first one that is absent. A returned binding therefore always has all
 * five views; a failed bind throws instead of returning a partial object.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.dialog_receive_confirm_items, the confirm received items dialog: item
 * name, list and three buttons. Every field is non-null once bind returns.
 */
public final class DialogReceiveConfirmItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final AppCompatButton noButton;

  /**
   * Only the view is held here; nothing in this class sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton yesButton;

  private DialogReceiveConfirmItemsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView itemName,
      @NonNull AppCompatButton noButton, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatButton yesButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.itemName = itemName;
    this.noButton = noButton;
    this.recyclerView = recyclerView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created detached, with no parent to build
   * layout params from.
   */
  @NonNull
  public static DialogReceiveConfirmItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceiveConfirmItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.dialog_receive_confirm_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveConfirmItemsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checked in the order cancelButton, itemName, noButton, recyclerView, yesButton; with
    // noButton and yesButton both missing, the message names noButton.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.noButton;
      AppCompatButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      AppCompatButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // All five lookups succeeded; the root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new DialogReceiveConfirmItemsBinding((LinearLayout) rootView, cancelButton, itemName,
          noButton, recyclerView, yesButton);
    }
    // id holds the last value tried, the one whose lookup returned null, so getResourceName yields
    // its full name, such as com.melnelix.bless:id/yesButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
