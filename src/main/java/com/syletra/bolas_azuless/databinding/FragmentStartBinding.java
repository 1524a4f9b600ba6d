/*
 * Inflates or wraps the fragment_start layout and keeps typed references to its root
 * ConstraintLayout and five child views, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads load the layout and hand the root to bind, which finds each
 * child by id in a fixed order and builds the instance through the private constructor. bind can
 * also be called directly on a view that is already inflated. All references are final and set
 * once, so a binding describes one view tree for its whole life.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syletra.bolas_azuless.R;
import com.jalrelor.util.nativeTemplate.TemplateView;

public final class FragmentStartBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TemplateView admobNativeLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout nativeContainerAds;

  @NonNull
  public final CardView nativeTemp;

  @NonNull
  public final ImageView startBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateView admobNativeLayout, @NonNull FloatingActionButton fab,
      @NonNull FrameLayout nativeContainerAds, @NonNull CardView nativeTemp,
      @NonNull ImageView startBtn) {
    this.rootView = rootView;
    this.admobNativeLayout = admobNativeLayout;
    this.fab = fab;
    this.nativeContainerAds = nativeContainerAds;
    this.nativeTemp = nativeTemp;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false here and is done by hand below, because a true flag would make inflate return
    // the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the throw below.
    // id is reassigned before each search, so after a break it names the view that was not found.
    // Checks run in field order, so only the first missing id is reported.
    missingId: {
      id = R.id.admobNativeLayout;
      TemplateView admobNativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (admobNativeLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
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

      id = R.id.start_btn;
      ImageView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentStartBinding((ConstraintLayout) rootView, admobNativeLayout, fab,
          nativeContainerAds, nativeTemp, startBtn);
    }
    // Example: if admobNativeLayout is found but fab is not, id still holds R.id.fab here.
    // getResourceName turns it into a name ending in id/fab, and the message reads "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
