/*
 * Holds typed references to the views of the activity_help_overlay layout, so callers need no
 * findViewById calls or casts. Both inflate overloads build the view tree and hand it to bind.
 * bind can also be called directly on a tree that is already inflated; it resolves seven child ids
 * in a fixed order and builds the object only after all of them succeed. The instance never
 * changes: every field is final and set once by the private constructor.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class ActivityHelpOverlayBinding implements ViewBinding {
  /**
   * Top of the layout, reached through getRoot; bind casts the root to ConstraintLayout, so a root
   * of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton closeFab;

  @NonNull
  public final TextView closeMessage;

  @NonNull
  public final ConstraintLayout entryZone;

  @NonNull
  public final AppCompatTextView helpSection;

  @NonNull
  public final TextView newFeature;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner topicSpinner;

  /**
   * Private, so bind is the only way to get an instance, and bind passes an argument only after
   * its null check.
   */
  private ActivityHelpOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton closeFab, @NonNull TextView closeMessage,
      @NonNull ConstraintLayout entryZone, @NonNull AppCompatTextView helpSection,
      @NonNull TextView newFeature, @NonNull RecyclerView recyclerView,
      @NonNull Spinner topicSpinner) {
    this.rootView = rootView;
    this.closeFab = closeFab;
    this.closeMessage = closeMessage;
    this.entryZone = entryZone;
    this.helpSection = helpSection;
    this.newFeature = newFeature;
    this.recyclerView = recyclerView;
    this.topicSpinner = topicSpinner;
  }

  /**
   * The ConstraintLayout return type narrows the View that ViewBinding declares, so callers can
   * use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityHelpOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching and the addView below attaches instead, so bind
    // always receives the layout's own root and never the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.activity_help_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpOverlayBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run from closeFab to topicSpinner, so when several views are absent the error names
    // the first missing one in that order.
    missingId: {
      id = R.id.closeFab;
      FloatingActionButton closeFab = ViewBindings.findChildViewById(rootView, id);
      if (closeFab == null) {
        break missingId;
      }

      id = R.id.closeMessage;
      TextView closeMessage = ViewBindings.findChildViewById(rootView, id);
      if (closeMessage == null) {
        break missingId;
      }

      id = R.id.entryZone;
      ConstraintLayout entryZone = ViewBindings.findChildViewById(rootView, id);
      if (entryZone == null) {
        break missingId;
      }

      id = R.id.helpSection;
      AppCompatTextView helpSection = ViewBindings.findChildViewById(rootView, id);
      if (helpSection == null) {
        break missingId;
      }

      id = R.id.newFeature;
      TextView newFeature = ViewBindings.findChildViewById(rootView, id);
      if (newFeature == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topicSpinner;
      Spinner topicSpinner = ViewBindings.findChildViewById(rootView, id);
      if (topicSpinner == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new ActivityHelpOverlayBinding((ConstraintLayout) rootView, closeFab, closeMessage,
          entryZone, helpSection, newFeature, recyclerView, topicSpinner);
    }
    // The label and this local share a name without clashing, since Java keeps labels in their own
    // namespace; if only topicSpinner is missing, id still holds R.id.topicSpinner here and the
    // name comes back as com.melnelix.bless:id/topicSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
