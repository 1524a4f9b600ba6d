/*
 * Loads an AppLovin MAX native ad for an onboarding screen and places it in that screen's
 * container. Each call builds a fresh MaxNativeAdView from the ad_native layout, with the binder
 * mapping its title, body, icon, media, options and call-to-action views, and hands it to a new
 * MaxNativeAdLoader; the listener then swaps that view into the container. The nativeAdMAX field
 * spans calls on one instance, so each newly loaded ad replaces and destroys the one before.
 */
package com.caltarel.guidekotin.ads.networks

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.caltarel.guidekotin.ads.managers.genderFragment
import com.caltarel.guidekotin.ads.managers.nameFragment
import com.caltarel.guidekotin.ads.managers.startFragment
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.databinding.FragmentGenderBinding
import com.syletra.bolas_azuless.databinding.FragmentNameBinding
import com.syletra.bolas_azuless.databinding.FragmentStartBinding
import com.syletra.bolas_azuless.databinding.FragmentWelcomeBinding

class ApplovinAds(
    @SuppressLint("StaticFieldLeak") var activity: Activity
) {

    /**
     * Last ad loaded by this instance; null until the first successful load.
     */
    var nativeAdMAX: MaxAd? = null

    fun loadNative(
        binding: ViewBinding,
        fragmentName: String,
        adUnit: String)
    {

        // As with nativeTemp below, an unrecognised fragmentName falls through to the welcome
        // binding cast, so name and binding type must agree.
        val nativeContainerAdsMAX = when (fragmentName){
            startFragment -> (binding as FragmentStartBinding).nativeContainerAds
            genderFragment -> (binding as FragmentGenderBinding).nativeContainerAds
            nameFragment -> (binding as FragmentNameBinding).nativeContainerAds
            else -> (binding as FragmentWelcomeBinding).nativeContainerAds
        }

        val nativeTempLayout = when (fragmentName){
            startFragment -> (binding as FragmentStartBinding).nativeTemp
            genderFragment -> (binding as FragmentGenderBinding).nativeTemp
            nameFragment -> (binding as FragmentNameBinding).nativeTemp
            else -> (binding as FragmentWelcomeBinding).nativeTemp
        }

        val maxNativeAdViewBinder: MaxNativeAdViewBinder =
            MaxNativeAdViewBinder.Builder(R.layout.ad_native)
                .setTitleTextViewId(R.id.ad_native_title)
                .setBodyTextViewId(R.id.ad_native_body)
                .setIconImageViewId(R.id.ad_native_icon)
                .setMediaContentViewGroupId(R.id.ad_native_media)
                .setOptionsContentViewGroupId(R.id.ad_native_options)
                .setCallToActionButtonId(R.id.ad_native_cta)
                .build()

        val maxNativeAdView = MaxNativeAdView(
            maxNativeAdViewBinder, activity
        )

        val nativeAdLoader = MaxNativeAdLoader(adUnit, activity)
        nativeAdLoader.loadAd(maxNativeAdView)
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(
                nativeAdView: MaxNativeAdView?,
                maxAd: MaxAd
            ) {

                super.onNativeAdLoaded(nativeAdView, maxAd)

                // Destroys the earlier ad before its only reference in this class is overwritten.
                if (nativeAdMAX != null) {
                    nativeAdLoader.destroy(nativeAdMAX)
                }
                nativeAdMAX = maxAd

                // removeAllViews clears whatever the container held, so repeated loads leave only
                // the newest ad view, and the placeholder is hidden only after that view is added.
                nativeContainerAdsMAX.removeAllViews()
                nativeContainerAdsMAX.addView(maxNativeAdView)
                nativeContainerAdsMAX.visibility = View.VISIBLE
                nativeTempLayout.visibility = View.GONE

            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {

            }

            override fun onNativeAdClicked(ad: MaxAd) {

            }
        })
    }
}
