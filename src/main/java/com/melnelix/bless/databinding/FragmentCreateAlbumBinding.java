/*
 * Binds the create-album layout's views to typed fields. inflate builds
 * R.layout.fragment_create_album and passes the tree to bind, which looks up fifteen descendants
 * by id and aborts with the resource name of the first one it cannot find. The CoordinatorLayout
 * root is stored twice, as the private rootView and as the public coordinatorLayout field. bind
 * fills the second from the root by a cast instead of a lookup.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnelix.bless.R;

public final class FragmentCreateAlbumBinding implements ViewBinding {
  /**
   * Refers to the same object as coordinatorLayout; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwitchMaterial albumEnableSwitch;

  @NonNull
  public final TextInputEditText albumName;

  @NonNull
  public final TextInputLayout albumNameLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not searched by id. bind fills it by casting the root, so it aliases rootView and never refers
   * to a nested coordinator.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatSpinner durationSpinner;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final RadioButton liveSaleRadio;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton replyToBuyRadio;

  @NonNull
  public final TextInputEditText startDate;

  @NonNull
  public final TextInputLayout startDateLayout;

  @NonNull
  public final TextInputEditText startTime;

  @NonNull
  public final TextInputLayout startTimeLayout;

  @NonNull
  public final RadioGroup typeRadioGroup;

  @NonNull
  public final TextView typeTitle;

  /**
   * Private; bind supplies sixteen views in exactly this order. Many parameters share a type:
   * three TextInputEditText, three TextInputLayout, two RadioButton, two TextView and two
   * CoordinatorLayout. An argument swap among them would compile without warning.
   */
  private FragmentCreateAlbumBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwitchMaterial albumEnableSwitch, @NonNull TextInputEditText albumName,
      @NonNull TextInputLayout albumNameLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppCompatSpinner durationSpinner,
      @NonNull TextView durationTitle, @NonNull RadioButton liveSaleRadio,
      @NonNull ProgressBar progressBar, @NonNull RadioButton replyToBuyRadio,
      @NonNull TextInputEditText startDate, @NonNull TextInputLayout startDateLayout,
      @NonNull TextInputEditText startTime, @NonNull TextInputLayout startTimeLayout,
      @NonNull RadioGroup typeRadioGroup, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.albumEnableSwitch = albumEnableSwitch;
    this.albumName = albumName;
    this.albumNameLayout = albumNameLayout;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.durationSpinner = durationSpinner;
    this.durationTitle = durationTitle;
    this.liveSaleRadio = liveSaleRadio;
    this.progressBar = progressBar;
    this.replyToBuyRadio = replyToBuyRadio;
    this.startDate = startDate;
    this.startDateLayout = startDateLayout;
    this.startTime = startTime;
    this.startTimeLayout = startTimeLayout;
    this.typeRadioGroup = typeRadioGroup;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params from the XML root are not applied against any
   * container.
   */
  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always unattached, and the view is added to parent afterwards only when
   * attachToRoot is set. Setting it therefore requires a non-null parent, and bind always receives
   * the layout's own root.
   */
  @NonNull
  public static FragmentCreateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.fragment_create_album, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id and then checks for null, so a break leaves id naming the first missing
   * view. Views after it are never looked up.
   */
  @NonNull
  public static FragmentCreateAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.albumEnableSwitch;
      SwitchMaterial albumEnableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (albumEnableSwitch == null) {
        break missingId;
      }

      id = R.id.albumName;
      TextInputEditText albumName = ViewBindings.findChildViewById(rootView, id);
      if (albumName == null) {
        break missingId;
      }

      id = R.id.albumNameLayout;
      TextInputLayout albumNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumNameLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Set by a cast, with no null check and without changing id, so a later failed lookup still
      // reports its own id. A root of another class throws ClassCastException here, before any
      // later lookups run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.durationSpinner;
      AppCompatSpinner durationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (durationSpinner == null) {
        break missingId;
      }

      id = R.id.durationTitle;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.liveSaleRadio;
      RadioButton liveSaleRadio = ViewBindings.findChildViewById(rootView, id);
      if (liveSaleRadio == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.replyToBuyRadio;
      RadioButton replyToBuyRadio = ViewBindings.findChildViewById(rootView, id);
      if (replyToBuyRadio == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextInputEditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      TextInputLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextInputEditText startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.startTimeLayout;
      TextInputLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.typeRadioGroup;
      RadioGroup typeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      id = R.id.typeTitle;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // rootView fills the root slot directly and the coordinatorLayout slot through the local
      // cast above, so both fields hold one object.
      return new FragmentCreateAlbumBinding((CoordinatorLayout) rootView, albumEnableSwitch,
          albumName, albumNameLayout, contentLayout, coordinatorLayout, durationSpinner,
          durationTitle, liveSaleRadio, progressBar, replyToBuyRadio, startDate, startDateLayout,
          startTime, startTimeLayout, typeRadioGroup, typeTitle);
    }
    // getResourceName gives a readable package:type/name string instead of a raw integer for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
