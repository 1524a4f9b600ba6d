package com.hurry_items.util

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Finds the user's country on the device as an upper-case two-letter code: the mobile network's
 * country first, then the SIM's, then the locale's.
 */
class MyCountryChecker(private val activity: Activity, checkerType: CheckerType) {

    /**
     * How the country is looked up; every type reads it from the device here.
     */
    enum class CheckerType {
        SpeedServer
    }

    /**
     * Exactly one of the two callbacks runs per setOnCheckerListener call, on the caller's thread,
     * before that call returns.
     */
    interface OnCheckerListener {
        fun onCheckerCountry(country: String, userFromGG: Boolean)
        fun onCheckerError(error: String)
    }

    /**
     * Reports at once: the country when one is found, an error otherwise. userFromGG (a user on
     * Google's own network) can't be told on the device, so it is always false.
     */
    fun setOnCheckerListener(listener: OnCheckerListener) {
        // The nullable cast lets a device with no telephony service still fall back to the
        // locale's country.
        val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val country = listOf(telephonyManager?.networkCountryIso, telephonyManager?.simCountryIso, Locale.getDefault().country)
            .firstOrNull { it?.length == 2 }
        // A source counts only if it gives exactly two characters; when none does, the error
        // callback runs.
        if (country != null) {
            listener.onCheckerCountry(country.uppercase(Locale.ROOT), false)
        } else {
            listener.onCheckerError("No country found on the device")
        }
    }
}
