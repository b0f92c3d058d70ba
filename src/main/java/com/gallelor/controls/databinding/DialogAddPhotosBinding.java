/*
 * Gives typed access to the dialog_add_photos layout: four TextViews, three FloatingActionButtons,
 * and the ConstraintLayout root exposed a second time as dialogFrame. Both inflate overloads
 * inflate the layout and delegate to bind. bind checks seven children in turn and builds the
 * binding only when all of them are present.
 */
package com.gallelor.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gallelor.controls.R;

public final class DialogAddPhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraFirst;

  @NonNull
  public final FloatingActionButton cameraFirstFab;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout dialogFrame;

  @NonNull
  public final TextView docFirst;

  @NonNull
  public final FloatingActionButton docFirstFab;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView galleryFirst;

  @NonNull
  public final FloatingActionButton galleryFirstFab;

  private DialogAddPhotosBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cameraFirst,
      @NonNull FloatingActionButton cameraFirstFab, @NonNull ConstraintLayout dialogFrame,
      @NonNull TextView docFirst, @NonNull FloatingActionButton docFirstFab,
      @NonNull TextView firstLabel, @NonNull TextView galleryFirst,
      @NonNull FloatingActionButton galleryFirstFab) {
    this.rootView = rootView;
    this.cameraFirst = cameraFirst;
    this.cameraFirstFab = cameraFirstFab;
    this.dialogFrame = dialogFrame;
    this.docFirst = docFirst;
    this.docFirstFab = docFirstFab;
    this.firstLabel = firstLabel;
    this.galleryFirst = galleryFirst;
    this.galleryFirstFab = galleryFirstFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPhotosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cameraFirst;
      TextView cameraFirst = ViewBindings.findChildViewById(rootView, id);
      if (cameraFirst == null) {
        break missingId;
      }

      id = R.id.cameraFirstFab;
      FloatingActionButton cameraFirstFab = ViewBindings.findChildViewById(rootView, id);
      if (cameraFirstFab == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up, because findChildViewById only
      // searches below the root. No null check is needed here, but a root that is not a
      // ConstraintLayout throws ClassCastException before the remaining lookups run.
      ConstraintLayout dialogFrame = (ConstraintLayout) rootView;

      // If cameraFirst and cameraFirstFab were found but docFirst is missing, id is R.id.docFirst
      // at the break and the error names docFirst, never a later view.
      id = R.id.docFirst;
      TextView docFirst = ViewBindings.findChildViewById(rootView, id);
      if (docFirst == null) {
        break missingId;
      }

      id = R.id.docFirstFab;
      FloatingActionButton docFirstFab = ViewBindings.findChildViewById(rootView, id);
      if (docFirstFab == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.galleryFirst;
      TextView galleryFirst = ViewBindings.findChildViewById(rootView, id);
      if (galleryFirst == null) {
        break missingId;
      }

      id = R.id.galleryFirstFab;
      FloatingActionButton galleryFirstFab = ViewBindings.findChildViewById(rootView, id);
      if (galleryFirstFab == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and dialogFrame are passed as the same
      // object.
      return new DialogAddPhotosBinding((ConstraintLayout) rootView, cameraFirst, cameraFirstFab,
          dialogFrame, docFirst, docFirstFab, firstLabel, galleryFirst, galleryFirstFab);
    }
    // getResourceName turns the failing id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
