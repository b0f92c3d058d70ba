/*
 * Gives typed access to the dialog_speech layout: three AppCompatImageViews and four TextViews
 * under a ConstraintLayout root. Inflating through either overload ends in bind, which can also
 * wrap a tree inflated elsewhere. bind fetches the seven children in constructor order and throws
 * a NullPointerException naming the first id it cannot find, so no field of a returned binding is
 * null.
 */
package com.gallelor.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelor.controls.R;

public final class DialogSpeechBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView rather than any Button class. The binding attaches no click
   * handling, so the caller must set any it needs.
   */
  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final TextView listening;

  @NonNull
  public final TextView startTalking;

  @NonNull
  public final AppCompatImageView voiceCircle;

  @NonNull
  public final AppCompatImageView voiceImage;

  @NonNull
  public final TextView whatKnown;

  @NonNull
  public final TextView whatKnownLabel;

  private DialogSpeechBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelButton, @NonNull TextView listening,
      @NonNull TextView startTalking, @NonNull AppCompatImageView voiceCircle,
      @NonNull AppCompatImageView voiceImage, @NonNull TextView whatKnown,
      @NonNull TextView whatKnownLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.listening = listening;
    this.startTalking = startTalking;
    this.voiceCircle = voiceCircle;
    this.voiceImage = voiceImage;
    this.whatKnown = whatKnown;
    this.whatKnownLabel = whatKnownLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterward keeps a single attach path.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_speech, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeechBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the message after the block name the failing
      // view; for example, a missing voiceImage leaves id at R.id.voiceImage.
      id = R.id.cancelButton;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.listening;
      TextView listening = ViewBindings.findChildViewById(rootView, id);
      if (listening == null) {
        break missingId;
      }

      id = R.id.startTalking;
      TextView startTalking = ViewBindings.findChildViewById(rootView, id);
      if (startTalking == null) {
        break missingId;
      }

      id = R.id.voiceCircle;
      AppCompatImageView voiceCircle = ViewBindings.findChildViewById(rootView, id);
      if (voiceCircle == null) {
        break missingId;
      }

      id = R.id.voiceImage;
      AppCompatImageView voiceImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceImage == null) {
        break missingId;
      }

      id = R.id.whatKnown;
      TextView whatKnown = ViewBindings.findChildViewById(rootView, id);
      if (whatKnown == null) {
        break missingId;
      }

      id = R.id.whatKnownLabel;
      TextView whatKnownLabel = ViewBindings.findChildViewById(rootView, id);
      if (whatKnownLabel == null) {
        break missingId;
      }

      // Reached only after all seven lookups return views; a root of any class other than
      // ConstraintLayout throws ClassCastException here.
      return new DialogSpeechBinding((ConstraintLayout) rootView, cancelButton, listening,
          startTalking, voiceCircle, voiceImage, whatKnown, whatKnownLabel);
    }
    // getResourceName gives the full package:type/entry name for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
