/*
 * Binds the dialog_clear_flags layout: two buttons, three CheckBoxes, a title and the root
 * ConstraintLayout, which is also exposed as dialogFrame. The inflate methods create the tree and
 * pass its root to bind. bind looks up the six children in order, with no lookup for dialogFrame.
 * It builds the binding only when all six are found and otherwise throws a NullPointerException
 * naming the missing id.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class DialogClearFlagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton clearButton;

  @NonNull
  public final CheckBox dataCollectionFlag;

  /**
   * Holds the same object as rootView, so dialogFrame and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout dialogFrame;

  @NonNull
  public final TextView title;

  @NonNull
  public final CheckBox versionFlag;

  @NonNull
  public final CheckBox voiceFlag;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as dialogFrame.
   */
  private DialogClearFlagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton clearButton,
      @NonNull CheckBox dataCollectionFlag, @NonNull ConstraintLayout dialogFrame,
      @NonNull TextView title, @NonNull CheckBox versionFlag, @NonNull CheckBox voiceFlag) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.dataCollectionFlag = dataCollectionFlag;
    this.dialogFrame = dialogFrame;
    this.title = title;
    this.versionFlag = versionFlag;
    this.voiceFlag = voiceFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearFlagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root without a parent, so it has no parent-derived layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearFlagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout parameters, and the attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.dialog_clear_flags, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearFlagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Any failed lookup breaks out of this block with id naming that lookup.
    missingId: {
      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      AppCompatButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.dataCollectionFlag;
      CheckBox dataCollectionFlag = ViewBindings.findChildViewById(rootView, id);
      if (dataCollectionFlag == null) {
        break missingId;
      }

      // The dialog frame is the root view itself.
      ConstraintLayout dialogFrame = (ConstraintLayout) rootView;

      // Taking dialogFrame from the root cannot fail, so the id from the dataCollectionFlag lookup
      // is simply overwritten here.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.versionFlag;
      CheckBox versionFlag = ViewBindings.findChildViewById(rootView, id);
      if (versionFlag == null) {
        break missingId;
      }

      id = R.id.voiceFlag;
      CheckBox voiceFlag = ViewBindings.findChildViewById(rootView, id);
      if (voiceFlag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast, and at the dialogFrame cast
      // above, with a ClassCastException.
      return new DialogClearFlagsBinding((ConstraintLayout) rootView, cancelButton, clearButton,
          dataCollectionFlag, dialogFrame, title, versionFlag, voiceFlag);
    }
    // Names the first missing view, e.g. "Missing required view with ID:
    // com.melnelix.bless:id/voiceFlag".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
