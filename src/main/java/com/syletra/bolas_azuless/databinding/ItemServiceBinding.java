/*
 * Binds item_service, whose RelativeLayout root is also exposed as containerApp, along with the
 * iv_service image and the tv_title text. Both inflate overloads route through bind, which checks
 * the two child ids and throws a NullPointerException naming the first one missing.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, as set in bind; it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout containerApp;

  @NonNull
  public final ImageView ivService;

  @NonNull
  public final TextView tvTitle;

  private ItemServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerApp, @NonNull ImageView ivService,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerApp = containerApp;
    this.ivService = ivService;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the RelativeLayout root. Adding it to a
    // parent happens below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast from the root rather than searched, so id is still unassigned at this point. That is
      // allowed because no break comes before its first assignment. A root that is not a
      // RelativeLayout throws ClassCastException at this cast.
      RelativeLayout containerApp = (RelativeLayout) rootView;

      id = R.id.iv_service;
      ImageView ivService = ViewBindings.findChildViewById(rootView, id);
      if (ivService == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemServiceBinding((RelativeLayout) rootView, containerApp, ivService, tvTitle);
    }
    // Only iv_service or tv_title can be reported here, since containerApp never takes the
    // missing-view path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
