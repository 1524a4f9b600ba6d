/*
 * Binds the post screen layout: inflate builds R.layout.fragment_post and gives the root to bind.
 * bind looks up twelve child views by id: two ad containers, the download, back and size buttons,
 * the image, the spinner row with its label, and four text views. The lookups run in the order the
 * fields are declared, and the binding is created only if every one succeeds. The first absent id
 * ends the search with a NullPointerException that names it. Holding these references lets callers
 * reach each view without repeated findViewById calls.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;

/**
 * Typed view references for R.layout.fragment_post; the spinner control and its label are found
 * even while the control is gone.
 */
public final class FragmentPostBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The header and footer ad holders are separate FrameLayouts, and bind checks the footer first.
   */
  @NonNull
  public final FrameLayout containerAdsFooter;

  @NonNull
  public final FrameLayout containerAdsHeader;

  /**
   * downloadBtn is an ImageView, not a Button.
   */
  @NonNull
  public final ImageView downloadBtn;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final ImageButton ibSize;

  @NonNull
  public final ImageView ivImage;

  /**
   * A LinearLayout row rather than a Spinner widget; its label is the separate spinnerActionTXT.
   */
  @NonNull
  public final LinearLayout spinnerAction;

  @NonNull
  public final TextView spinnerActionTXT;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvTitle;

  private FragmentPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerAdsFooter, @NonNull FrameLayout containerAdsHeader,
      @NonNull ImageView downloadBtn, @NonNull ImageButton ibBack, @NonNull ImageButton ibSize,
      @NonNull ImageView ivImage, @NonNull LinearLayout spinnerAction,
      @NonNull TextView spinnerActionTXT, @NonNull TextView tvBody, @NonNull TextView tvFooter,
      @NonNull TextView tvHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerAdsFooter = containerAdsFooter;
    this.containerAdsHeader = containerAdsHeader;
    this.downloadBtn = downloadBtn;
    this.ibBack = ibBack;
    this.ibSize = ibSize;
    this.ivImage = ivImage;
    this.spinnerAction = spinnerAction;
    this.spinnerActionTXT = spinnerActionTXT;
    this.tvBody = tvBody;
    this.tvFooter = tvFooter;
    this.tvHeader = tvHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root keeps no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached below at most once.
    View root = inflater.inflate(R.layout.fragment_post, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it can still be read after a break.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.container_ads_footer;
      FrameLayout containerAdsFooter = ViewBindings.findChildViewById(rootView, id);
      if (containerAdsFooter == null) {
        break missingId;
      }

      id = R.id.container_ads_header;
      FrameLayout containerAdsHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerAdsHeader == null) {
        break missingId;
      }

      id = R.id.download_btn;
      // Each lookup casts to the field's type, so a view of another class with this id throws
      // ClassCastException instead of breaking out.
      ImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.ib_size;
      ImageButton ibSize = ViewBindings.findChildViewById(rootView, id);
      if (ibSize == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.spinnerAction;
      LinearLayout spinnerAction = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAction == null) {
        break missingId;
      }

      // The label is required on its own, so a layout that keeps spinnerAction but drops this text
      // view still fails here.
      id = R.id.spinnerActionTXT;
      TextView spinnerActionTXT = ViewBindings.findChildViewById(rootView, id);
      if (spinnerActionTXT == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Last lookup; tvTitle is reported missing only when the other eleven views exist.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPostBinding((ConstraintLayout) rootView, containerAdsFooter,
          containerAdsHeader, downloadBtn, ibBack, ibSize, ivImage, spinnerAction,
          spinnerActionTXT, tvBody, tvFooter, tvHeader, tvTitle);
    }
    // The resource name of the missing id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
