// Stand-in for the AppLovin MAX SDK: the ad placer of a MaxRecyclerAdapter. It places no ads.
package com.applovin.mediation.nativeAds.adPlacer;

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

public class MaxAdPlacer {
    public void setNativeAdViewBinder(MaxNativeAdViewBinder binder) {
    }

    public void setAdSize(int width, int height) {
    }
}
