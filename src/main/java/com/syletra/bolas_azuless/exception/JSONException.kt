/*
 * Exception type whose extra constructor wraps a cause without a message.
 */
package com.syletra.bolas_azuless.exception

class JSONException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {
    constructor(cause: Throwable) : this(null, cause)
}
