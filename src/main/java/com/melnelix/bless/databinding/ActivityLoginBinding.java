/*
 * Binds the fourteen child views of the activity_login layout to final fields of their exact
 * widget types, among them the sign-in button, a browser spinner, a BlessBusy view and several
 * text views. A caller either inflates a fresh tree, which goes straight to bind, or calls bind on
 * an existing tree. bind verifies every id before it builds the object, so a returned instance
 * never holds a null field. The views are only referenced here; none is configured.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;
import com.gallelor.controls.BlessBusy;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Root of the tree, stored from the cast argument of bind rather than looked up by id like the
   * fourteen children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authMessage;

  @NonNull
  public final AppCompatImageView bgImage;

  @NonNull
  public final AppCompatSpinner browserSpinner;

  @NonNull
  public final AppCompatImageView companyLogo;

  @NonNull
  public final FloatingActionButton debugHelp;

  @NonNull
  public final CardView logoCard;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final TextView problem;

  @NonNull
  public final BlessBusy progressBar;

  @NonNull
  public final AppCompatButton signIn;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView welcome;

  @NonNull
  public final CardView welcomeCard;

  /**
   * Parameters follow the same order as the lookups in bind; adding a view means adding a field, a
   * parameter, an assignment and a lookup together.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authMessage,
      @NonNull AppCompatImageView bgImage, @NonNull AppCompatSpinner browserSpinner,
      @NonNull AppCompatImageView companyLogo, @NonNull FloatingActionButton debugHelp,
      @NonNull CardView logoCard, @NonNull LinearLayout logoLayout, @NonNull TextView poweredBy,
      @NonNull TextView problem, @NonNull BlessBusy progressBar, @NonNull AppCompatButton signIn,
      @NonNull TextView version, @NonNull TextView welcome, @NonNull CardView welcomeCard) {
    this.rootView = rootView;
    this.authMessage = authMessage;
    this.bgImage = bgImage;
    this.browserSpinner = browserSpinner;
    this.companyLogo = companyLogo;
    this.debugHelp = debugHelp;
    this.logoCard = logoCard;
    this.logoLayout = logoLayout;
    this.poweredBy = poweredBy;
    this.problem = problem;
    this.progressBar = progressBar;
    this.signIn = signIn;
    this.version = version;
    this.welcome = welcome;
    this.welcomeCard = welcomeCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the addView below does it, so root
    // is always the layout's own top view.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Fourteen checks run in declaration order from authMessage to welcomeCard; the first absent
    // view ends the block, and the later lookups never run.
    missingId: {
      id = R.id.authMessage;
      TextView authMessage = ViewBindings.findChildViewById(rootView, id);
      if (authMessage == null) {
        break missingId;
      }

      id = R.id.bgImage;
      AppCompatImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.browserSpinner;
      AppCompatSpinner browserSpinner = ViewBindings.findChildViewById(rootView, id);
      if (browserSpinner == null) {
        break missingId;
      }

      id = R.id.companyLogo;
      AppCompatImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.debugHelp;
      FloatingActionButton debugHelp = ViewBindings.findChildViewById(rootView, id);
      if (debugHelp == null) {
        break missingId;
      }

      id = R.id.logoCard;
      CardView logoCard = ViewBindings.findChildViewById(rootView, id);
      if (logoCard == null) {
        break missingId;
      }

      id = R.id.logoLayout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.poweredBy;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.problem;
      TextView problem = ViewBindings.findChildViewById(rootView, id);
      if (problem == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // findChildViewById is generic, so assigning to BlessBusy inserts a checked cast; a view
      // with this id but another class fails here with ClassCastException, not with the
      // missing-view error.
      BlessBusy progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signIn;
      AppCompatButton signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      id = R.id.welcomeCard;
      CardView welcomeCard = ViewBindings.findChildViewById(rootView, id);
      if (welcomeCard == null) {
        break missingId;
      }

      // Runs only after all fourteen ids resolved; the root must be a ConstraintLayout or the cast
      // throws.
      return new ActivityLoginBinding((ConstraintLayout) rootView, authMessage, bgImage,
          browserSpinner, companyLogo, debugHelp, logoCard, logoLayout, poweredBy, problem,
          progressBar, signIn, version, welcome, welcomeCard);
    }
    // For example, a layout that lacks only signIn passes the first ten checks and breaks at the
    // eleventh with id equal to R.id.signIn; the message then ends in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
