// Stand-in for the AppLovin MAX SDK: where ads go in a list. The stand-in places no ads, so the
// positions are not kept.
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacerSettings {
    public MaxAdPlacerSettings(String adUnitId) {
    }

    public void addFixedPosition(int position) {
    }

    public void setRepeatingInterval(int interval) {
    }
}
