/*
 * Sets the activity_main layout, asks the shared MainVM for the remote config on first creation,
 * and listens for interstitial requests. For each true value it reads the config's current state.
 * When that state is a loaded success with ads on and a non-empty AppLovin unit, it creates a new
 * MaxInterstitialAd that shows itself as soon as it loads.
 */
package com.syletra.bolas_azuless.ui.activity

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.ui.vm.MainVM

class MainActivity : AppCompatActivity() {

    private val mainVM by viewModels<MainVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Fetched once; a recreated activity keeps the config its ViewModel already holds.
        if (savedInstanceState == null) {
            mainVM.onRemoteConfigDemanded()
        }

        // Every screen asks for a fullscreen ad through the shared ViewModel; it is shown only when the
        // config enables ads and names an interstitial unit.
        mainVM.showIntertitialLD.observe(this) {
            // Read at event time; if the config is still loading or has failed, the request is
            // dropped, not queued.
            val remoteConfig = mainVM.remoteConfigSF.value
            if (it == true && remoteConfig is Resource.Success && remoteConfig.data.adsIsEnabled) {
                remoteConfig.data.adsAppLovinInterstitial?.takeIf { unit -> unit.isNotEmpty() }?.let { unit ->
                    showInterstitial(unit)
                }
            }
        }
    }

    private fun showInterstitial(adUnit: String) {
        // A fresh ad object per request. It is not kept in a field, so only the listener's closure
        // refers to it.
        val interstitialAd = MaxInterstitialAd(adUnit, this)
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                interstitialAd.showAd()
            }

            override fun onAdDisplayed(ad: MaxAd) {
                Log.d("tag_ads", "interstitial displayed")
            }

            override fun onAdHidden(ad: MaxAd) {}

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
        })
        interstitialAd.loadAd()
    }
}
