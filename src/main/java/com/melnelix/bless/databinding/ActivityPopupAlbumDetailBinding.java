/*
 * Gives code typed access to the pop up album detail layout: its root LinearLayout, app bar, a
 * filter description text, tab layout, toolbar and view pager. The inflate overloads create the
 * view tree and pass its root to bind. bind resolves the five children by id in field name order.
 * It calls the private constructor only when all five exist, so callers can use every public field
 * without null checks. An absent child ends binding with a NullPointerException whose message
 * carries that child's resource name.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnelix.bless.R;

/**
 * Binding for the pop up album detail activity layout
 */
public final class ActivityPopupAlbumDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView filterDescription;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so every instance comes from bind with all five views already resolved.
   */
  private ActivityPopupAlbumDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView filterDescription,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.filterDescription = filterDescription;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPopupAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a root that will be handed to something like setContentView rather than
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPopupAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as this layout's root instead of the parent,
    // which is what bind needs to cast and search.
    View root = inflater.inflate(R.layout.activity_popup_album_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPopupAlbumDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the constructor and lands at the error path, with id
    // naming the view that was not found.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.filterDescription;
      // The assignment to TextView casts the generic lookup result, so a view of another class at
      // this id throws ClassCastException here rather than breaking.
      TextView filterDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterDescription == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views; the cast requires the root to
      // be a LinearLayout.
      return new ActivityPopupAlbumDetailBinding((LinearLayout) rootView, appbar, filterDescription,
          tabLayout, toolbar, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
