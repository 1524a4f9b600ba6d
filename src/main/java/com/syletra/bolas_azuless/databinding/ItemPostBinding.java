/*
 * Gives typed access to the item_post layout: its CardView root, the container_info LinearLayout,
 * the iv_post image, and the tv_note and tv_title texts. bind fills the fields from an inflated
 * tree by searching children by id; the inflate overloads just inflate item_post and call bind.
 * The root fills two fields, rootView and containerPost, so getRoot() and containerPost refer to
 * the same CardView.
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

public final class ItemPostBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout containerInfo;

  /**
   * Same object as rootView, so changes made through either reference affect the one root card.
   */
  @NonNull
  public final CardView containerPost;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvTitle;

  private ItemPostBinding(@NonNull CardView rootView, @NonNull LinearLayout containerInfo,
      @NonNull CardView containerPost, @NonNull ImageView ivPost, @NonNull TextView tvNote,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerInfo = containerInfo;
    this.containerPost = containerPost;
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
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the item_post root. Passing parent still lets the
    // inflater build layout params for it.
    View root = inflater.inflate(R.layout.item_post, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostBinding bind(@NonNull View rootView) {
    int id;
    // id is set right before each search, so a break carries the id of the view that was not
    // found.
    missingId: {
      id = R.id.container_info;
      LinearLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      // containerPost is the root cast to CardView, with no id lookup and no null check, so it can
      // never lead to the missing-view exception below.
      CardView containerPost = (CardView) rootView;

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

      // If the root is not a CardView, the earlier cast for containerPost already throws
      // ClassCastException before this line.
      return new ItemPostBinding((CardView) rootView, containerInfo, containerPost, ivPost, tvNote,
          tvTitle);
    }
    // Example: if iv_post is absent, id equals R.id.iv_post here and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
