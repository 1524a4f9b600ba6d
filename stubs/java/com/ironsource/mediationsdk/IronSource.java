// Stand-in for the ironSource SDK offerwall. No ad network: init reports itself initialized, no
// offerwall is ever available, so none is shown and no credits are paid.
package com.ironsource.mediationsdk;

import android.content.Context;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

public class IronSource {
    public enum AD_UNIT { OFFERWALL }

    public static void init(Context context, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        if (listener != null) listener.onInitializationComplete();
    }

    public static void setOfferwallListener(OfferwallListener listener) {
    }

    public static void setUserId(String userId) {
    }

    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static boolean isOfferwallAvailable() {
        return false;
    }

    public static void showOfferwall() {
    }
}
