/*
 * Binds the review dialog layout: inflate builds the views from R.layout.dialog_review and passes
 * the root to bind, which looks up two buttons, five star buttons and two text views by id. bind
 * returns a binding only when all nine are found; otherwise it throws an exception that names the
 * first missing id. The layout root is cast to LinearLayout. Callers use the public final fields
 * and getRoot instead of calling findViewById again.
 */
package com.syletra.bolas_azuless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syletra.bolas_azuless.R;

/**
 * Binding for R.layout.dialog_review; the five stars are ImageButtons so their drawables can be
 * tinted one by one.
 */
public final class DialogReviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; typed LinearLayout because bind casts the
   * root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * bind looks up ibStar1 to ibStar5 in order, so when several stars are absent the error names
   * the first one it tries.
   */
  @NonNull
  public final ImageButton ibStar1;

  @NonNull
  public final ImageButton ibStar2;

  @NonNull
  public final ImageButton ibStar3;

  @NonNull
  public final ImageButton ibStar4;

  @NonNull
  public final ImageButton ibStar5;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvResult;

  private DialogReviewBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull ImageButton ibStar1, @NonNull ImageButton ibStar2,
      @NonNull ImageButton ibStar3, @NonNull ImageButton ibStar4, @NonNull ImageButton ibStar5,
      @NonNull TextView tvMessage, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ibStar1 = ibStar1;
    this.ibStar2 = ibStar2;
    this.ibStar3 = ibStar3;
    this.ibStar4 = ibStar4;
    this.ibStar5 = ibStar5;
    this.tvMessage = tvMessage;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the view joins the parent at most once.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it can still be read after a break.
    int id;
    // After a break, id holds the id of the first view that came back null.
    missingId: {
      // The buttons are looked up first, and this order decides which id the error reports when
      // several views are missing.
      id = R.id.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.ib_star1;
      ImageButton ibStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ibStar1 == null) {
        break missingId;
      }

      id = R.id.ib_star2;
      ImageButton ibStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ibStar2 == null) {
        break missingId;
      }

      id = R.id.ib_star3;
      ImageButton ibStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ibStar3 == null) {
        break missingId;
      }

      id = R.id.ib_star4;
      ImageButton ibStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ibStar4 == null) {
        break missingId;
      }

      id = R.id.ib_star5;
      ImageButton ibStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ibStar5 == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogReviewBinding((LinearLayout) rootView, btnNegative, btnPositive, ibStar1,
          ibStar2, ibStar3, ibStar4, ibStar5, tvMessage, tvResult);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
