package com.syletra.bolas_azuless.util

import android.content.Context
import android.net.ConnectivityManager

object Common {
    /**
     * True when the device has an active network that is connected.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the call gives null, and comparing with true turns that into
        // false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
