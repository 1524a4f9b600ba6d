/*
 * Checks how MainVM turns the served JSON into the app's remote config: which posts, paragraphs,
 * ad units and services are kept, and how each kind of failure is reported. Launching through
 * AppHarness does the first fetch, and refetch triggers later ones and waits for their results on
 * remoteConfigSF. @After resets the server and the network country, because both outlive a test.
 */
package com.syletra.bolas_azuless.ui.vm

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.android.volley.ServerError
import com.syletra.bolas_azuless.AppHarness
import com.syletra.bolas_azuless.exception.JSONException
import com.syletra.bolas_azuless.exception.NoInternetException
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.model.Review
import configstub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainVMTest {

    // The app's TelephonyManager outlives a test here, so the country set on it is taken back
    private var telephony: TelephonyManager? = null

    @After
    fun reset() {
        AppHarness.finish()
        ConfigServer.reset()
        // An empty country restores the "no network country" case that the next test expects.
        telephony?.let { shadowOf(it).setNetworkCountryIso("") }
    }

    @Test
    fun keepsValidPostsWithTheirParagraphsAndAds() {
        // The default config JSON, used here as the expected values.
        val served = AppHarness.config()
        val activity = AppHarness.launch()
        val remoteConfig = AppHarness.remoteConfig(activity)

        // Offline (4) and untitled (5) posts are dropped; ids stay the indices in the served array
        assertEquals(listOf(0, 1, 2, 3, 6), remoteConfig.postList.map { it.id })
        val first = remoteConfig.postList[0]
        val servedBody = served.getJSONArray("posts").getJSONObject(0).getJSONArray("body_paragraphs")
        val nonEmpty = (0 until servedBody.length()).count { servedBody.getJSONObject(it).getString("content").isNotEmpty() }
        // Makes sure the served body has at least one empty paragraph, so that the size check
        // below shows that empty ones are dropped.
        assertTrue(nonEmpty < servedBody.length())
        assertEquals(nonEmpty, first.bodyParagraphList.size)
        // Footer paragraphs without a title are kept.
        assertTrue(first.footerParagraphList.any { it.title.isNullOrEmpty() })
        assertEquals(remoteConfig.adsAppLovinNativeHeader, first.adsAppLovinNativeHeader)
        assertEquals(remoteConfig.adsAppLovinNativeFooter, first.adsAppLovinNativeFooter)
        // A header but no body: the header ad only; no header paragraphs: no header ad
        val noBody = remoteConfig.postList.last()
        assertEquals(remoteConfig.adsAppLovinNativeHeader, noBody.adsAppLovinNativeHeader)
        assertNull(noBody.adsAppLovinNativeFooter)
        // Post 1 has no header paragraphs, so it gets no header ad.
        assertNull(remoteConfig.postList[1].adsAppLovinNativeHeader)
        // No network country: no service is denied
        assertEquals(3, remoteConfig.serviceList.size)
        // The expected Review is built from the review_* keys in the order package, message,
        // positive, negative, enabled.
        assertEquals(
            Review(served.getString("review_package"), served.getString("review_message"), served.getString("review_positive"),
                served.getString("review_negative"), served.getBoolean("review_enabled")),
            AppHarness.vm(activity).reviewLD.value
        )
    }

    @Test
    fun deniesServicesForTheNetworkCountryAndSkipsThemWhenDisabled() {
        val activity = AppHarness.launch()
        val vm = AppHarness.vm(activity)
        telephony = vm.getApplication<Application>().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // With "us" as the network country, the next fetch drops the services denied there, which
        // leaves two ids.
        shadowOf(telephony).setNetworkCountryIso("us")
        assertTrue(refetch(vm) is Resource.Success)
        assertEquals(listOf("com.example.notes", "com.example.puzzle"), AppHarness.remoteConfig(activity).serviceList.map { it.id })

        // With services turned off and the services key removed, the fetch still succeeds and
        // yields an empty list.
        val disabled = AppHarness.config().put("services_enabled", false)
        disabled.remove("services")
        AppHarness.serve(disabled)
        assertTrue(refetch(vm) is Resource.Success)
        assertTrue(AppHarness.remoteConfig(activity).serviceList.isEmpty())
    }

    @Test
    fun reportsEachFailureByItsKind() {
        val activity = AppHarness.launch()
        val vm = AppHarness.vm(activity)

        val missingKey = AppHarness.config()
        // A required key that is missing is reported as the app's own JSONException.
        missingKey.remove("give_points")
        AppHarness.serve(missingKey)
        assertTrue((refetch(vm) as Resource.Failure).throwable is JSONException)

        // An HTTP 500 from the server is reported as Volley's ServerError.
        ConfigServer.failWith(500)
        assertTrue((refetch(vm) as Resource.Failure).throwable is ServerError)

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the fetch fails with NoInternetException.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertTrue((refetch(vm) as Resource.Failure).throwable is NoInternetException)
    }

    private fun refetch(vm: MainVM): Resource<*> {
        val before = vm.remoteConfigSF.value
        vm.onRemoteConfigDemanded()
        // Waits for a result that is a different object from the one before and is not Progress;
        // the identity check still counts a new result that is equal to the old one.
        AppHarness.waitUntil { vm.remoteConfigSF.value.let { it !== before && it !is Resource.Progress } }
        return vm.remoteConfigSF.value
    }
}
