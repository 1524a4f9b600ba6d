/*
 * Holds remote configuration as mutable properties whose defaults apply to any value not passed
 * in, for example 125 start points and 100 give points, with flags off and text fields null. Four
 * growable lists sit beside these values and are filled one item at a time through the add
 * methods.
 */
package com.syletra.bolas_azuless.model

import com.hurry_items.model.Ad

/**
 * Modelo de datos de la configuracion remota
 */

data class RemoteConfig(
    var alertIsEnabled: Boolean = false,
    var alertMessage: String? = null,
    var alertLink: String? = null,
    var alertMaxVersionCode: Int = 0,
    var adsIsEnabled: Boolean = false,
    var adsAppLovinBanner: String? = null,
    var adsAppLovinInterstitial: String? = null,
    var adsAppLovinNativeHeader: String? = null,
    var adsAppLovinNativeFooter: String? = null,
    var adsAppLovinNativeMain: String? = null,
    var adsInterstitialIntervalMillis: Int = 0,
    var adsInterstitialIntervalMillisOnClicked: Int = 0,
    var adsInterstitialStart: Int = 0,
    var adsNativeFixedPosition: Int = 0,
    var adsNativeRepeatingInterval: Int = 0,
    var start_points: Int = 125,
    var give_points: Int = 100,
    var give_offerwaff_credits: Boolean = false,
    var show_cpa_build: Boolean = false,
    var cpa_build_link: String? = null,
    var onesignal_id: String? = null,
    var ironSource_app_key: String? = null,
    var is_app_suspended:Boolean = false,
    var suspended_title: String? = null,
    var suspended_message: String? =null,
    var suspended_URL: String? = null,
    var ads_admob_native_main: String? = null,
    var start_fragment_native: String? = null,
    var reviewIsEnabled: Boolean = false,
    var reviewMessage: String? = null,
    var reviewPositive: String? = null,
    var reviewNegative: String? = null,
    var reviewPackage: String? = null,
    var servicesIsEnabled: Boolean = false
) {
     /**
      * These lists start empty in every instance and are declared outside the constructor, so
      * equals, hashCode, toString and copy ignore them, and a copy starts with empty lists.
      */
     val appsToCheck = mutableListOf<String>()
     val postList = mutableListOf<Post>()
     val serviceList = mutableListOf<Service>()
     val adsList = mutableListOf<Ad>()

     /**
      * Appends in call order without checking for duplicates, so adding the same ad twice stores
      * it twice.
      */
     fun addAd(ad: Ad) {
         adsList.add(ad)
     }

     /**
      * Stores the string exactly as given, with no validation or duplicate check.
      */
     fun addApp(app: String) {
         appsToCheck.add(app)
     }

    /**
     * Keeps posts in the order they are added.
     */
    fun addPost(post: Post) {
        postList.add(post)
    }

    /**
     * Keeps services in the order they are added.
     */
    fun addService(service: Service) {
        serviceList.add(service)
    }
}
