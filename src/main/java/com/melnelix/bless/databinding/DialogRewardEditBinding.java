/*
 * Wraps the reward-edit dialog layout in an object whose final fields hold its root and sixteen
 * required child views, so callers reach them without repeated lookups. Either inflate overload
 * builds the view tree from R.layout.dialog_reward_edit and hands the root to bind. A caller
 * holding a view inflated some other way can call bind directly. bind resolves every child by id
 * in a fixed order and constructs the object only once all sixteen are found. If any child is
 * absent it throws instead of returning a partial object, so every public field of an instance is
 * non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

/**
 * Instances come only from bind, since the constructor is private; they hold view references and
 * no other state.
 */
public final class DialogRewardEditBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adjustmentArrow;

  @NonNull
  public final TextView adjustmentLabel;

  @NonNull
  public final TextView adjustments;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView currentPoints;

  @NonNull
  public final TextView currentPointsLabel;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView earned;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final TextView nextReward;

  /**
   * The view with id notes must really be an EditTextClear: the generic lookup in bind is cast to
   * this type on assignment, and a plain EditText there would throw ClassCastException.
   */
  @NonNull
  public final EditTextClear notes;

  @NonNull
  public final EditText points;

  @NonNull
  public final AppCompatButton pointsAddButton;

  @NonNull
  public final TextView pointsLabel;

  @NonNull
  public final AppCompatButton pointsMinusButton;

  /**
   * Does no checks of its own; it relies on bind having already rejected every null view.
   */
  private DialogRewardEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adjustmentArrow, @NonNull TextView adjustmentLabel,
      @NonNull TextView adjustments, @NonNull AppCompatButton applyButton,
      @NonNull AppCompatButton cancelButton, @NonNull TextView currentPoints,
      @NonNull TextView currentPointsLabel, @NonNull TextView dialogTitle, @NonNull TextView earned,
      @NonNull TextView messageLabel, @NonNull TextView nextReward,
      @NonNull EditTextClear notes, @NonNull EditText points,
      @NonNull AppCompatButton pointsAddButton, @NonNull TextView pointsLabel,
      @NonNull AppCompatButton pointsMinusButton) {
    this.rootView = rootView;
    this.adjustmentArrow = adjustmentArrow;
    this.adjustmentLabel = adjustmentLabel;
    this.adjustments = adjustments;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.currentPoints = currentPoints;
    this.currentPointsLabel = currentPointsLabel;
    this.dialogTitle = dialogTitle;
    this.earned = earned;
    this.messageLabel = messageLabel;
    this.nextReward = nextReward;
    this.notes = notes;
    this.points = points;
    this.pointsAddButton = pointsAddButton;
    this.pointsLabel = pointsLabel;
    this.pointsMinusButton = pointsMinusButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogRewardEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // the root is attached nowhere, so the caller must place getRoot() into a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, because with true inflate returns the
    // parent rather than the layout root, and bind needs the root. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_reward_edit, parent, false);
    // A caller that passes true must also pass a non-null parent, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast at construction throws
   * ClassCastException, but only after all sixteen lookups have succeeded.
   */
  @NonNull
  public static DialogRewardEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      // Lookups run in this order and the first miss ends the search: if both notes and points are
      // absent, the error names notes, because the break at notes skips the points lookup.
      id = R.id.adjustmentArrow;
      AppCompatImageView adjustmentArrow = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentArrow == null) {
        break missingId;
      }

      id = R.id.adjustmentLabel;
      TextView adjustmentLabel = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentLabel == null) {
        break missingId;
      }

      id = R.id.adjustments;
      TextView adjustments = ViewBindings.findChildViewById(rootView, id);
      if (adjustments == null) {
        break missingId;
      }

      id = R.id.applyButton;
      AppCompatButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.currentPoints;
      TextView currentPoints = ViewBindings.findChildViewById(rootView, id);
      if (currentPoints == null) {
        break missingId;
      }

      id = R.id.currentPointsLabel;
      TextView currentPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentPointsLabel == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.earned;
      TextView earned = ViewBindings.findChildViewById(rootView, id);
      if (earned == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.nextReward;
      TextView nextReward = ViewBindings.findChildViewById(rootView, id);
      if (nextReward == null) {
        break missingId;
      }

      id = R.id.notes;
      EditTextClear notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.points;
      EditText points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.pointsAddButton;
      AppCompatButton pointsAddButton = ViewBindings.findChildViewById(rootView, id);
      if (pointsAddButton == null) {
        break missingId;
      }

      id = R.id.pointsLabel;
      TextView pointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pointsLabel == null) {
        break missingId;
      }

      id = R.id.pointsMinusButton;
      AppCompatButton pointsMinusButton = ViewBindings.findChildViewById(rootView, id);
      if (pointsMinusButton == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument here is non-null.
      return new DialogRewardEditBinding((ConstraintLayout) rootView, adjustmentArrow,
          adjustmentLabel, adjustments, applyButton, cancelButton, currentPoints,
          currentPointsLabel, dialogTitle, earned, messageLabel, nextReward, notes, points,
          pointsAddButton, pointsLabel, pointsMinusButton);
    }
    // getResourceName turns the numeric id left in id into its full package:type/entry name, so a
    // missing earned view yields a message ending in id/earned.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException at bind time rather than as a null
    // field that would fail later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
