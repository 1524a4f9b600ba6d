/*
 * Drives the onboarding screens under Robolectric. Each test serves a config, launches
 * MainActivity through AppHarness, moves the main looper's clock in frame-sized steps, and checks
 * several things: when the start, gender, name and welcome screens show their controls, where taps
 * lead, which native ad slot the config selects, and what the suspended-app dialog opens. The
 * helpers build on one another: toName runs toGender first, and assertApplovinSlot moves the clock
 * 50 ms before it looks, which later timings in the tests include.
 */
package com.jalrelor.ui.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.syletra.bolas_azuless.AppHarness
import com.syletra.bolas_azuless.AppHarness.tap
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.ui.activity.MainActivity
import configstub.ConfigServer
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * Runs after every test, passing or failing, so that no dialog, activity or served config
     * carries into the next one.
     */
    @After
    fun reset() {
        // The progress dialogs are closed by threads of their own: let them end in this test, not in the next
        AppHarness.waitUntil { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
        // Only after the wait has seen every progress dialog closed are the rest dismissed and the
        // looper idled.
        AppHarness.finish()
        ConfigServer.reset()
    }

    /**
     * The change edits the config before it is served, so the app's first fetch already sees it;
     * the default lambda serves the config unchanged.
     */
    private fun launch(change: (JSONObject) -> Unit = {}): MainActivity {
        AppHarness.serve(AppHarness.config().also(change))
        return AppHarness.launch()
    }

    /** Runs the app's clock on a frame at a time, as a display does; each layout pass lets held messages through. */
    private fun advance(millis: Long) {
        // Steps of at most 16 ms: advance(50) moves 16, 16, 16 and then 2, since left drops 50,
        // 34, 18, 2 and then below zero.
        var left = millis
        while (left > 0) {
            AppHarness.advance(minOf(16, left))
            left -= 16
        }
    }

    /**
     * Null when the controller has no destination yet.
     */
    private fun MainActivity.at() = AppHarness.nav(this).currentDestination?.id

    /**
     * Checks only this view's own visibility, not its parents', unlike View.isShown.
     */
    private fun MainActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The config's "applovin" choice: the ad view sits in its container, the placeholder is gone. */
    private fun MainActivity.assertApplovinSlot() {
        // The slot is filled after the fetch, so the clock moves a few frames before the checks.
        advance(50)
        assertTrue(shown(R.id.native_container_ads))
        // Exactly one child: the ad view added to the container.
        assertEquals(1, findViewById<ViewGroup>(R.id.native_container_ads).childCount)
        assertFalse(shown(R.id.native_temp))
        assertFalse(shown(R.id.admobNativeLayout))
    }

    /**
     * 4000 ms puts the clock past the start button's appearance, which start() pins between 3900
     * and 4000 ms after launch.
     */
    private fun MainActivity.toGender() {
        advance(4000)
        tap(this, R.id.start_btn)
    }

    private fun MainActivity.toName() {
        toGender()
        // 2500 ms covers the gender buttons' delay, which gender() places before that point.
        advance(2500)
        tap(this, R.id.maleBTN)
    }

    @Test
    fun start() {
        // Taken before launch, because launch() itself moves the clock while it waits for the
        // fetch.
        val created = SystemClock.uptimeMillis()
        val activity = launch()
        // The first dialog shown after launch is the progress dialog, still open while the slot is
        // checked.
        val progress = ShadowDialog.getShownDialogs().first() as ProgressDialog
        assertTrue(progress.isShowing)
        activity.assertApplovinSlot()
        // The fetch took some of the app's clock already
        advance(created + 3900 - SystemClock.uptimeMillis())
        assertFalse(activity.shown(R.id.start_btn))
        advance(100)
        assertTrue(activity.shown(R.id.start_btn))
        // The button pulses
        val button = activity.findViewById<View>(R.id.start_btn)
        // Five samples 100 ms apart: a pulse gives at least two different scales, with one above
        // the resting 1.
        val scales = (1..5).map { advance(100); button.scaleX }
        assertTrue(scales.distinct().size > 1 && scales.max() > 1f)
        // The progress closes on its own thread, so real time must pass before the tap.
        AppHarness.waitUntil { !progress.isShowing }
        tap(activity, R.id.start_btn)
        assertEquals(R.id.genderFragment, activity.at())
    }

    @Test
    fun gender() {
        val activity = launch()
        activity.toGender()
        activity.assertApplovinSlot()
        // With the 50 ms from the slot check, the clock is 2450 ms after the tap here and 2550 ms
        // after the next line: the buttons appear between those two points.
        advance(2400)
        assertFalse(activity.shown(R.id.gender_buttons_container))
        advance(100)
        assertTrue(activity.shown(R.id.gender_buttons_container))
        tap(activity, R.id.femaleBTN)
        assertEquals(R.id.nameFragment, activity.at())
    }

    @Test
    fun name() {
        val activity = launch()
        activity.toName()
        activity.assertApplovinSlot()
        // Lets the name screen's delay pass before the first tap, as toMain in AppHarness does.
        advance(2500)
        // An empty field gives a toast and keeps the user on the name screen.
        tap(activity, R.id.nextBTN)
        assertEquals("Please enter your name first.", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.nameFragment, activity.at())

        activity.findViewById<EditText>(R.id.edit_text_name).setText("Sam")
        tap(activity, R.id.nextBTN)
        // The typed name is kept in the shared view model, from which the main screen's title
        // reads it.
        assertEquals("Sam", AppHarness.vm(activity).name)
        assertEquals(R.id.welcomeFragment, activity.at())
    }

    @Test
    fun welcome() {
        val activity = launch()
        activity.toName()
        advance(2500)
        activity.findViewById<EditText>(R.id.edit_text_name).setText("Sam")
        tap(activity, R.id.nextBTN)
        activity.assertApplovinSlot()
        advance(2400)
        assertFalse(activity.shown(R.id.continueBTN))
        advance(100)
        assertTrue(activity.shown(R.id.continueBTN))
        tap(activity, R.id.continueBTN)
        // The main screen's view is built asynchronously, so the test waits for its title to
        // exist.
        AppHarness.waitUntil { activity.findViewById<View>(R.id.tv_title) != null }
        assertEquals("Sam", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun adChoicesAndRefresh() {
        // Any other value leaves the placeholder
        val activity = launch { it.put("start_fragment_native", "none") }
        // Frames for the config's choice to reach the views.
        advance(50)
        assertTrue(activity.shown(R.id.native_temp))
        assertFalse(activity.shown(R.id.native_container_ads))
        assertFalse(activity.shown(R.id.admobNativeLayout))

        // The fab fetches the config again, which now picks AdMob
        AppHarness.serve(AppHarness.config().put("start_fragment_native", "admob"))
        // The fab fetches the config anew, so the newly served value takes effect without a
        // relaunch.
        tap(activity, R.id.fab)
        AppHarness.waitUntil { activity.shown(R.id.admobNativeLayout) }
        assertFalse(activity.shown(R.id.native_temp))
        // isShown here, so the call-to-action view and all of its parents must be visible.
        assertTrue(activity.findViewById<View>(R.id.cta).isShown)
    }

    @Test
    fun screensLeftBehindStopCollectingTheConfig() {
        // With review off, no review sheet opens on the main screen to add a collector of its own.
        val activity = launch { it.put("review_enabled", false) }
        // The cast gives access to subscriptionCount, the number of coroutines collecting the view
        // model's config flow.
        val collectors = (AppHarness.vm(activity).remoteConfigSF as MutableStateFlow<*>).subscriptionCount
        AppHarness.toMain(activity)
        // Only the main screen's collector is live once the earlier screens have left.
        assertEquals(1, collectors.value)
        // The posts screen is opened without a post; it serves here only as a screen to come back
        // from.
        AppHarness.nav(activity).navigate(R.id.action_main_to_posts)
        advance(100)
        // Back on each screen, its view rebuilt: only that screen collects
        for (screen in listOf(R.id.mainFragment, R.id.welcomeFragment, R.id.nameFragment, R.id.genderFragment)) {
            // Each back press rebuilds the previous screen's view, and that view must start one
            // collector while the screen left behind drops its own.
            activity.onBackPressedDispatcher.onBackPressed()
            advance(100)
            assertEquals(screen, activity.at())
            assertEquals(1, collectors.value)
        }
    }

    @Test
    fun progressGoesWithItsActivity() {
        // As on a rotation, the activity goes while the progress runs
        for (walk in listOf<MainActivity.() -> Unit>({}, { toName() })) {
            // The first walk stays on the start screen, the second reaches the name screen; each
            // checks that screen's own progress dialog.
            val activity = launch()
            activity.walk()
            val progress = ShadowDialog.getLatestDialog() as ProgressDialog
            assertTrue(progress.isShowing)
            // Pause, stop and destroy, in the order the lifecycle requires.
            AppHarness.controller.pause().stop().destroy()
            advance(100)
            // The dialog is closed within 100 ms of the clock once its activity is gone.
            assertFalse(progress.isShowing)
        }
    }

    /**
     * Launches with the app marked suspended and returns the dialog that holds the update button,
     * which is the last such dialog among those shown.
     */
    private fun suspended(url: String): Dialog {
        launch { it.put("is_app_suspended", true).put("suspended_URL", url) }
        advance(50)
        return ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.btn_update) != null }
    }

    /**
     * Takes the next started activity off Robolectric's queue and returns its data, or null if
     * nothing was started.
     */
    private fun opened(): Uri? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data

    @Test
    fun suspendedDialogOpensHttpsUrl() {
        val dialog = suspended("https://config-host.example/files/post_starter.png")
        val config = AppHarness.config()
        assertEquals(config.getString("suspended_title"), dialog.findViewById<TextView>(R.id.title).text)
        assertEquals(config.getString("suspended_message"), dialog.findViewById<TextView>(R.id.msg).text)
        // Back does not close it
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<View>(R.id.btn_update).performClick()
        assertEquals("https://config-host.example/files/post_starter.png", opened().toString())
        // The dialog stays open after the link opens, so the app cannot be used past it.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun suspendedDialogOpensStoreForPackage() {
        // A value with no scheme is treated as a package name, and the button opens its store
        // page.
        val dialog = suspended("com.example.newapp")
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // From here, startActivity fails for any intent that no activity resolves, so the app's
        // choice between market and web depends on the handlers registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.newapp"))
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.newapp"))
        val handler = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        pm.addResolveInfoForIntent(market, handler)
        pm.addResolveInfoForIntent(web, handler)

        dialog.findViewById<View>(R.id.btn_update).performClick()
        // With both handlers present, the market link is tried first and succeeds.
        assertEquals(market.data, opened())

        // With no store app the web page opens
        pm.removeResolveInfosForIntent(market, "store")
        dialog.findViewById<View>(R.id.btn_update).performClick()
        // Once the market intent has no handler, its launch fails and the app opens the https page
        // for the same package.
        assertEquals(web.data, opened())
    }
}
