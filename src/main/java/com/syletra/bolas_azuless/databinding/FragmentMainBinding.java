package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syletra.bolas_azuless.R;

/**
 * Holds typed references to the views of R.layout.fragment_main; addCoins is the nested binding of
 * the included include_add_coins layout.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeAddCoinsBinding addCoins;

  @NonNull
  public final CardView addCoinsContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView rvPosts;

  @NonNull
  public final RecyclerView rvService;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeAddCoinsBinding addCoins, @NonNull CardView addCoinsContainer,
      @NonNull FloatingActionButton fab, @NonNull RecyclerView rvPosts,
      @NonNull RecyclerView rvService, @NonNull TextView tvError, @NonNull TextView tvMessage,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addCoins = addCoins;
    this.addCoinsContainer = addCoinsContainer;
    this.fab = fab;
    this.rvPosts = rvPosts;
    this.rvService = rvService;
    this.tvError = tvError;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's own layout_width and layout_height are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent only lends its layout params.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eight lookups run in a fixed order. The nested binding is built as soon as its root is found,
   * before the remaining views are checked.
   */
  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.add_coins;
      // The include's id replaces the id of the included root, so the root is found by it and
      // bound on its own.
      View addCoins = ViewBindings.findChildViewById(rootView, id);
      if (addCoins == null) {
        break missingId;
      }
      // A view missing inside the include fails in IncludeAddCoinsBinding.bind, with that layout's
      // missing id, before any later lookup here runs.
      IncludeAddCoinsBinding binding_addCoins = IncludeAddCoinsBinding.bind(addCoins);

      id = R.id.add_coins_container;
      CardView addCoinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (addCoinsContainer == null) {
        break missingId;
      }

      id = R.id.fab;
      // A view under this id that is not a FloatingActionButton throws ClassCastException on
      // assignment rather than breaking out.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.rv_posts;
      RecyclerView rvPosts = ViewBindings.findChildViewById(rootView, id);
      if (rvPosts == null) {
        break missingId;
      }

      id = R.id.rv_service;
      RecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMainBinding((ConstraintLayout) rootView, binding_addCoins,
          addCoinsContainer, fab, rvPosts, rvService, tvError, tvMessage, tvTitle);
    }
    // Only the first missing id is reported, even when several views are absent, so fixing one may
    // reveal the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
