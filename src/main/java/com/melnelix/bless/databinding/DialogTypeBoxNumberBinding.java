/*
 * Binds the box-number dialog layout to an object holding its root, a box-number input, a title
 * and cancel and ok buttons. Either inflate overload builds the tree from
 * R.layout.dialog_type_box_number and passes the root to bind. bind looks up the four children by
 * id and builds the object only when all are found, throwing otherwise. As a result no instance
 * has a null public field.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

public final class DialogTypeBoxNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be an EditTextClear in the layout, since bind casts the found view to this type on
   * assignment and throws ClassCastException otherwise.
   */
  @NonNull
  public final EditTextClear boxNumber;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatButton okButton;

  private DialogTypeBoxNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextClear boxNumber, @NonNull AppCompatButton cancelButton,
      @NonNull TextView dialogTitle, @NonNull AppCompatButton okButton) {
    this.rootView = rootView;
    this.boxNumber = boxNumber;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTypeBoxNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the layout's root params are not resolved against
    // any container, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTypeBoxNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root; bind would fail on the
    // parent that an attaching inflate returns.
    View root = inflater.inflate(R.layout.dialog_type_box_number, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTypeBoxNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Lookups stop at the first miss, so with boxNumber and okButton both absent the error names
      // boxNumber.
      id = R.id.boxNumber;
      EditTextClear boxNumber = ViewBindings.findChildViewById(rootView, id);
      if (boxNumber == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Casts the root; a layout whose root is not a ConstraintLayout throws ClassCastException
      // only after every lookup has succeeded.
      return new DialogTypeBoxNumberBinding((ConstraintLayout) rootView, boxNumber, cancelButton,
          dialogTitle, okButton);
    }
    // The id of the first missing view becomes its full resource name, such as one ending in
    // id/okButton, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
