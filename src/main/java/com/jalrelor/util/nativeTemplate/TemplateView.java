/*
 * Reads the template layout id from the view's XML attributes at construction, falling back to the
 * small template, and inflates that layout into itself. setNativeAd then copies the ad's headline,
 * body and call to action into the template's primary, body and cta text views, so any template
 * used must contain those three ids.
 */
package com.jalrelor.util.nativeTemplate;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.syletra.bolas_azuless.R;

/**
 * Native ad view whose content is the template layout named by app:gnt_template_type.
 */
public class TemplateView extends FrameLayout {

    /**
     * Layout resource id of the inflated template; set once in initView.
     */
    private int templateType;
    private NativeTemplateStyle styles;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        TypedArray attributes =
                context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.TemplateView, 0, 0);
        try {
            // With no gnt_template_type in the XML, getResourceId returns the default, so the
            // small template is used.
            templateType = attributes.getResourceId(
                    R.styleable.TemplateView_gnt_template_type, R.layout.ntv_ad_gnt_small_template_view);
        } finally {
            attributes.recycle();
        }
        // The template becomes this view's only child.
        LayoutInflater.from(context).inflate(templateType, this, true);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    /**
     * A template without one of the three ids makes findViewById return null, and setText then
     * throws NullPointerException.
     */
    public void setNativeAd(NativeAd nativeAd) {
        // An ad without a text leaves that view empty.
        ((TextView) findViewById(R.id.primary)).setText(nativeAd.getHeadline());
        ((TextView) findViewById(R.id.body)).setText(nativeAd.getBody());
        ((TextView) findViewById(R.id.cta)).setText(nativeAd.getCallToAction());
    }
}
