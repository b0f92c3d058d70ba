/*
 * Binds the row_customer_note layout, a ConstraintLayout root containing a card, a LinearLayout, a
 * text view and three Material Chips, to typed fields. inflate creates the view tree and passes
 * its root to bind. bind looks up each child by id in a fixed order and builds the binding only
 * once all six are found. The first absent id ends the search and is reported by resource name in
 * a NullPointerException.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.melnelix.bless.R;

public final class RowCustomerNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardNote;

  @NonNull
  public final Chip clipboardFab;

  @NonNull
  public final Chip editFab;

  /**
   * If the view with this id is not a LinearLayout, the assignment in bind throws
   * ClassCastException, because the lookup's result is cast to the declared type.
   */
  @NonNull
  public final LinearLayout menuZone;

  @NonNull
  public final TextView notes;

  @NonNull
  public final Chip removeFab;

  /**
   * Private; bind is the only caller and has checked every argument.
   */
  private RowCustomerNoteBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardNote,
      @NonNull Chip clipboardFab, @NonNull Chip editFab, @NonNull LinearLayout menuZone,
      @NonNull TextView notes, @NonNull Chip removeFab) {
    this.rootView = rootView;
    this.cardNote = cardNote;
    this.clipboardFab = clipboardFab;
    this.editFab = editFab;
    this.menuZone = menuZone;
    this.notes = notes;
    this.removeFab = removeFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCustomerNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCustomerNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the returned view is always the row root that
    // bind expects.
    View root = inflater.inflate(R.layout.row_customer_note, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCustomerNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order cardNote, clipboardFab, editFab, menuZone, notes, removeFab. If only
      // removeFab is missing, the five earlier lookups succeed and id ends at removeFab.
      id = R.id.cardNote;
      CardView cardNote = ViewBindings.findChildViewById(rootView, id);
      if (cardNote == null) {
        break missingId;
      }

      id = R.id.clipboardFab;
      Chip clipboardFab = ViewBindings.findChildViewById(rootView, id);
      if (clipboardFab == null) {
        break missingId;
      }

      id = R.id.editFab;
      Chip editFab = ViewBindings.findChildViewById(rootView, id);
      if (editFab == null) {
        break missingId;
      }

      id = R.id.menuZone;
      LinearLayout menuZone = ViewBindings.findChildViewById(rootView, id);
      if (menuZone == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.removeFab;
      Chip removeFab = ViewBindings.findChildViewById(rootView, id);
      if (removeFab == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child is found, so a different root
      // type fails here.
      return new RowCustomerNoteBinding((ConstraintLayout) rootView, cardNote, clipboardFab, editFab,
          menuZone, notes, removeFab);
    }
    // id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
