/*
 * Tests the main screen against the config served to it: the greeting and coin count, locked and
 * open posts, the coin offer and its country-specific ad, the alert line's rules, and the error
 * texts for each kind of failed fetch. toMain serves a changed config, launches and walks through
 * onboarding. refresh serves a new answer and taps the fab, then waits until the view model holds
 * a new, finished state. MainFragment's progress runs on threads of its own, so the first test
 * also waits for those threads to end.
 */
package com.syletra.bolas_azuless.ui.fragment

import android.app.Dialog
import android.content.ClipboardManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrelor.util.SP
import com.jalrelor.util.Shared
import com.syletra.bolas_azuless.AppHarness
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.ui.activity.MainActivity
import configstub.ConfigServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {
    /**
     * Set by toMain, or directly in a test that launches without it.
     */
    private lateinit var activity: MainActivity

    @After
    fun cleanUp() {
        AppHarness.finish()
        // Shared and SP keep their preferences in statics, which outlive the test's app
        for (c in listOf(Shared::class.java, SP::class.java)) c.getDeclaredField("mPreferences").apply { isAccessible = true }.set(null, null)
        ConfigServer.reset()
    }

    /** The stand-in's config, review off unless the change turns it on. */
    private fun config(change: JSONObject.() -> Unit) = AppHarness.config().apply { put("review_enabled", false) }.apply(change)

    /** Starts the app with this config and walks to the main screen. */
    private fun toMain(change: JSONObject.() -> Unit = {}) {
        AppHarness.serve(config(change))
        activity = AppHarness.launch()
        AppHarness.toMain(activity)
        AppHarness.advance(500)
    }

    /** Serves this config (or the stand-in's error) and taps refresh until the new answer is shown. */
    private fun refresh(change: JSONObject.() -> Unit) = refresh(config(change).toString())

    private fun refresh(json: String?) {
        // Null keeps whatever the server now answers, such as the error set by failWith.
        if (json != null) ConfigServer.serveConfig(json)
        // Compared by identity below: even an equal config parsed again is a new object, which
        // marks the new answer.
        val before = AppHarness.vm(activity).remoteConfigSF.value
        tap(R.id.fab)
        // Progress is skipped, so the wait ends on success or failure.
        AppHarness.waitUntil { AppHarness.vm(activity).remoteConfigSF.value.let { it !== before && it !is Resource.Progress } }
    }

    private fun tap(id: Int) {
        AppHarness.tap(activity, id)
        AppHarness.advance(100)
    }

    private fun click(view: View) {
        view.performClick()
        AppHarness.advance(100)
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun row(title: String): View {
        // Each row is looked up by the post's index in the config's postList.
        val rv = activity.findViewById<RecyclerView>(R.id.rv_posts)
        val i = AppHarness.remoteConfig(activity).postList.indexOfFirst { it.title == title }
        // Scrolling first makes the RecyclerView bind the row, so the view holder is not null.
        rv.scrollToPosition(i)
        AppHarness.advance(100)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun dialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun offer(): Dialog = dialogWith(R.id.CompleteForCoinsBTN)!!

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun country(iso: String) =
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso(iso)

    private fun progressThreads() =
        Thread.getAllStackTraces().filterValues { s -> s.any { it.className.startsWith(MainFragment::class.java.name) } }.keys

    @Test
    fun mainScreenThroughTheApp() {
        // Threads that earlier tests left, counting for a main looper that is gone
        val earlier = progressThreads()
        toMain { put("review_enabled", true) }
        // Review enabled: the sheet and the rate popup open on arrival
        assertEquals(R.id.reviewDialogFragment, AppHarness.nav(activity).currentDestination?.id)
        // The rate popup stays open underneath and is used later in the test.
        val rate = dialogWith(R.id.rateBTN)!!
        activity.onBackPressedDispatcher.onBackPressed()
        AppHarness.advance(100)
        assertEquals(R.id.mainFragment, AppHarness.nav(activity).currentDestination?.id)

        assertEquals("Alex", text(R.id.tv_title))
        assertEquals("125", text(R.id.coins_text))
        assertTrue(shown(R.id.tv_message) && shown(R.id.rv_service))
        assertFalse(shown(R.id.tv_error))
        // 125 coins: the 300-point post stays locked with its points, the 100-point one opens
        assertEquals("300", row("Golden Skin").findViewById<TextView>(R.id.item_coins).text)
        // An open post's row has no item_coins view at all, so findViewById returns null.
        assertEquals(null, row("Silver Skin").findViewById<View>(R.id.item_coins))

        click(row("Starter Skin"))
        AppHarness.waitUntil { AppHarness.nav(activity).currentDestination?.id == R.id.postsFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        AppHarness.advance(500)
        // Back on the main screen with the same config: the sheet does not open again
        assertEquals(R.id.mainFragment, AppHarness.nav(activity).currentDestination?.id)

        click(row("Golden Skin"))
        // A locked post opens the offer instead, showing the user's 125 coins.
        assertEquals("125", offer().text(R.id.user_coins))

        // Rate opens the store; 15 s later it is marked rated and closes
        click(rate.findViewById(R.id.rateBTN))
        assertEquals("market://details?id=com.example.skinguide", shadowOf(activity).nextStartedActivity.dataString)
        // Marked as rated and closed 15000 ms after the tap, on the app's clock.
        AppHarness.advance(15000)
        assertFalse(rate.isShowing)
        assertTrue(SP.getBoolean("is_rated", false, activity))

        // The progress threads of both of the screen's views end once their dialogs have closed
        AppHarness.waitUntil { (progressThreads() - earlier).isEmpty() }
    }

    @Test
    fun refreshAfterAFailedStartShowsThePosts() {
        ConfigServer.failWith(500)
        activity = AppHarness.launch()
        AppHarness.toMain(activity)
        AppHarness.advance(500)
        // A failed fetch with the network up shows the unknown-error text.
        assertEquals(activity.getString(R.string.msg_error_unknown), text(R.id.tv_error))
        // No config, so no offer to show
        tap(R.id.add_coins_container)
        // Without a config there is no offer dialog.
        assertEquals(null, dialogWith(R.id.CompleteForCoinsBTN))

        // Serves the default config with review off, so the posts replace the error.
        refresh {}
        assertFalse(shown(R.id.tv_error))
        assertEquals("300", row("Golden Skin").findViewById<TextView>(R.id.item_coins).text)
    }

    @Test
    fun offerPicksTheCountryAdAndCpaUnlocksAfterTenSeconds() {
        // Each completed offer adds 50 coins.
        toMain { put("give_points", 50) }
        country("de")
        click(row("Golden Skin"))
        // No ad for DE: the first one
        assertEquals("Free coins offer", offer().text(R.id.text))
        click(offer().findViewById(R.id.close))
        assertEquals(null, dialogWith(R.id.CompleteForCoinsBTN))

        // Coins from the add button unlock no post, though one was clicked before
        tap(R.id.add_coins_container)
        click(offer().findViewById(R.id.CompleteForCoinsBTN))
        AppHarness.advance(2000)
        // The ad's link opens 2000 ms after the tap.
        assertEquals("https://config-host.example/files/ad_us.png", shadowOf(activity).nextStartedActivity.dataString)
        AppHarness.advance(10000)
        // 125 plus 50: the coins arrive once the offer's wait is over.
        assertEquals("175", text(R.id.coins_text))
        // Golden Skin stays locked, because coins from the add button unlock no post.
        assertEquals("300", row("Golden Skin").findViewById<TextView>(R.id.item_coins).text)

        country("br")
        click(row("Golden Skin"))
        val dialog = offer()
        // The Brazilian ad brings its own texts for both the offer and the button.
        assertEquals("Oferta de moedas", dialog.text(R.id.text))
        assertEquals("Ganhar moedas", dialog.text(R.id.text_btn))
        click(dialog.findViewById(R.id.CompleteForCoinsBTN))
        AppHarness.advance(1900)
        // 1900 ms after the tap, the dialog has closed and the Brazilian link has opened.
        assertFalse(dialog.isShowing)
        assertEquals("https://config-host.example/files/ad_br.png", shadowOf(activity).nextStartedActivity.dataString)
        AppHarness.advance(9900)
        // At 11800 ms after the tap nothing has been paid; by 11900 ms the 50 coins arrive, taking
        // 175 to 225.
        assertEquals("175", text(R.id.coins_text))
        AppHarness.advance(100)
        assertEquals("225", text(R.id.coins_text))
        // The clicked post opens now
        assertEquals(null, row("Golden Skin").findViewById<View>(R.id.item_coins))
    }

    @Test
    fun withoutCpaThereIsNoOffer() {
        // With CPA off, the offer dialog still opens but has nothing to give.
        toMain { put("show_cpa_build", false) }
        assertEquals(R.id.mainFragment, AppHarness.nav(activity).currentDestination?.id)
        tap(R.id.add_coins_container)
        click(offer().findViewById(R.id.CompleteForCoinsBTN))
        AppHarness.advance(1900)
        // The dialog stays open and shows the no-offer text in place of a link.
        assertEquals(activity.getString(R.string.no_offer_if_available_right_now_try_again_later), offer().text(R.id.textDesc))
    }

    @Test
    fun alertFollowsItsVersionAndLinkRules() {
        // A link that is not https gets no tap
        toMain { put("alert_link", "http://config-host.example/") }
        assertTrue(shown(R.id.tv_message))
        // The alert is shown, but an http link leaves it with no click listener.
        assertFalse(activity.findViewById<View>(R.id.tv_message).hasOnClickListeners())
        // A maximum of 0 or 7 keeps the alert and 6 hides it, so the alert follows the app's
        // version against this limit.
        for ((max, visible) in listOf(0 to true, 7 to true, 6 to false)) {
            refresh { put("alert_max_version_code", max) }
            assertEquals("max $max", visible, shown(R.id.tv_message))
        }
        // Either switching the alert off or leaving its message empty hides it.
        refresh { put("alert_enabled", false) }
        assertFalse(shown(R.id.tv_message))
        refresh { put("alert_message", "") }
        assertFalse(shown(R.id.tv_message))

        // An https link opens; where nothing opens it, it is copied
        refresh {}
        tap(R.id.tv_message)
        assertEquals(AppHarness.config().getString("alert_link"), shadowOf(activity).nextStartedActivity.dataString)
        // With no activity able to open the link, the tap copies it to the clipboard and shows a
        // toast.
        shadowOf(activity.application).checkActivities(true)
        tap(R.id.tv_message)
        assertEquals(activity.getString(R.string.msg_then_copy_successfully), ShadowToast.getTextOfLatestToast())
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals(AppHarness.config().getString("alert_link"), clip.getItemAt(0).text)
    }

    @Test
    fun errorTexts() {
        toMain()
        // No posts and services off give the no-result text and hide the service list.
        refresh { put("posts", JSONArray()); put("services_enabled", false) }
        assertEquals(activity.getString(R.string.msg_error_no_result), text(R.id.tv_error))
        assertFalse(shown(R.id.rv_service))
        // "{}" parses but lacks the config's fields, which gives the JSON error text.
        refresh("{}")
        assertEquals(activity.getString(R.string.msg_error_json), text(R.id.tv_error))
        ConfigServer.failWith(500)
        refresh(null)
        assertEquals(activity.getString(R.string.msg_error_unknown), text(R.id.tv_error))
        // With no active network, Common.isNetworkAvailable is false and the no-internet text
        // replaces the unknown-error one, though the server still fails.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        refresh(null)
        assertEquals(activity.getString(R.string.msg_error_no_internet), text(R.id.tv_error))
    }
}
