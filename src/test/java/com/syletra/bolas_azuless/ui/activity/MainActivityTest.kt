/*
 * Checks MainActivity's start through AppHarness: the first destination and the parsed remote
 * config must match the JSON served, and a demanded fullscreen ad must leave log entries under the
 * ads tag only when the config enables ads.
 */
package com.syletra.bolas_azuless.ui.activity

import com.syletra.bolas_azuless.AppHarness
import com.syletra.bolas_azuless.R
import configstub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Dismisses what a test left open and resets the served config, so every launch starts clean.
     */
    @After
    fun reset() {
        AppHarness.finish()
        ConfigServer.reset()
    }

    @Test
    fun startsOnTheStartScreenWithTheServedConfig() {
        val activity = AppHarness.launch()

        assertEquals(R.id.startFragment, AppHarness.nav(activity).currentDestination?.id)
        val served = AppHarness.config()
        val remoteConfig = AppHarness.remoteConfig(activity)
        assertEquals(served.getString("alert_message"), remoteConfig.alertMessage)
        // The field names differ between the JSON and the model; the two checks confirm that
        // mapping.
        assertEquals(served.getInt("start_points"), remoteConfig.start_points)
    }

    @Test
    fun showsAnInterstitialOnDemandOnlyWhenAdsAreEnabled() {
        AppHarness.serve(AppHarness.config().put("ads_enabled", false))
        val withoutAds = AppHarness.launch()
        AppHarness.vm(withoutAds).onAdsFullscreenDemanded()
        // A condition already true idles the looper once, running whatever the demand posted.
        AppHarness.waitUntil { true }
        assertTrue(displayed().isEmpty())

        // Reset before the second launch, so it is served the default config rather than the one
        // with ads off.
        ConfigServer.reset()
        val withAds = AppHarness.launch()
        AppHarness.vm(withAds).onAdsFullscreenDemanded()
        AppHarness.waitUntil { displayed().isNotEmpty() }
    }

    /**
     * Ad activity is observed through what the app logs under this tag.
     */
    private fun displayed() = ShadowLog.getLogsForTag("tag_ads")
}
