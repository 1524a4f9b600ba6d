package com.caltarel.guidekotin.ads.networks

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding
import com.caltarel.guidekotin.ads.managers.genderFragment
import com.caltarel.guidekotin.ads.managers.nameFragment
import com.caltarel.guidekotin.ads.managers.startFragment
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.syletra.bolas_azuless.databinding.FragmentGenderBinding
import com.syletra.bolas_azuless.databinding.FragmentNameBinding
import com.syletra.bolas_azuless.databinding.FragmentStartBinding
import com.syletra.bolas_azuless.databinding.FragmentWelcomeBinding
import com.jalrelor.util.nativeTemplate.NativeTemplateStyle

class AdmobAds( var activity: Activity) {


    fun loadNative(
        bidding: ViewBinding,
        fragmentName: String,
        adUnit: String
    ) {

        // The binding must match the fragment name, or the cast throws ClassCastException; unknown
        // names fall through to FragmentWelcomeBinding.
        val admobNativeLayout = when (fragmentName){
            startFragment -> (bidding as FragmentStartBinding).admobNativeLayout
            genderFragment -> (bidding as FragmentGenderBinding).admobNativeLayout
            nameFragment -> (bidding as FragmentNameBinding).admobNativeLayout
            else -> (bidding as FragmentWelcomeBinding).admobNativeLayout
        }

        val nativeTempLayout = when (fragmentName){
            startFragment -> (bidding as FragmentStartBinding).nativeTemp
            genderFragment -> (bidding as FragmentGenderBinding).nativeTemp
            nameFragment -> (bidding as FragmentNameBinding).nativeTemp
            else -> (bidding as FragmentWelcomeBinding).nativeTemp
        }

        // The views are only swapped once an ad arrives; a failed load leaves the placeholder
        // visible and the ad layout as it was.
        val adLoader = AdLoader.Builder(activity, adUnit)
            .forNativeAd {
                val styles = NativeTemplateStyle.Builder().build()
                // Styles are set before the ad so the template renders with them when the ad is
                // bound.
                admobNativeLayout.setStyles(styles)
                admobNativeLayout.setNativeAd(it)
                admobNativeLayout.visibility = View.VISIBLE
                // The placeholder is hidden only after the ad is visible, so the slot is never
                // empty.
                nativeTempLayout.visibility = View.GONE
            }
            .build()
        adLoader.loadAd(AdRequest.Builder().build())

    }
}
