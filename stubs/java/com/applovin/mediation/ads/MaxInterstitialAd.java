// Stand-in for the AppLovin MAX SDK interstitial. No ad network: a non-blank unit id "loads" on
// the main looper; showing it reports displayed then hidden at once, with no ad on screen.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A blank unit id fails, any other loads
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError() { });
                return;
            }
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        // A shown ad is used up
        ready = false;
        if (listener != null) {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        }
    }
}
