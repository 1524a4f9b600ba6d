/*
 * Mutable alert settings: message, link, a version code and an enabled flag.
 */
package com.syletra.bolas_azuless.model

data class Alert(
    var message: String? = null,
    var link: String? = null,
    var maxVersionCode: Int = 0,
    var isEnabled: Boolean = false,
)
