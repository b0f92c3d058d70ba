/*
 * Binds the activity_data_collection layout, exposing its two buttons, checkbox and list as typed
 * fields under a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * finds all four views before constructing the object. If any view is absent, bind throws a
 * NullPointerException with that view's resource name.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.bless.R;

public final class ActivityDataCollectionBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of
   * another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton agreeButton;

  @NonNull
  public final CheckBox agreeCheckbox;

  @NonNull
  public final AppCompatButton exitButton;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityDataCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton agreeButton, @NonNull CheckBox agreeCheckbox,
      @NonNull AppCompatButton exitButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.agreeCheckbox = agreeCheckbox;
    this.exitButton = exitButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. A true attachToParent then
    // adds it to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_data_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataCollectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is written before each lookup so that, on a break, the exception below can name the view
    // that was missing; the four checks run in this fixed order.
    missingId: {
      id = R.id.agreeButton;
      AppCompatButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.agreeCheckbox;
      CheckBox agreeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.exitButton;
      AppCompatButton exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All four views were found. The cast needs the root to be a ConstraintLayout, or a
      // ClassCastException follows.
      return new ActivityDataCollectionBinding((ConstraintLayout) rootView, agreeButton,
          agreeCheckbox, exitButton, recyclerView);
    }
    // Example: if agreeButton and agreeCheckbox exist but exitButton does not, id is
    // R.id.exitButton and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
