/*
 * Gives typed access to the views of the activity_terms layout: two MaterialButtons, two cards, a
 * ScrollView and three text views under a ConstraintLayout root. The inflate methods create that
 * tree and pass the root to bind. bind resolves the eight children one after another and
 * constructs the binding only if each is present. A missing child stops the sequence and produces
 * a NullPointerException that gives its resource name. The fields are final, so a binding never
 * changes which views it points to.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melnelix.bless.R;

/**
 * Created only through bind, because the constructor is private.
 */
public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonAgree;

  @NonNull
  public final MaterialButton buttonLater;

  @NonNull
  public final TextView scrollMessage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final CardView textCard;

  @NonNull
  public final CardView titleCard;

  /**
   * Assigns each view as given; the non-null guarantee comes from the checks in bind.
   */
  private ActivityTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonAgree, @NonNull MaterialButton buttonLater,
      @NonNull TextView scrollMessage, @NonNull ScrollView scrollView, @NonNull TextView termsText,
      @NonNull TextView termsTitle, @NonNull CardView textCard, @NonNull CardView titleCard) {
    this.rootView = rootView;
    this.buttonAgree = buttonAgree;
    this.buttonLater = buttonLater;
    this.scrollMessage = scrollMessage;
    this.scrollView = scrollView;
    this.termsText = termsText;
    this.termsTitle = termsTitle;
    this.textCard = textCard;
    this.titleCard = titleCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout parameters; the caller adds it where it
    // is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here means the inflater only uses parent for layout parameters; the
    // optional addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    // If bind throws, a root that was already added to parent stays there.
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Every lookup that returns null breaks to the code after this block, so only a complete set
    // of views reaches the constructor.
    missingId: {
      id = R.id.buttonAgree;
      MaterialButton buttonAgree = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgree == null) {
        break missingId;
      }

      id = R.id.buttonLater;
      MaterialButton buttonLater = ViewBindings.findChildViewById(rootView, id);
      if (buttonLater == null) {
        break missingId;
      }

      id = R.id.scrollMessage;
      TextView scrollMessage = ViewBindings.findChildViewById(rootView, id);
      if (scrollMessage == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // A ScrollView field is filled only if the view found under this id can be assigned to that
      // type.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.termsTitle;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.textCard;
      CardView textCard = ViewBindings.findChildViewById(rootView, id);
      if (textCard == null) {
        break missingId;
      }

      id = R.id.titleCard;
      CardView titleCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class makes this cast throw a
      // ClassCastException.
      return new ActivityTermsBinding((ConstraintLayout) rootView, buttonAgree, buttonLater,
          scrollMessage, scrollView, termsText, termsTitle, textCard, titleCard);
    }
    // The message carries the resource name rather than the number, e.g. "Missing required view
    // with ID: com.melnelix.bless:id/termsText".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
