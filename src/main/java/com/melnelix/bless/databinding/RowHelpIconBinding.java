/*
 * Gives typed access to the helpIcon image and helpText text view of the row_help_icon layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind. bind fetches helpIcon, then
 * helpText, and builds the holder only if both are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class RowHelpIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Any ImageView or subclass under R.id.helpIcon satisfies the typed lookup; another view type
   * throws ClassCastException in bind.
   */
  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView helpText;

  private RowHelpIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView helpIcon,
      @NonNull TextView helpText) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.helpText = helpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so no layout params are taken from a container.
   */
  @NonNull
  public static RowHelpIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHelpIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater returns the layout root, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.row_help_icon, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also binds a view inflated elsewhere, as long as its root is a LinearLayout with both ids.
   */
  @NonNull
  public static RowHelpIconBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.helpText;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new RowHelpIconBinding((LinearLayout) rootView, helpIcon, helpText);
    }
    // Resolves the id left by the break into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
