/*
 * Holds typed views for the customer-notes layout under a LinearLayout root: an AppBarLayout, a
 * Toolbar, a CardView, two TextViews, a plain View and an AppCompatEditText. Instances come from
 * inflate or bind. bind resolves all seven children by id and throws with the name of the first
 * missing one, so no field is ever null.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnelix.bless.R;

public final class FragmentCustomerNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CardView cardNote;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final TextView emojiNote;

  /**
   * Typed only as View, so any widget class under this id satisfies bind. Callers who need a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View entryZone;

  @NonNull
  public final AppCompatEditText notes;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; the argument order from bind must follow this parameter list. charCount and emojiNote
   * are both TextView, so swapping them would compile.
   */
  private FragmentCustomerNotesBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CardView cardNote, @NonNull TextView charCount, @NonNull TextView emojiNote,
      @NonNull View entryZone, @NonNull AppCompatEditText notes, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cardNote = cardNote;
    this.charCount = charCount;
    this.emojiNote = emojiNote;
    this.entryZone = entryZone;
    this.notes = notes;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is unattached; attachToRoot only triggers a later addView, which needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentCustomerNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.fragment_customer_notes, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order here decides which id is reported when more than one view is missing.
   */
  @NonNull
  public static FragmentCustomerNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cardNote;
      CardView cardNote = ViewBindings.findChildViewById(rootView, id);
      if (cardNote == null) {
        break missingId;
      }

      id = R.id.charCount;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.emojiNote;
      TextView emojiNote = ViewBindings.findChildViewById(rootView, id);
      if (emojiNote == null) {
        break missingId;
      }

      id = R.id.entryZone;
      // findChildViewById is generic, so the typed lookups elsewhere throw ClassCastException at
      // assignment if the widget has the wrong class. Here the target is View, so any widget is
      // accepted.
      View entryZone = ViewBindings.findChildViewById(rootView, id);
      if (entryZone == null) {
        break missingId;
      }

      id = R.id.notes;
      AppCompatEditText notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passing in declaration order keeps each view in its matching field; the root must be a
      // LinearLayout for the cast to work.
      return new FragmentCustomerNotesBinding((LinearLayout) rootView, appbar, cardNote, charCount,
          emojiNote, entryZone, notes, toolbar);
    }
    // Reached only after a break, so id holds the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
