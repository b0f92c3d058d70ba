/*
 * Wraps the menu_image layout, a FrameLayout root holding one required ImageView, in typed fields.
 * Both inflate overloads end in bind, which looks the image up by ID and either builds the binding
 * or throws, so an instance exists only once the lookup has succeeded.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class MenuImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView menuImage;

  private MenuImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView menuImage) {
    this.rootView = rootView;
    this.menuImage = menuImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the parent's layout params
    // without attaching, and attaching is then done by hand so the same root is returned either
    // way; attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.menu_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuImageBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      ImageView menuImage = ViewBindings.findChildViewById(rootView, R.id.menuImage);
      if (menuImage == null) {
        id = R.id.menuImage;
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new MenuImageBinding((FrameLayout) rootView, menuImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
