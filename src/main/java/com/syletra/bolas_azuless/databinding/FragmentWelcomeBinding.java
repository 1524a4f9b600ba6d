/*
 * Holds typed references to the root ConstraintLayout of fragment_welcome and its four required
 * children, including the continueBTN image. The inflate overloads only load the layout and
 * delegate to bind. bind looks up each child by id and throws before any instance exists if one is
 * absent, so every public field of a returned binding is non-null. Nothing here changes after
 * construction.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;
import com.jalrelor.util.nativeTemplate.TemplateView;

public final class FragmentWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TemplateView admobNativeLayout;

  @NonNull
  public final ImageView continueBTN;

  @NonNull
  public final FrameLayout nativeContainerAds;

  @NonNull
  public final CardView nativeTemp;

  /**
   * Reached only through bind, after all four lookups have succeeded.
   */
  private FragmentWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateView admobNativeLayout, @NonNull ImageView continueBTN,
      @NonNull FrameLayout nativeContainerAds, @NonNull CardView nativeTemp) {
    this.rootView = rootView;
    this.admobNativeLayout = admobNativeLayout;
    this.continueBTN = continueBTN;
    this.nativeContainerAds = nativeContainerAds;
    this.nativeTemp = nativeTemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attachToRoot false, because a true flag would
    // make the inflater return the parent, while bind needs the fragment_welcome root.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    // Requires a non-null parent when true; a null parent ends in NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves the block, id still holds
    // the id of the first absent view for the message below. Java's definite-assignment rule also
    // requires id to be set on every path that reaches a break.
    missingId: {
      id = R.id.admobNativeLayout;
      TemplateView admobNativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (admobNativeLayout == null) {
        break missingId;
      }

      id = R.id.continueBTN;
      ImageView continueBTN = ViewBindings.findChildViewById(rootView, id);
      if (continueBTN == null) {
        break missingId;
      }

      id = R.id.native_container_ads;
      FrameLayout nativeContainerAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeContainerAds == null) {
        break missingId;
      }

      id = R.id.native_temp;
      CardView nativeTemp = ViewBindings.findChildViewById(rootView, id);
      if (nativeTemp == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new FragmentWelcomeBinding((ConstraintLayout) rootView, admobNativeLayout, continueBTN,
          nativeContainerAds, nativeTemp);
    }
    // Converts the numeric id to its resource name, so the exception names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
