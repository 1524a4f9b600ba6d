/*
 * Sends a native ad request for one onboarding screen to the AdMob or AppLovin loader, as a
 * remote-config string picks.
 */
package com.caltarel.guidekotin.ads.managers

import android.app.Activity
import androidx.viewbinding.ViewBinding
import com.caltarel.guidekotin.ads.networks.AdmobAds
import com.caltarel.guidekotin.ads.networks.ApplovinAds
import com.syletra.bolas_azuless.model.RemoteConfig

const val startFragment = "startFragment"
const val genderFragment = "genderFragment"
const val nameFragment = "nameFragment"
const val welcomeFragment = "welcomeFragment"

class NativeManager (activity: Activity, private val binding: ViewBinding){

    private val admobAds = AdmobAds(activity)
    private val applovinAds = ApplovinAds(activity)

    fun loadNative(remoteConfig: RemoteConfig, fragmentName: String) {
        // Values other than "admob" or "applovin" load nothing; this one field picks the network
        // for every fragmentName, and that network's ad unit must be non-null or !! throws.
        when (remoteConfig.start_fragment_native) {
            "admob" -> {
                admobAds.loadNative(binding, fragmentName, remoteConfig.ads_admob_native_main!!)
            }
            "applovin" -> {
                applovinAds.loadNative(binding, fragmentName, remoteConfig.adsAppLovinNativeMain!!)
            }
        }
    }

}
