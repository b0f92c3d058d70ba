/*
 * Binds the fragment_live_sales_chat layout, whose root is a FrameLayout holding a chat list
 * recycler, a loading progress bar and a no-chats text view. inflate builds the tree, and bind
 * resolves the three children by id. It returns the binding only when all exist, and otherwise
 * throws a NullPointerException that names the first missing id.
 */
package com.melnelix.livesales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnelix.livesales.R;

public final class FragmentLiveSalesChatBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a FrameLayout, so bind casts to that type and
   * getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView chatListRecycler;

  @NonNull
  public final ProgressBar loadingChats;

  @NonNull
  public final TextView noChats;

  private FragmentLiveSalesChatBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView chatListRecycler, @NonNull ProgressBar loadingChats,
      @NonNull TextView noChats) {
    this.rootView = rootView;
    this.chatListRecycler = chatListRecycler;
    this.loadingChats = loadingChats;
    this.noChats = noChats;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveSalesChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveSalesChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, and the separate addView honours
    // attachToParent.
    View root = inflater.inflate(R.layout.fragment_live_sales_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveSalesChatBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Lookups run chatListRecycler, then loadingChats, then noChats. id holds the last one tried,
    // so a break reports exactly that view.
    missingId: {
      id = R.id.chatListRecycler;
      RecyclerView chatListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatListRecycler == null) {
        break missingId;
      }

      id = R.id.loadingChats;
      ProgressBar loadingChats = ViewBindings.findChildViewById(rootView, id);
      if (loadingChats == null) {
        break missingId;
      }

      id = R.id.noChats;
      TextView noChats = ViewBindings.findChildViewById(rootView, id);
      if (noChats == null) {
        break missingId;
      }

      return new FragmentLiveSalesChatBinding((FrameLayout) rootView, chatListRecycler,
          loadingChats, noChats);
    }
    // Reached only after a break. The resource name makes the message readable where the raw int
    // would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
