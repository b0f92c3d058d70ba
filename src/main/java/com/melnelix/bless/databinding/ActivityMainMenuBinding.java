/*
 * Holds typed, final references to the views of the activity_main_menu layout so callers need no
 * per-view lookups. An instance comes either from inflate, which builds the layout and hands its
 * root to bind, or from bind applied to an already inflated root. bind resolves all 32 required
 * ids under the root in a fixed order, and only when every one is found does the private
 * constructor store them. The first absent id ends the search with a NullPointerException that
 * names it. getRoot returns the LinearLayout root that the caller attaches or displays.
 */
package com.melnelix.bless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melnelix.bless.R;

public final class ActivityMainMenuBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout only after all
   * lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once by the constructor from a lookup that bind has
   * already checked for null, so callers can read them without null checks for the life of the
   * binding.
   */
  @NonNull
  public final AppCompatImageView albumSalesFab;

  /**
   * Typed AppCompatTextView, so a layout that declares a different widget class under this id
   * fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final AppCompatTextView albumSalesLabel;

  /**
   * Looked up third in bind, right after the two albumSales views; that position decides which id
   * is reported when several are absent.
   */
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView companyLogo;

  /**
   * Resolved like the leaf views even though it is a container, so a layout lacking
   * R.id.coordinatorLayout cannot bind at all.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppCompatTextView customerLabel;

  @NonNull
  public final AppCompatImageView customersFab;

  @NonNull
  public final AppCompatImageView getPaidFab;

  @NonNull
  public final AppCompatTextView getPaidLabel;

  @NonNull
  public final AppCompatImageView inventoryFab;

  @NonNull
  public final AppCompatTextView inventoryLabel;

  @NonNull
  public final AppCompatImageView liveSalesFab;

  @NonNull
  public final AppCompatTextView liveSalesLabel;

  @NonNull
  public final AppCompatImageView notificationFab;

  @NonNull
  public final AppCompatTextView notificationsLabel;

  @NonNull
  public final AppCompatImageView openOrdersFab;

  @NonNull
  public final AppCompatTextView openOrdersLabel;

  @NonNull
  public final AppCompatImageView paymentsFab;

  @NonNull
  public final AppCompatTextView paymentsLabel;

  @NonNull
  public final AppCompatImageView popUpsFab;

  @NonNull
  public final AppCompatTextView popUpsLabel;

  /**
   * Declared as plain TextView rather than AppCompatTextView, so any TextView subclass found under
   * R.id.poweredBy satisfies the assignment in bind.
   */
  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final AppCompatImageView receivingFab;

  @NonNull
  public final AppCompatTextView receivingLabel;

  @NonNull
  public final AppCompatImageView searchOrdersFab;

  @NonNull
  public final AppCompatTextView searchOrdersLabel;

  @NonNull
  public final TextView signOut;

  /**
   * A Material FloatingActionButton, unlike most other Fab-suffixed fields here, which are
   * AppCompatImageView; FloatingActionButton methods are available only on this field and
   * voiceFab.
   */
  @NonNull
  public final FloatingActionButton signOutFab;

  /**
   * Same field name and id as in the other bindings in this package, but each binding holds its
   * own instance found under its own root.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bound here; nothing in this class sets its text.
   */
  @NonNull
  public final TextView version;

  @NonNull
  public final TextView voice;

  @NonNull
  public final FloatingActionButton voiceFab;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null; the constructor only stores references and performs no lookup or validation of its own.
   */
  private ActivityMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView albumSalesFab, @NonNull AppCompatTextView albumSalesLabel,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView companyLogo,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppCompatTextView customerLabel,
      @NonNull AppCompatImageView customersFab, @NonNull AppCompatImageView getPaidFab,
      @NonNull AppCompatTextView getPaidLabel, @NonNull AppCompatImageView inventoryFab,
      @NonNull AppCompatTextView inventoryLabel, @NonNull AppCompatImageView liveSalesFab,
      @NonNull AppCompatTextView liveSalesLabel, @NonNull AppCompatImageView notificationFab,
      @NonNull AppCompatTextView notificationsLabel, @NonNull AppCompatImageView openOrdersFab,
      @NonNull AppCompatTextView openOrdersLabel, @NonNull AppCompatImageView paymentsFab,
      @NonNull AppCompatTextView paymentsLabel, @NonNull AppCompatImageView popUpsFab,
      @NonNull AppCompatTextView popUpsLabel, @NonNull TextView poweredBy,
      @NonNull AppCompatImageView receivingFab, @NonNull AppCompatTextView receivingLabel,
      @NonNull AppCompatImageView searchOrdersFab, @NonNull AppCompatTextView searchOrdersLabel,
      @NonNull TextView signOut, @NonNull FloatingActionButton signOutFab,
      @NonNull Toolbar toolbar, @NonNull TextView version, @NonNull TextView voice,
      @NonNull FloatingActionButton voiceFab) {
    this.rootView = rootView;
    this.albumSalesFab = albumSalesFab;
    this.albumSalesLabel = albumSalesLabel;
    this.appbar = appbar;
    this.companyLogo = companyLogo;
    this.coordinatorLayout = coordinatorLayout;
    this.customerLabel = customerLabel;
    this.customersFab = customersFab;
    this.getPaidFab = getPaidFab;
    this.getPaidLabel = getPaidLabel;
    this.inventoryFab = inventoryFab;
    this.inventoryLabel = inventoryLabel;
    this.liveSalesFab = liveSalesFab;
    this.liveSalesLabel = liveSalesLabel;
    this.notificationFab = notificationFab;
    this.notificationsLabel = notificationsLabel;
    this.openOrdersFab = openOrdersFab;
    this.openOrdersLabel = openOrdersLabel;
    this.paymentsFab = paymentsFab;
    this.paymentsLabel = paymentsLabel;
    this.popUpsFab = popUpsFab;
    this.popUpsLabel = popUpsLabel;
    this.poweredBy = poweredBy;
    this.receivingFab = receivingFab;
    this.receivingLabel = receivingLabel;
    this.searchOrdersFab = searchOrdersFab;
    this.searchOrdersLabel = searchOrdersLabel;
    this.signOut = signOut;
    this.signOutFab = signOutFab;
    this.toolbar = toolbar;
    this.version = version;
    this.voice = voice;
    this.voiceFab = voiceFab;
  }

  /**
   * Satisfies ViewBinding by returning the same root that bind received, narrowed to LinearLayout;
   * every view field is found under it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the layout is inflated detached, so the caller must attach getRoot()
   * itself.
   */
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets LayoutInflater create the root's layout params for that parent type, while
   * the false flag keeps the root detached. Attaching is left to the addView call below.
   */
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    // Attaching happens only on request, and in that case parent must be non-null because addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing id throws after a true
    // attachToParent has already added the view to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated root. It performs one id lookup per field and calls the
   * constructor only after all of them succeed.
   */
  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the lookup currently being tried, so after a break it names the first
    // missing view. The labeled block lets every failed check jump to the single error path below
    // instead of repeating it 32 times.
    missingId: {
      id = R.id.albumSalesFab;
      // findChildViewById returns null rather than throwing when nothing under rootView carries
      // this id, so each lookup needs its own null check.
      AppCompatImageView albumSalesFab = ViewBindings.findChildViewById(rootView, id);
      if (albumSalesFab == null) {
        break missingId;
      }

      id = R.id.albumSalesLabel;
      AppCompatTextView albumSalesLabel = ViewBindings.findChildViewById(rootView, id);
      if (albumSalesLabel == null) {
        break missingId;
      }

      // Checks run in field order. For example, if albumSalesFab and albumSalesLabel are present
      // but appbar is not, the block exits here with id equal to R.id.appbar and the remaining 29
      // lookups are skipped.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.companyLogo;
      AppCompatImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.customerLabel;
      AppCompatTextView customerLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerLabel == null) {
        break missingId;
      }

      id = R.id.customersFab;
      AppCompatImageView customersFab = ViewBindings.findChildViewById(rootView, id);
      if (customersFab == null) {
        break missingId;
      }

      id = R.id.getPaidFab;
      AppCompatImageView getPaidFab = ViewBindings.findChildViewById(rootView, id);
      if (getPaidFab == null) {
        break missingId;
      }

      id = R.id.getPaidLabel;
      AppCompatTextView getPaidLabel = ViewBindings.findChildViewById(rootView, id);
      if (getPaidLabel == null) {
        break missingId;
      }

      id = R.id.inventoryFab;
      AppCompatImageView inventoryFab = ViewBindings.findChildViewById(rootView, id);
      if (inventoryFab == null) {
        break missingId;
      }

      id = R.id.inventoryLabel;
      AppCompatTextView inventoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (inventoryLabel == null) {
        break missingId;
      }

      id = R.id.liveSalesFab;
      AppCompatImageView liveSalesFab = ViewBindings.findChildViewById(rootView, id);
      if (liveSalesFab == null) {
        break missingId;
      }

      id = R.id.liveSalesLabel;
      AppCompatTextView liveSalesLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveSalesLabel == null) {
        break missingId;
      }

      id = R.id.notificationFab;
      AppCompatImageView notificationFab = ViewBindings.findChildViewById(rootView, id);
      if (notificationFab == null) {
        break missingId;
      }

      id = R.id.notificationsLabel;
      AppCompatTextView notificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLabel == null) {
        break missingId;
      }

      id = R.id.openOrdersFab;
      AppCompatImageView openOrdersFab = ViewBindings.findChildViewById(rootView, id);
      if (openOrdersFab == null) {
        break missingId;
      }

      id = R.id.openOrdersLabel;
      AppCompatTextView openOrdersLabel = ViewBindings.findChildViewById(rootView, id);
      if (openOrdersLabel == null) {
        break missingId;
      }

      id = R.id.paymentsFab;
      AppCompatImageView paymentsFab = ViewBindings.findChildViewById(rootView, id);
      if (paymentsFab == null) {
        break missingId;
      }

      id = R.id.paymentsLabel;
      AppCompatTextView paymentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentsLabel == null) {
        break missingId;
      }

      id = R.id.popUpsFab;
      AppCompatImageView popUpsFab = ViewBindings.findChildViewById(rootView, id);
      if (popUpsFab == null) {
        break missingId;
      }

      id = R.id.popUpsLabel;
      AppCompatTextView popUpsLabel = ViewBindings.findChildViewById(rootView, id);
      if (popUpsLabel == null) {
        break missingId;
      }

      // The lookup result is assigned to a TextView variable, so the type check is looser here
      // than for the AppCompatTextView labels.
      id = R.id.poweredBy;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.receivingFab;
      AppCompatImageView receivingFab = ViewBindings.findChildViewById(rootView, id);
      if (receivingFab == null) {
        break missingId;
      }

      id = R.id.receivingLabel;
      AppCompatTextView receivingLabel = ViewBindings.findChildViewById(rootView, id);
      if (receivingLabel == null) {
        break missingId;
      }

      id = R.id.searchOrdersFab;
      AppCompatImageView searchOrdersFab = ViewBindings.findChildViewById(rootView, id);
      if (searchOrdersFab == null) {
        break missingId;
      }

      id = R.id.searchOrdersLabel;
      AppCompatTextView searchOrdersLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchOrdersLabel == null) {
        break missingId;
      }

      id = R.id.signOut;
      TextView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      // Assigning the lookup result to FloatingActionButton makes a plain image view under
      // R.id.signOutFab fail with ClassCastException, not with the missing-id error.
      id = R.id.signOutFab;
      FloatingActionButton signOutFab = ViewBindings.findChildViewById(rootView, id);
      if (signOutFab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.voice;
      TextView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      id = R.id.voiceFab;
      FloatingActionButton voiceFab = ViewBindings.findChildViewById(rootView, id);
      if (voiceFab == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The cast to LinearLayout is the last check and
      // fails with ClassCastException if the layout's root is another type.
      return new ActivityMainMenuBinding((LinearLayout) rootView, albumSalesFab, albumSalesLabel,
          appbar, companyLogo, coordinatorLayout, customerLabel, customersFab, getPaidFab,
          getPaidLabel, inventoryFab, inventoryLabel, liveSalesFab, liveSalesLabel, notificationFab,
          notificationsLabel, openOrdersFab, openOrdersLabel, paymentsFab, paymentsLabel, popUpsFab,
          popUpsLabel, poweredBy, receivingFab, receivingLabel, searchOrdersFab, searchOrdersLabel,
          signOut, signOutFab, toolbar, version, voice, voiceFab);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view. It throws Resources.NotFoundException if the id has no name in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here at bind time, before any field could ever be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
