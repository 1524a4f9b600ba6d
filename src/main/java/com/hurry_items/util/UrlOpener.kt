package com.hurry_items.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

object UrlOpener {

    /**
     * Hands the url to whatever app views it, usually the browser.
     */
    fun open(activity: Activity, url: String) {
        // Throws ActivityNotFoundException when no installed app can view the url.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
