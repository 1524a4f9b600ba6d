/*
 * Holds the views of item_post_locked under a CardView root. Its fields match ItemPostBinding's,
 * plus an itemCoins TextView. The inflate overloads inflate that layout and defer to bind. bind
 * reads each required child by id and either constructs the binding with all seven references or
 * throws, naming the first id it could not find. containerPost is the root view itself, so it and
 * getRoot() return one object.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;

public final class ItemPostLockedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout containerInfo;

  @NonNull
  public final CardView containerPost;

  /**
   * Looked up by R.id.item_coins; it is the only view here that ItemPostBinding does not have.
   */
  @NonNull
  public final TextView itemCoins;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the call in bind. Swapping any two of the three TextView parameters
   * would still compile but wire the wrong views.
   */
  private ItemPostLockedBinding(@NonNull CardView rootView, @NonNull LinearLayout containerInfo,
      @NonNull CardView containerPost, @NonNull TextView itemCoins, @NonNull ImageView ivPost,
      @NonNull TextView tvNote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerInfo = containerInfo;
    this.containerPost = containerPost;
    this.itemCoins = itemCoins;
    this.ivPost = ivPost;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostLockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostLockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root. The optional addView follows
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_post_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostLockedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order container_info, item_coins, iv_post, tv_note, tv_title. The first
    // one that returns null breaks out with its id left in id.
    missingId: {
      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      // No lookup here: containerPost is the root cast to CardView, so it cannot trigger the
      // missing-view path. The cast does throw ClassCastException for a root that is not a
      // CardView.
      CardView containerPost = (CardView) rootView;

      id = R.id.item_coins;
      TextView itemCoins = ViewBindings.findChildViewById(rootView, id);
      if (itemCoins == null) {
        break missingId;
      }

      id = R.id.iv_post;
      ImageView ivPost = ViewBindings.findChildViewById(rootView, id);
      if (ivPost == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemPostLockedBinding((CardView) rootView, containerInfo, containerPost, itemCoins,
          ivPost, tvNote, tvTitle);
    }
    // Example: with item_coins absent, control reaches here with id equal to R.id.item_coins, and
    // the NullPointerException message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
