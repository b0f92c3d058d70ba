/*
 * Gives typed access to the twelve views of R.layout.dialog_date_filter: two buttons, five text
 * views, four floating action buttons and one spinner. inflate builds the layout and forwards the
 * root to bind. bind resolves each id under that root and either returns a fully populated binding
 * or throws, naming the first missing id. Callers keep the binding as long as they need the views
 * and reach the root through getRoot.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class DialogDateFilterBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. It is private, so callers go through the
   * ViewBinding interface for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton applyButton;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView endDate;

  /**
   * Typed as a Material FloatingActionButton, so the view bound to this id must be that class or a
   * subclass. Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton endDateFab;

  @NonNull
  public final TextView monthYear;

  @NonNull
  public final FloatingActionButton nextMonthFab;

  @NonNull
  public final FloatingActionButton prevMonthFab;

  @NonNull
  public final TextView rangeLabel;

  @NonNull
  public final AppCompatSpinner rangeSpinner;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final FloatingActionButton startDateFab;

  /**
   * Private. bind is the only caller and passes views it has already checked for null, in the same
   * order as the parameters here.
   */
  private DialogDateFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton applyButton, @NonNull AppCompatButton cancelButton,
      @NonNull TextView dialogTitle, @NonNull TextView endDate,
      @NonNull FloatingActionButton endDateFab, @NonNull TextView monthYear,
      @NonNull FloatingActionButton nextMonthFab, @NonNull FloatingActionButton prevMonthFab,
      @NonNull TextView rangeLabel, @NonNull AppCompatSpinner rangeSpinner,
      @NonNull TextView startDate, @NonNull FloatingActionButton startDateFab) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.endDate = endDate;
    this.endDateFab = endDateFab;
    this.monthYear = monthYear;
    this.nextMonthFab = nextMonthFab;
    this.prevMonthFab = prevMonthFab;
    this.rangeLabel = rangeLabel;
    this.rangeSpinner = rangeSpinner;
    this.startDate = startDate;
    this.startDateFab = startDateFab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): nothing is attached, and no parent shapes the root's
   * layout params.
   */
  @NonNull
  public static DialogDateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The manual addView below keeps root pointing at the
    // layout's own top view, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_date_filter, parent, false);
    // parent has to be non-null in this case, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById is generic, so each result is cast to the declared local type on assignment.
   * A view with the right id but the wrong class fails there with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public static DialogDateFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Each step stores its id before looking it up, so a break leaves id naming the failed view.
    // Example: if only monthYear is absent, applyButton through endDateFab are found, id is set to
    // R.id.monthYear, the lookup returns null, and control jumps past the return to the throw.
    missingId: {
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

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endDateFab;
      FloatingActionButton endDateFab = ViewBindings.findChildViewById(rootView, id);
      if (endDateFab == null) {
        break missingId;
      }

      id = R.id.monthYear;
      TextView monthYear = ViewBindings.findChildViewById(rootView, id);
      if (monthYear == null) {
        break missingId;
      }

      id = R.id.nextMonthFab;
      FloatingActionButton nextMonthFab = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthFab == null) {
        break missingId;
      }

      id = R.id.prevMonthFab;
      FloatingActionButton prevMonthFab = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthFab == null) {
        break missingId;
      }

      id = R.id.rangeLabel;
      TextView rangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rangeLabel == null) {
        break missingId;
      }

      id = R.id.rangeSpinner;
      AppCompatSpinner rangeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rangeSpinner == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateFab;
      FloatingActionButton startDateFab = ViewBindings.findChildViewById(rootView, id);
      if (startDateFab == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so bind only works on a root of that class.
      return new DialogDateFilterBinding((ConstraintLayout) rootView, applyButton, cancelButton,
          dialogTitle, endDate, endDateFab, monthYear, nextMonthFab, prevMonthFab, rangeLabel,
          rangeSpinner, startDate, startDateFab);
    }
    // Turns the numeric id into its resource name, and the failure surfaces as a
    // NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
