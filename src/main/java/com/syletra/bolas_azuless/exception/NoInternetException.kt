/*
 * Exception type taking an optional message and cause, both null by default.
 */
package com.syletra.bolas_azuless.exception

class NoInternetException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
