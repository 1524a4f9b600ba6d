@file:JvmName("NativeManagerKt")

package com.caltarel.guidekotin.ads.managers

/**
 * These names pick which binding class the ad loaders cast to; any unlisted name is treated as the
 * welcome fragment.
 */
const val startFragment = "startFragment"
const val genderFragment = "genderFragment"
const val nameFragment = "nameFragment"
const val welcomeFragment = "welcomeFragment"
