/*
 * Binds a reward-editing row that pairs a points field with add and minus buttons and a label, all
 * children of a ConstraintLayout root. Callers inflate or hand over an existing view, and bind
 * resolves each child before creating the instance. Any click or text handling is wired by callers
 * on the exposed fields.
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

public final class RowRewardEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final AppCompatButton minusButton;

  @NonNull
  public final TextView rewardLabel;

  @NonNull
  public final EditText rewardPoints;

  private RowRewardEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addButton, @NonNull AppCompatButton minusButton,
      @NonNull TextView rewardLabel, @NonNull EditText rewardPoints) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.minusButton = minusButton;
    this.rewardLabel = rewardLabel;
    this.rewardPoints = rewardPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRewardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRewardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step; adding to it happens in the branch
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_reward_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRewardEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run addButton, minusButton, rewardLabel, rewardPoints; id is set before each
      // search so a failure can report exactly that view.
      id = R.id.addButton;
      AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.minusButton;
      AppCompatButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.rewardLabel;
      TextView rewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (rewardLabel == null) {
        break missingId;
      }

      id = R.id.rewardPoints;
      // The variable's declared type fixes what findChildViewById returns, so rewardPoints must be
      // an EditText in the layout or the assignment fails with ClassCastException.
      EditText rewardPoints = ViewBindings.findChildViewById(rootView, id);
      if (rewardPoints == null) {
        break missingId;
      }

      // Only a fully resolved set reaches the constructor, so every public field is non-null,
      // matching its annotation.
      return new RowRewardEditBinding((ConstraintLayout) rootView, addButton, minusButton,
          rewardLabel, rewardPoints);
    }
    // Converts the int left in id to the resource's full name, turning a layout mismatch into a
    // readable NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
