/*
 * Loads one AdMob native ad into the template view of the onboarding screen whose binding is
 * passed in. It first picks two views from the binding by screen name, then builds an AdLoader
 * whose callback styles and fills the template and shows it in place of the nativeTemp
 * placeholder; until an ad arrives, both views keep their current visibility.
 */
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
        binding: ViewBinding,
        fragmentName: String,
        adUnit: String
    ) {

        // fragmentName must match the binding's real type: any name other than the start, gender
        // or name constants is treated as the welcome screen, so a mismatched pair fails the cast
        // with ClassCastException.
        val admobNativeLayout = when (fragmentName){
            startFragment -> (binding as FragmentStartBinding).admobNativeLayout
            genderFragment -> (binding as FragmentGenderBinding).admobNativeLayout
            nameFragment -> (binding as FragmentNameBinding).admobNativeLayout
            else -> (binding as FragmentWelcomeBinding).admobNativeLayout
        }

        val nativeTempLayout = when (fragmentName){
            startFragment -> (binding as FragmentStartBinding).nativeTemp
            genderFragment -> (binding as FragmentGenderBinding).nativeTemp
            nameFragment -> (binding as FragmentNameBinding).nativeTemp
            else -> (binding as FragmentWelcomeBinding).nativeTemp
        }

        val adLoader = AdLoader.Builder(activity, adUnit)
            .forNativeAd {
                val styles = NativeTemplateStyle.Builder().build()
                admobNativeLayout.setStyles(styles)
                admobNativeLayout.setNativeAd(it)
                // Showing the ad and hiding nativeTemp in the same callback means the placeholder
                // disappears only once real ad content is set.
                admobNativeLayout.visibility = View.VISIBLE
                nativeTempLayout.visibility = View.GONE
            }
            .build()
        adLoader.loadAd(AdRequest.Builder().build())

    }
}
