/*
 * Gives typed access to the seventeen child views of the dialog_about layout, whose root is a
 * ScrollView: fourteen TextViews, an AppCompatButton, a constraint Barrier and a plain View.
 * Callers either inflate the layout through one of the inflate overloads or call bind on an
 * existing tree; both paths end in bind. bind resolves every child before building the binding, so
 * it never returns a binding with a view missing.
 */
package com.gallelor.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallelor.controls.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView androidLabel;

  @NonNull
  public final TextView androidVersion;

  @NonNull
  public final TextView appLabel;

  @NonNull
  public final TextView appVersion;

  /**
   * A ConstraintLayout Barrier is a helper view, but bind looks it up and requires it like the
   * others, so removing it from the layout breaks binding.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bugReportView;

  /**
   * Typed as AppCompatButton, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatButton closeButton;

  @NonNull
  public final TextView deviceLabel;

  @NonNull
  public final TextView deviceVersion;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Declared as a plain View, so any view class with this id satisfies bind, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView supportHours;

  @NonNull
  public final TextView supportLabel;

  @NonNull
  public final TextView supportPhone;

  @NonNull
  public final TextView supportPrivacy;

  @NonNull
  public final TextView supportTerms;

  @NonNull
  public final TextView supportTimeZone;

  private DialogAboutBinding(@NonNull ScrollView rootView, @NonNull TextView androidLabel,
      @NonNull TextView androidVersion, @NonNull TextView appLabel, @NonNull TextView appVersion,
      @NonNull Barrier barrier, @NonNull TextView bugReportView,
      @NonNull AppCompatButton closeButton, @NonNull TextView deviceLabel,
      @NonNull TextView deviceVersion, @NonNull TextView dialogTitle, @NonNull View divider,
      @NonNull TextView supportHours, @NonNull TextView supportLabel,
      @NonNull TextView supportPhone, @NonNull TextView supportPrivacy,
      @NonNull TextView supportTerms, @NonNull TextView supportTimeZone) {
    this.rootView = rootView;
    this.androidLabel = androidLabel;
    this.androidVersion = androidVersion;
    this.appLabel = appLabel;
    this.appVersion = appVersion;
    this.barrier = barrier;
    this.bugReportView = bugReportView;
    this.closeButton = closeButton;
    this.deviceLabel = deviceLabel;
    this.deviceVersion = deviceVersion;
    this.dialogTitle = dialogTitle;
    this.divider = divider;
    this.supportHours = supportHours;
    this.supportLabel = supportLabel;
    this.supportPhone = supportPhone;
    this.supportPrivacy = supportPrivacy;
    this.supportTerms = supportTerms;
    this.supportTimeZone = supportTimeZone;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached; the caller
    // must attach it elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params from it.
    // The explicit addView below does any attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in constructor-parameter order, which is alphabetical here. If both
      // supportPhone and supportHours are missing, id is R.id.supportHours at the break, and only
      // that view is reported.
      id = R.id.androidLabel;
      // findChildViewById searches the root's descendants and returns null when none has the id. A
      // view that exists with a different class passes the null check but throws
      // ClassCastException at this assignment.
      TextView androidLabel = ViewBindings.findChildViewById(rootView, id);
      if (androidLabel == null) {
        break missingId;
      }

      id = R.id.androidVersion;
      TextView androidVersion = ViewBindings.findChildViewById(rootView, id);
      if (androidVersion == null) {
        break missingId;
      }

      id = R.id.appLabel;
      TextView appLabel = ViewBindings.findChildViewById(rootView, id);
      if (appLabel == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bugReportView;
      TextView bugReportView = ViewBindings.findChildViewById(rootView, id);
      if (bugReportView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.deviceLabel;
      TextView deviceLabel = ViewBindings.findChildViewById(rootView, id);
      if (deviceLabel == null) {
        break missingId;
      }

      id = R.id.deviceVersion;
      TextView deviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (deviceVersion == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.supportHours;
      TextView supportHours = ViewBindings.findChildViewById(rootView, id);
      if (supportHours == null) {
        break missingId;
      }

      id = R.id.supportLabel;
      TextView supportLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportLabel == null) {
        break missingId;
      }

      id = R.id.supportPhone;
      TextView supportPhone = ViewBindings.findChildViewById(rootView, id);
      if (supportPhone == null) {
        break missingId;
      }

      id = R.id.supportPrivacy;
      TextView supportPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (supportPrivacy == null) {
        break missingId;
      }

      id = R.id.supportTerms;
      TextView supportTerms = ViewBindings.findChildViewById(rootView, id);
      if (supportTerms == null) {
        break missingId;
      }

      id = R.id.supportTimeZone;
      TextView supportTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (supportTimeZone == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root must itself be a ScrollView or
      // the cast throws.
      return new DialogAboutBinding((ScrollView) rootView, androidLabel, androidVersion, appLabel,
          appVersion, barrier, bugReportView, closeButton, deviceLabel, deviceVersion, dialogTitle,
          divider, supportHours, supportLabel, supportPhone, supportPrivacy, supportTerms,
          supportTimeZone);
    }
    // id still holds the value set just before the failed lookup, so the message ends with that
    // view's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
