/*
 * Binds the include_add_coins layout: an ImageView add, a TextView coins_text and a plain View
 * with id view, all under a ConstraintLayout root. Inflating goes through bind, which resolves the
 * three children by id and returns the binding only when all of them are present.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;

public final class IncludeAddCoinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView coinsText;

  /**
   * Typed only as View, so callers must cast it themselves to use anything beyond the View API.
   */
  @NonNull
  public final View view;

  private IncludeAddCoinsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull TextView coinsText, @NonNull View view) {
    this.rootView = rootView;
    this.add = add;
    this.coinsText = coinsText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAddCoinsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddCoinsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done below, so that bind receives the
    // inflated root and not the parent that inflate would otherwise return. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_add_coins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAddCoinsBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control leaves this block with id set to that view's id. For example, a
    // layout that has add but is missing coins_text exits with id equal to R.id.coins_text, and
    // the exception message names it.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.coins_text;
      TextView coinsText = ViewBindings.findChildViewById(rootView, id);
      if (coinsText == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is some other view type.
      return new IncludeAddCoinsBinding((ConstraintLayout) rootView, add, coinsText, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
