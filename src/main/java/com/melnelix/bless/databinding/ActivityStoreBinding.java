/*
 * Holds typed references to the views of the activity_store layout: an app bar, a toolbar, a
 * storeData text view, and five TextView and five AppCompatSpinner fields. The inflate methods
 * build the view tree from that layout and pass its root to bind. bind looks up each required
 * child by id in a fixed order and creates the binding through the private constructor only when
 * every lookup succeeds. The first id that cannot be found stops the lookups and is reported in a
 * NullPointerException. All fields are final and set once, so one binding always describes one
 * inflated tree.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.melnelix.bless.R;

/**
 * The constructor is private, so instances come only from bind, and through inflate only by way of
 * bind.
 */
public final class ActivityStoreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final AppCompatSpinner categorySpinner;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final AppCompatSpinner sizeSpinner;

  @NonNull
  public final TextView storeData;

  @NonNull
  public final TextView styleLabel;

  @NonNull
  public final AppCompatSpinner styleSpinner;

  @NonNull
  public final TextView tagLabel;

  @NonNull
  public final AppCompatSpinner tagSpinner;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typeLabel;

  @NonNull
  public final AppCompatSpinner typeSpinner;

  /**
   * Stores the references unchecked; bind has already ensured each one is non-null before calling
   * this.
   */
  private ActivityStoreBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView categoryLabel, @NonNull AppCompatSpinner categorySpinner,
      @NonNull TextView sizeLabel, @NonNull AppCompatSpinner sizeSpinner,
      @NonNull TextView storeData, @NonNull TextView styleLabel, @NonNull AppCompatSpinner styleSpinner,
      @NonNull TextView tagLabel, @NonNull AppCompatSpinner tagSpinner, @NonNull Toolbar toolbar,
      @NonNull TextView typeLabel, @NonNull AppCompatSpinner typeSpinner) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.categoryLabel = categoryLabel;
    this.categorySpinner = categorySpinner;
    this.sizeLabel = sizeLabel;
    this.sizeSpinner = sizeSpinner;
    this.storeData = storeData;
    this.styleLabel = styleLabel;
    this.styleSpinner = styleSpinner;
    this.tagLabel = tagLabel;
    this.tagSpinner = tagSpinner;
    this.toolbar = toolbar;
    this.typeLabel = typeLabel;
    this.typeSpinner = typeSpinner;
  }

  /**
   * Returns the same view that bind received, which is the view a caller places on screen or in a
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout parameters from a parent, and
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToParent is false lets the inflater build layout parameters
    // for the root from that parent, but leaves the adding to the step below.
    View root = inflater.inflate(R.layout.activity_store, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a required id is missing, the exception is thrown while the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // A break jumps past the return to the error path, with id holding the id whose lookup
    // returned null; reaching the return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.appbar;
      // A null result means no view with this id was found beneath rootView; later ids are not
      // looked up once one fails.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.categorySpinner;
      AppCompatSpinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (categorySpinner == null) {
        break missingId;
      }

      id = R.id.sizeLabel;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.sizeSpinner;
      AppCompatSpinner sizeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sizeSpinner == null) {
        break missingId;
      }

      id = R.id.storeData;
      TextView storeData = ViewBindings.findChildViewById(rootView, id);
      if (storeData == null) {
        break missingId;
      }

      id = R.id.styleLabel;
      TextView styleLabel = ViewBindings.findChildViewById(rootView, id);
      if (styleLabel == null) {
        break missingId;
      }

      id = R.id.styleSpinner;
      AppCompatSpinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      id = R.id.tagLabel;
      TextView tagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagLabel == null) {
        break missingId;
      }

      id = R.id.tagSpinner;
      AppCompatSpinner tagSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tagSpinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.typeLabel;
      TextView typeLabel = ViewBindings.findChildViewById(rootView, id);
      if (typeLabel == null) {
        break missingId;
      }

      id = R.id.typeSpinner;
      AppCompatSpinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      // The cast requires the bound tree's root to be a LinearLayout; any other root class throws
      // a ClassCastException here.
      return new ActivityStoreBinding((LinearLayout) rootView, appbar, categoryLabel,
          categorySpinner, sizeLabel, sizeSpinner, storeData, styleLabel, styleSpinner, tagLabel,
          tagSpinner, toolbar, typeLabel, typeSpinner);
    }
    // The numeric id becomes its full resource name so the message says which view is absent, e.g.
    // "Missing required view with ID: com.melnelix.bless:id/categorySpinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
