/*
 * Binds the signature layout under a ConstraintLayout root: an amount text, clear and save
 * buttons, a guideline, a SignaturePad drawing view and a description text. inflate builds the
 * tree and passes its root to bind, and bind resolves each of the six children by id in
 * declaration order. The first missing child stops the lookups and raises a NullPointerException
 * that names its id, so every public field of an instance that exists is non-null. The fields are
 * final, so a binding never switches to other views.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.melnelix.bless.R;

public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final Button clearButton;

  /**
   * This is ConstraintLayout's Guideline positioning helper, yet it is exposed and required in the
   * same way as the visible children.
   */
  @NonNull
  public final Guideline guide50;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final TextView signaturePadDescription;

  private FragmentSignatureBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull Button clearButton, @NonNull Guideline guide50, @NonNull Button saveButton,
      @NonNull SignaturePad signaturePad, @NonNull TextView signaturePadDescription) {
    this.rootView = rootView;
    this.amount = amount;
    this.clearButton = clearButton;
    this.guide50 = guide50;
    this.saveButton = saveButton;
    this.signaturePad = signaturePad;
    this.signaturePadDescription = signaturePadDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root and not the parent; parent
    // serves only for layout params. Attaching is done by the addView below, and only when a
    // non-null parent is given.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      TextView amount = ViewBindings.findChildViewById(rootView, id = R.id.amount);
      if (amount == null) {
        break missingId;
      }

      Button clearButton = ViewBindings.findChildViewById(rootView, id = R.id.clearButton);
      if (clearButton == null) {
        break missingId;
      }

      // A layout without guide50 fails to bind here, even though signaturePad and the later views
      // are never checked.
      Guideline guide50 = ViewBindings.findChildViewById(rootView, id = R.id.guide50);
      if (guide50 == null) {
        break missingId;
      }

      Button saveButton = ViewBindings.findChildViewById(rootView, id = R.id.saveButton);
      if (saveButton == null) {
        break missingId;
      }

      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id = R.id.signaturePad);
      if (signaturePad == null) {
        break missingId;
      }

      TextView signaturePadDescription = ViewBindings.findChildViewById(rootView, id = R.id.signaturePadDescription);
      if (signaturePadDescription == null) {
        break missingId;
      }

      return new FragmentSignatureBinding((ConstraintLayout) rootView, amount, clearButton, guide50,
          saveButton, signaturePad, signaturePadDescription);
    }
    // id holds the failed lookup. For example, if amount through saveButton are found but
    // signaturePad is missing, the message carries getResourceName of R.id.signaturePad.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
