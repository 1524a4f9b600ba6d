/*
 * Stores the running Application in a static field in onCreate so getInstance works from anywhere,
 * and sends requests to one Volley queue shared across the app. getInstance returns null until
 * onCreate has run.
 */
package com.syletra.bolas_azuless.application

import android.app.Application
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class MainApplication : Application() {

    /**
     * One queue for the whole app, made on the first request.
     */
    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(applicationContext) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        private var instance: MainApplication? = null

        fun getInstance(): MainApplication? = instance
    }
}
