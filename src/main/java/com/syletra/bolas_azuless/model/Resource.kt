/*
 * Wraps a value of type T in one of four states so callers can branch exhaustively with when;
 * every state except Success may leave its data null.
 */
package com.syletra.bolas_azuless.model

sealed class Resource<out T> {
    data class Failure<out T>(val throwable: Throwable, val data: T? = null, val tag: String? = null) : Resource<T>()
    data class Idle<out T>(val data: T? = null) : Resource<T>()
    data class Progress<out T>(val data: T? = null, val tag: String? = null) : Resource<T>()
    data class Success<out T>(val data: T, val tag: String? = null) : Resource<T>()

    companion object {
        fun <T> failure(throwable: Throwable, data: T? = null, tag: String? = null): Resource<T> =
            Failure(throwable, data, tag)
        fun <T> idle(data: T? = null): Resource<T> = Idle(data)
        fun <T> loading(data: T? = null, tag: String? = null): Resource<T> = Progress(data, tag)
        /**
         * Unlike the other factories, success returns Success<T>, so callers can read its non-null
         * data without a cast.
         */
        fun <T> success(data: T, tag: String? = null): Success<T> = Success(data, tag)
    }
}
