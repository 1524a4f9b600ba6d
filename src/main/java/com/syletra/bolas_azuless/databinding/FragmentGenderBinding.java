/*
 * Binds the gender screen layout: inflate builds R.layout.fragment_gender and passes the root to
 * bind. bind finds the native ad template, the two gender image buttons, their container and the
 * two ad holders by id. The binding is created only when all six are present; otherwise a
 * NullPointerException names the first missing id in lookup order. admobNativeLayout is a
 * TemplateView, so inflating this layout also runs that view's own template inflation through its
 * two-argument constructor.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;
import com.jalrelor.util.nativeTemplate.TemplateView;

/**
 * Typed view references for R.layout.fragment_gender; both gender buttons sit inside
 * genderButtonsContainer, which is shown and animated as one.
 */
public final class FragmentGenderBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * By the time bind finds this view, its template child already exists, because the inflater
   * built it through TemplateView's constructor.
   */
  @NonNull
  public final TemplateView admobNativeLayout;

  @NonNull
  public final ImageView femaleBTN;

  @NonNull
  public final LinearLayout genderButtonsContainer;

  @NonNull
  public final ImageView maleBTN;

  @NonNull
  public final FrameLayout nativeContainerAds;

  @NonNull
  public final CardView nativeTemp;

  private FragmentGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateView admobNativeLayout, @NonNull ImageView femaleBTN,
      @NonNull LinearLayout genderButtonsContainer, @NonNull ImageView maleBTN,
      @NonNull FrameLayout nativeContainerAds, @NonNull CardView nativeTemp) {
    this.rootView = rootView;
    this.admobNativeLayout = admobNativeLayout;
    this.femaleBTN = femaleBTN;
    this.genderButtonsContainer = genderButtonsContainer;
    this.maleBTN = maleBTN;
    this.nativeContainerAds = nativeContainerAds;
    this.nativeTemp = nativeTemp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated with no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params here; the one attachment happens below.
    View root = inflater.inflate(R.layout.fragment_gender, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.admobNativeLayout;
      // findChildViewById casts to the assigned type, so a view with this id of another class
      // throws ClassCastException instead of breaking out.
      TemplateView admobNativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (admobNativeLayout == null) {
        break missingId;
      }

      id = R.id.femaleBTN;
      ImageView femaleBTN = ViewBindings.findChildViewById(rootView, id);
      if (femaleBTN == null) {
        break missingId;
      }

      // The container is required even though the two buttons inside it are also looked up on
      // their own.
      id = R.id.gender_buttons_container;
      LinearLayout genderButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderButtonsContainer == null) {
        break missingId;
      }

      id = R.id.maleBTN;
      ImageView maleBTN = ViewBindings.findChildViewById(rootView, id);
      if (maleBTN == null) {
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

      // The layout root has to be a ConstraintLayout for this cast to succeed.
      return new FragmentGenderBinding((ConstraintLayout) rootView, admobNativeLayout, femaleBTN,
          genderButtonsContainer, maleBTN, nativeContainerAds, nativeTemp);
    }
    // Resource name of the id left by the break, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
