/*
 * Wraps the item_ad_native layout, whose root is a CardView, and exposes seven child views as
 * fields: three TextViews, the adNativeCta Button, an ImageView icon and two FrameLayouts. Callers
 * create it with one of the inflate overloads or with bind on an existing view. Both paths end in
 * bind, which looks up the seven ids in alphabetical field order and either returns a fully
 * populated binding or throws. Fields are final and never null once the binding exists.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;

public final class ItemAdNativeBinding implements ViewBinding {
  /**
   * Typed as CardView, which matches the narrowed return type of getRoot below.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adNativeAttribution;

  @NonNull
  public final TextView adNativeBody;

  @NonNull
  public final Button adNativeCta;

  @NonNull
  public final ImageView adNativeIcon;

  /**
   * adNativeMedia and adNativeOptions share the FrameLayout type, so only their ids,
   * R.id.ad_native_media and R.id.ad_native_options, tell them apart.
   */
  @NonNull
  public final FrameLayout adNativeMedia;

  @NonNull
  public final FrameLayout adNativeOptions;

  @NonNull
  public final TextView adNativeTitle;

  /**
   * Takes the eight views in the same order bind passes them. Swapping two arguments of the same
   * type, such as any of the three TextViews, would still compile but bind the wrong views.
   */
  private ItemAdNativeBinding(@NonNull CardView rootView,
      @NonNull TextView adNativeAttribution, @NonNull TextView adNativeBody,
      @NonNull Button adNativeCta, @NonNull ImageView adNativeIcon,
      @NonNull FrameLayout adNativeMedia, @NonNull FrameLayout adNativeOptions,
      @NonNull TextView adNativeTitle) {
    this.rootView = rootView;
    this.adNativeAttribution = adNativeAttribution;
    this.adNativeBody = adNativeBody;
    this.adNativeCta = adNativeCta;
    this.adNativeIcon = adNativeIcon;
    this.adNativeMedia = adNativeMedia;
    this.adNativeOptions = adNativeOptions;
    this.adNativeTitle = adNativeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the CardView itself. Adding it to
    // the parent happens next only when asked, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_ad_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdNativeBinding bind(@NonNull View rootView) {
    int id;
    // A failed check breaks out of this block with id still holding the missing view's id. Because
    // the seven checks run in order, a layout lacking both ad_native_icon and ad_native_title
    // reports only ad_native_icon.
    missingId: {
      id = R.id.ad_native_attribution;
      TextView adNativeAttribution = ViewBindings.findChildViewById(rootView, id);
      if (adNativeAttribution == null) {
        break missingId;
      }

      id = R.id.ad_native_body;
      TextView adNativeBody = ViewBindings.findChildViewById(rootView, id);
      if (adNativeBody == null) {
        break missingId;
      }

      id = R.id.ad_native_cta;
      Button adNativeCta = ViewBindings.findChildViewById(rootView, id);
      if (adNativeCta == null) {
        break missingId;
      }

      id = R.id.ad_native_icon;
      ImageView adNativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (adNativeIcon == null) {
        break missingId;
      }

      id = R.id.ad_native_media;
      FrameLayout adNativeMedia = ViewBindings.findChildViewById(rootView, id);
      if (adNativeMedia == null) {
        break missingId;
      }

      id = R.id.ad_native_options;
      FrameLayout adNativeOptions = ViewBindings.findChildViewById(rootView, id);
      if (adNativeOptions == null) {
        break missingId;
      }

      id = R.id.ad_native_title;
      TextView adNativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (adNativeTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The cast to CardView throws
      // ClassCastException for any other root type.
      return new ItemAdNativeBinding((CardView) rootView, adNativeAttribution, adNativeBody,
          adNativeCta, adNativeIcon, adNativeMedia, adNativeOptions, adNativeTitle);
    }
    // Turns the numeric id into its resource name so the message identifies the view, not just a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
