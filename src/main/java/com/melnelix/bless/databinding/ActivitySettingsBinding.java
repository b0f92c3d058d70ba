/*
 * Looks up nine views of the settings layout by id and keeps them in final fields, so screen code
 * can read them directly. Callers either call inflate, which creates the view tree from
 * R.layout.activity_settings and hands it to bind, or call bind on a tree they already have. bind
 * checks each id in turn and fails fast with the id's resource name if any view is absent, so a
 * binding never exists with a missing view.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

/**
 * Holds the views of R.layout.activity_settings, the settings screen: toolbar, state and theme
 * spinners, dark switch and the two sound switches. Every field is non-null once bind returns.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat darkSwitch;

  @NonNull
  public final TextView soundOrderCompleteLabel;

  @NonNull
  public final SwitchCompat soundOrderCompleteSwitch;

  @NonNull
  public final TextView soundPaidLabel;

  @NonNull
  public final SwitchCompat soundPaidSwitch;

  @NonNull
  public final AppCompatButton soundTest;

  @NonNull
  public final AppCompatSpinner stateSpinner;

  @NonNull
  public final AppCompatSpinner themeSpinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and only after every lookup has
   * succeeded; the root is kept out of the public fields and is reached through getRoot.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat darkSwitch,
      @NonNull TextView soundOrderCompleteLabel, @NonNull SwitchCompat soundOrderCompleteSwitch,
      @NonNull TextView soundPaidLabel, @NonNull SwitchCompat soundPaidSwitch,
      @NonNull AppCompatButton soundTest, @NonNull AppCompatSpinner stateSpinner,
      @NonNull AppCompatSpinner themeSpinner, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.darkSwitch = darkSwitch;
    this.soundOrderCompleteLabel = soundOrderCompleteLabel;
    this.soundOrderCompleteSwitch = soundOrderCompleteSwitch;
    this.soundPaidLabel = soundPaidLabel;
    this.soundPaidSwitch = soundPaidSwitch;
    this.soundTest = soundTest;
    this.stateSpinner = stateSpinner;
    this.themeSpinner = themeSpinner;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the type bind casts the root to; this is
   * the view to hand to the activity as its content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the root
   * is left unattached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so the root is added once.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are missing the message names the first
    // one checked: with both darkSwitch and toolbar absent it reports darkSwitch.
    missingId: {
      id = R.id.darkSwitch;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view has the id.
      SwitchCompat darkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (darkSwitch == null) {
        break missingId;
      }

      id = R.id.soundOrderCompleteLabel;
      TextView soundOrderCompleteLabel = ViewBindings.findChildViewById(rootView, id);
      if (soundOrderCompleteLabel == null) {
        break missingId;
      }

      id = R.id.soundOrderCompleteSwitch;
      SwitchCompat soundOrderCompleteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundOrderCompleteSwitch == null) {
        break missingId;
      }

      id = R.id.soundPaidLabel;
      TextView soundPaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (soundPaidLabel == null) {
        break missingId;
      }

      id = R.id.soundPaidSwitch;
      SwitchCompat soundPaidSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundPaidSwitch == null) {
        break missingId;
      }

      id = R.id.soundTest;
      AppCompatButton soundTest = ViewBindings.findChildViewById(rootView, id);
      if (soundTest == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      AppCompatSpinner stateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.themeSpinner;
      AppCompatSpinner themeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (themeSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; it runs
      // only after all nine lookups returned non-null.
      return new ActivitySettingsBinding((LinearLayout) rootView, darkSwitch,
          soundOrderCompleteLabel, soundOrderCompleteSwitch, soundPaidLabel, soundPaidSwitch,
          soundTest, stateSpinner, themeSpinner, toolbar);
    }
    // getResourceName gives the full name in package:type/entry form, for example
    // com.melnelix.bless:id/darkSwitch, so the message points at the exact layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
