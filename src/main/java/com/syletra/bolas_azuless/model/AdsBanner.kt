/*
 * Mutable data holder for a single nullable key string.
 */
package com.syletra.bolas_azuless.model

data class AdsBanner(
    var key: String? = null,
)
