/*
 * Binds the hanger-code update dialog layout to an object holding its root and six child views: a
 * title, a subtitle, an error message, a code input and cancel and save buttons. inflate builds
 * the tree from R.layout.dialog_update_hanger_code and passes its root to bind. bind resolves each
 * child by id in a fixed order and returns the object only if all six exist. A missing child makes
 * bind throw, so every public field of a returned instance is non-null.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class DialogUpdateHangerCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView dialogSubtitle;

  @NonNull
  public final TextView dialogTitle;

  /**
   * bind requires this view to exist in the layout; lookups by id find a view whatever its
   * visibility, so it may be hidden there.
   */
  @NonNull
  public final TextView errorMessage;

  /**
   * A plain EditText, so any EditText subclass under this id satisfies the cast in bind.
   */
  @NonNull
  public final EditText hangerCodeEditText;

  @NonNull
  public final AppCompatButton saveButton;

  private DialogUpdateHangerCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView dialogSubtitle,
      @NonNull TextView dialogTitle, @NonNull TextView errorMessage,
      @NonNull EditText hangerCodeEditText, @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogSubtitle = dialogSubtitle;
    this.dialogTitle = dialogTitle;
    this.errorMessage = errorMessage;
    this.hangerCodeEditText = hangerCodeEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateHangerCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container-derived layout params and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateHangerCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so that inflate returns the layout root that bind expects; a non-null
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_update_hanger_code, parent, false);
    // When true, parent must be non-null, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateHangerCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // The first absent view in this order stops the search and is the only one reported; if
      // errorMessage and saveButton are both missing, the message names errorMessage.
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialogSubtitle;
      TextView dialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSubtitle == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.hangerCodeEditText;
      EditText hangerCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (hangerCodeEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // All six views are non-null here; the root cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new DialogUpdateHangerCodeBinding((ConstraintLayout) rootView, cancelButton,
          dialogSubtitle, dialogTitle, errorMessage, hangerCodeEditText, saveButton);
    }
    // Looks up the full resource name of the id the failed step left behind, so the message names
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails the whole bind rather than returning an object with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
