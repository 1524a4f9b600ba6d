package com.syletra.bolas_azuless.util

import android.content.Context

/**
 * The user's display settings, kept in the app's preferences.
 */
class Prefs(context: Context) {
    private val preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE)

    /**
     * False until first set; apply() changes the value in memory at once and writes it to disk
     * later.
     */
    var largeSize: Boolean
        get() = preferences.getBoolean("large_size", false)
        set(value) = preferences.edit().putBoolean("large_size", value).apply()
}
