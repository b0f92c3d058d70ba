/*
 * Binds the order chart layout: a MPAndroidChart PieChart in one card, and a control card with
 * three radio buttons in a RadioGroup, a percent checkbox and a label. inflate creates the view
 * tree and passes it to bind. bind looks up all ten children by ID and builds the holder only when
 * every one is present, otherwise it throws naming the first absent ID. Unlike some layouts, no
 * field here repeats the root, which appears only through getRoot.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.melnelix.bless.R;

public final class FragmentOrderChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three radio buttons are stored on their own as well as through radioGroup, so callers can
   * check or set one without searching the group.
   */
  @NonNull
  public final RadioButton byAmountButton;

  @NonNull
  public final RadioButton byItemButton;

  @NonNull
  public final RadioButton byOrderCountButton;

  @NonNull
  public final CardView cardChart;

  @NonNull
  public final CardView cardEntry;

  @NonNull
  public final ConstraintLayout controlGroup;

  @NonNull
  public final AppCompatCheckBox percentCheckbox;

  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView showForLabel;

  /**
   * Private and reached only from bind once all ten lookups succeed, so each final field is
   * non-null. Many parameters share types, such as the RadioButton, CardView and ConstraintLayout
   * ones, so the order here must match the call in bind.
   */
  private FragmentOrderChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton byAmountButton, @NonNull RadioButton byItemButton,
      @NonNull RadioButton byOrderCountButton, @NonNull CardView cardChart,
      @NonNull CardView cardEntry, @NonNull ConstraintLayout controlGroup,
      @NonNull AppCompatCheckBox percentCheckbox, @NonNull PieChart pieChart,
      @NonNull RadioGroup radioGroup, @NonNull TextView showForLabel) {
    this.rootView = rootView;
    this.byAmountButton = byAmountButton;
    this.byItemButton = byItemButton;
    this.byOrderCountButton = byOrderCountButton;
    this.cardChart = cardChart;
    this.cardEntry = cardEntry;
    this.controlGroup = controlGroup;
    this.percentCheckbox = percentCheckbox;
    this.pieChart = pieChart;
    this.radioGroup = radioGroup;
    this.showForLabel = showForLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params; the new root is added to parent by
   * hand when attachToParent is true and returned either way.
   */
  @NonNull
  public static FragmentOrderChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderChartBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups go from byAmountButton to showForLabel and stop at the first miss. For example, if
    // cardEntry is absent, id is R.id.cardEntry when the block breaks. controlGroup and the later
    // views are then never searched for.
    missingId: {
      id = R.id.byAmountButton;
      RadioButton byAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (byAmountButton == null) {
        break missingId;
      }

      id = R.id.byItemButton;
      RadioButton byItemButton = ViewBindings.findChildViewById(rootView, id);
      if (byItemButton == null) {
        break missingId;
      }

      id = R.id.byOrderCountButton;
      RadioButton byOrderCountButton = ViewBindings.findChildViewById(rootView, id);
      if (byOrderCountButton == null) {
        break missingId;
      }

      id = R.id.cardChart;
      CardView cardChart = ViewBindings.findChildViewById(rootView, id);
      if (cardChart == null) {
        break missingId;
      }

      id = R.id.cardEntry;
      CardView cardEntry = ViewBindings.findChildViewById(rootView, id);
      if (cardEntry == null) {
        break missingId;
      }

      id = R.id.controlGroup;
      ConstraintLayout controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.percentCheckbox;
      AppCompatCheckBox percentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (percentCheckbox == null) {
        break missingId;
      }

      id = R.id.pieChart;
      // The lookup is typed as PieChart, so a view with this ID of another class would fail a cast
      // instead of returning null.
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.showForLabel;
      TextView showForLabel = ViewBindings.findChildViewById(rootView, id);
      if (showForLabel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here. A root of another type passes every lookup
      // and then fails with a ClassCastException.
      return new FragmentOrderChartBinding((ConstraintLayout) rootView, byAmountButton,
          byItemButton, byOrderCountButton, cardChart, cardEntry, controlGroup, percentCheckbox,
          pieChart, radioGroup, showForLabel);
    }
    // getResourceName gives the readable name of the failing ID for the exception message, rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
