/*
 * Keeps the item name, the list and the cancel and OK buttons of
 * R.layout.dialog_receive_confirm_quantity in final fields. inflate creates the tree and forwards
 * it to bind. bind looks up the four ids one after another and either builds the binding from all
 * of them or throws, naming the first absent id. Nothing is cached, so each inflate gives a new
 * tree and a new binding.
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
 * Holds the views of R.layout.dialog_receive_confirm_quantity, the confirm received quantity
 * dialog: item name, list and two buttons. Every field is non-null once bind returns.
 */
public final class DialogReceiveConfirmQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; the values come only from bind, after every lookup returned a view.
   */
  private DialogReceiveConfirmQuantityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView itemName,
      @NonNull AppCompatButton okButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.itemName = itemName;
    this.okButton = okButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceiveConfirmQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView on a null parent
   * throws.
   */
  @NonNull
  public static DialogReceiveConfirmQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.dialog_receive_confirm_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceiveConfirmQuantityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is cancelButton, itemName, okButton, recyclerView; if okButton is the only one
    // missing, three lookups run and okButton is reported.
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

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findChildViewById looks below the root only, so a root that itself had this id would not
      // match.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new DialogReceiveConfirmQuantityBinding((LinearLayout) rootView, cancelButton,
          itemName, okButton, recyclerView);
    }
    // Builds a readable message from the failed id, such as com.melnelix.bless:id/recyclerView,
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
