// Stand-in for the AppLovin MAX SDK native ad loader. No ad network: with a non-blank unit id a
// load reports the given view loaded on the main looper; a blank unit id reports a failure.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        // The listener is read when the result is delivered, so it may be set after this call
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError() { });
            } else {
                listener.onNativeAdLoaded(view, new MaxAd() { });
            }
        });
    }

    public void destroy(MaxAd ad) {
    }

    // A destroyed loader reports nothing more
    public void destroy() {
        listener = null;
    }
}
