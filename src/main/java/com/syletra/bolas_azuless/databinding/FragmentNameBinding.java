/*
 * Binds the name entry screen layout: inflate builds R.layout.fragment_name and hands the root to
 * bind. bind looks up the native ad template, the name field, the two ad holders and the next
 * button by id, in that order. The binding is created around the ConstraintLayout root only when
 * every lookup succeeds; the first miss ends the search with a NullPointerException. Callers read
 * the public fields, and getRoot gives the view that a fragment or activity shows.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Typed view references for R.layout.fragment_name; built only once all five children are found.
 */
public final class FragmentNameBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TemplateView admobNativeLayout;

  @NonNull
  public final EditText editTextName;

  @NonNull
  public final FrameLayout nativeContainerAds;

  @NonNull
  public final CardView nativeTemp;

  @NonNull
  public final ImageView nextBTN;

  private FragmentNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TemplateView admobNativeLayout, @NonNull EditText editTextName,
      @NonNull FrameLayout nativeContainerAds, @NonNull CardView nativeTemp,
      @NonNull ImageView nextBTN) {
    this.rootView = rootView;
    this.admobNativeLayout = admobNativeLayout;
    this.editTextName = editTextName;
    this.nativeContainerAds = nativeContainerAds;
    this.nativeTemp = nativeTemp;
    this.nextBTN = nextBTN;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater itself, so the view is added to parent at most once.
    View root = inflater.inflate(R.layout.fragment_name, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNameBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the view that was searched for.
    missingId: {
      id = R.id.admobNativeLayout;
      // findChildViewById casts to the assigned type, so a view with this id of another class
      // throws ClassCastException.
      TemplateView admobNativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (admobNativeLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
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

      id = R.id.nextBTN;
      // Looked up last, so it is reported missing only when all four earlier views exist.
      ImageView nextBTN = ViewBindings.findChildViewById(rootView, id);
      if (nextBTN == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentNameBinding((ConstraintLayout) rootView, admobNativeLayout, editTextName,
          nativeContainerAds, nativeTemp, nextBTN);
    }
    // The resource name makes the error say which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
