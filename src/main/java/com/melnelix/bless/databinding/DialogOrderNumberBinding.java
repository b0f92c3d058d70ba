/*
 * Wraps R.layout.dialog_order_number in typed fields for its eleven views: three buttons, six text
 * views, a progress bar and an EditTextClear. inflate creates the layout and hands its root to
 * bind. bind looks up each id under the root in a fixed order and either builds the binding or
 * throws, naming the first id it could not find. Once built, the binding simply holds these
 * references.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;
import com.gallelor.controls.EditTextClear;

public final class DialogOrderNumberBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton detailsButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView entryLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatButton searchButton;

  /**
   * Typed as EditTextClear, so the view with id searchText must be that class or a subclass.
   * Otherwise bind throws ClassCastException at its assignment.
   */
  @NonNull
  public final EditTextClear searchText;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private DialogOrderNumberBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton detailsButton,
      @NonNull TextView dialogTitle, @NonNull TextView entryLabel, @NonNull ProgressBar progressBar,
      @NonNull AppCompatButton searchButton, @NonNull EditTextClear searchText,
      @NonNull TextView status, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.cancelButton = cancelButton;
    this.detailsButton = detailsButton;
    this.dialogTitle = dialogTitle;
    this.entryLabel = entryLabel;
    this.progressBar = progressBar;
    this.searchButton = searchButton;
    this.searchText = searchText;
    this.status = status;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static DialogOrderNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps root as the layout's own top view. Attaching, if
    // requested, is done just below.
    View root = inflater.inflate(R.layout.dialog_order_number, parent, false);
    // Requires a non-null parent, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the final constructor call casts it.
   */
  @NonNull
  public static DialogOrderNumberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // id is overwritten before every lookup, so it names the failing view when control breaks out.
    // Example: with title missing, the first ten lookups pass, id becomes R.id.title, and the null
    // result sends control to the throw. Had status also been missing, only status would be
    // reported, since it is checked first.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      AppCompatButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.entryLabel;
      TextView entryLabel = ViewBindings.findChildViewById(rootView, id);
      if (entryLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditTextClear searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogOrderNumberBinding((ConstraintLayout) rootView, amount, cancelButton,
          detailsButton, dialogTitle, entryLabel, progressBar, searchButton, searchText, status,
          subtitle, title);
    }
    // getResourceName gives the id's full name, such as <package>:id/title, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
