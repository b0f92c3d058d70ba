/*
 * Binds the views of the inventory filter layout to typed, non-null fields so callers can reach
 * them without their own lookups. Either inflate overload inflates
 * R.layout.fragment_inventory_filter detached, adds it to the parent only when asked, and hands
 * the root to bind. bind resolves twelve children by id in a fixed order and builds an instance
 * only when all of them are present. Instances hold nothing beyond these references, and the
 * private constructor leaves the static methods as the only way to create one.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.melnelix.bless.R;

public final class FragmentInventoryFilterBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot rather than as a public
   * field like the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton clearButton;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final AppCompatButton filterButton;

  @NonNull
  public final TextView filterOtherTitleTextView;

  @NonNull
  public final TextView filterSizeTitleTextView;

  @NonNull
  public final ChipGroup otherGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ChipGroup sizeGroup;

  @NonNull
  public final TextView styleSelector;

  @NonNull
  public final TextView styleTitleTextView;

  @NonNull
  public final ChipGroup typeGroup;

  @NonNull
  public final TextView typeTitleTextView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private FragmentInventoryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton clearButton, @NonNull ScrollView contentLayout,
      @NonNull AppCompatButton filterButton, @NonNull TextView filterOtherTitleTextView,
      @NonNull TextView filterSizeTitleTextView, @NonNull ChipGroup otherGroup,
      @NonNull ProgressBar progressBar, @NonNull ChipGroup sizeGroup,
      @NonNull TextView styleSelector, @NonNull TextView styleTitleTextView,
      @NonNull ChipGroup typeGroup, @NonNull TextView typeTitleTextView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.contentLayout = contentLayout;
    this.filterButton = filterButton;
    this.filterOtherTitleTextView = filterOtherTitleTextView;
    this.filterSizeTitleTextView = filterSizeTitleTextView;
    this.otherGroup = otherGroup;
    this.progressBar = progressBar;
    this.sizeGroup = sizeGroup;
    this.styleSelector = styleSelector;
    this.styleTitleTextView = styleTitleTextView;
    this.typeGroup = typeGroup;
    this.typeTitleTextView = typeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInventoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied and nothing is
    // attached, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInventoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the returned view is the layout's own root
    // rather than parent, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_inventory_filter, parent, false);
    // Attaching by hand needs a non-null parent, so passing true with a null parent throws a
    // NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInventoryFilterBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in the exception below.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed, which lets the code after the block name it.
    missingId: {
      id = R.id.clearButton;
      // findChildViewById searches the views below rootView and not rootView itself, so a child is
      // found wherever it sits in the tree.
      AppCompatButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      AppCompatButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterOtherTitleTextView;
      TextView filterOtherTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterOtherTitleTextView == null) {
        break missingId;
      }

      id = R.id.filterSizeTitleTextView;
      TextView filterSizeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterSizeTitleTextView == null) {
        break missingId;
      }

      id = R.id.otherGroup;
      ChipGroup otherGroup = ViewBindings.findChildViewById(rootView, id);
      if (otherGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sizeGroup;
      ChipGroup sizeGroup = ViewBindings.findChildViewById(rootView, id);
      if (sizeGroup == null) {
        break missingId;
      }

      id = R.id.styleSelector;
      TextView styleSelector = ViewBindings.findChildViewById(rootView, id);
      if (styleSelector == null) {
        break missingId;
      }

      id = R.id.styleTitleTextView;
      TextView styleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (styleTitleTextView == null) {
        break missingId;
      }

      id = R.id.typeGroup;
      ChipGroup typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.typeTitleTextView;
      TextView typeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTitleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout, and any other root
      // raises ClassCastException here instead of the missing-view exception.
      return new FragmentInventoryFilterBinding((ConstraintLayout) rootView, clearButton,
          contentLayout, filterButton, filterOtherTitleTextView, filterSizeTitleTextView,
          otherGroup, progressBar, sizeGroup, styleSelector, styleTitleTextView, typeGroup,
          typeTitleTextView);
    }
    // Reached only through a break, so id is the failing one, and getResourceName turns it back
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is reported, even when several are missing; for
    // example, if clearButton and typeGroup are both absent, the message names only clearButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
