/*
 * Tests the two bottom sheets opened from the main screen, the service install prompt and the
 * review sheet. Each test serves a config, walks to the main screen and works on the view of the
 * nav host's last child fragment, which is the open sheet. Started activities are read through
 * lastStarted, which empties Robolectric's queue, so every check sees only what started since the
 * previous call.
 */
package com.syletra.bolas_azuless.ui.dialog

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrelor.util.SP
import com.syletra.bolas_azuless.AppHarness
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.model.Service
import com.syletra.bolas_azuless.ui.activity.MainActivity
import configstub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SheetsTest {
    /**
     * Set by toMain, or directly in the last test; every helper reads it.
     */
    private lateinit var activity: MainActivity

    @After
    fun cleanUp() {
        AppHarness.finish()
        ConfigServer.reset()
        // Clears SP's static preferences by reflection so that the next test's app opens its own
        // instead of this app's.
        SP::class.java.getDeclaredField("mPreferences").apply { isAccessible = true }.set(null, null)
    }

    private fun toMain(reviewEnabled: Boolean) {
        AppHarness.serve(AppHarness.config().apply { put("review_enabled", reviewEnabled) })
        activity = AppHarness.launch()
        AppHarness.toMain(activity)
        // Time for the review sheet, when enabled, to open on arrival.
        AppHarness.advance(500)
    }

    private fun at() = AppHarness.nav(activity).currentDestination?.id

    /** The open sheet's view. */
    private fun sheet() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.last().requireView()

    private fun text(id: Int) = sheet().findViewById<TextView>(id)!!.text.toString()

    private fun tap(id: Int) {
        sheet().findViewById<View>(id)!!.performClick()
        AppHarness.advance(500)
    }

    /**
     * Drains the queue of started activities and keeps the last one; null when nothing was started
     * since the previous call.
     */
    private fun lastStarted(): Intent? = generateSequence { shadowOf(activity.application).nextStartedActivity }.lastOrNull()

    private fun openService(title: String) {
        val rv = activity.findViewById<RecyclerView>(R.id.rv_service)!!
        // The row index is the service's position in the config's serviceList, looked up by title.
        val i = AppHarness.remoteConfig(activity).serviceList.indexOfFirst { it.title == title }
        // Waits until the RecyclerView has bound that row.
        AppHarness.waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        // Tapping a service navigates to its sheet; the next 500 ms let the sheet lay out.
        AppHarness.waitUntil { at() == R.id.serviceDialogFragment }
        AppHarness.advance(500)
    }

    @Test
    fun serviceSheet() {
        toMain(false)
        openService("Quick Notes")
        // A description that already ends in a full stop is used as it stands, followed by the
        // install question on a new line.
        assertEquals("Write short notes and keep them on your phone.\nInstall it from the store?", text(R.id.tv_message))
        // A full stop is added only where missing; without a description the install message stands alone
        val vm = AppHarness.vm(activity)
        // Calling the view model directly updates the open sheet; "Free app" has no full stop, so
        // one is added.
        vm.onServiceClicked(Service("com.example.notes", "Quick Notes", "Free app", "i", "t"))
        AppHarness.advance(100)
        assertEquals("Free app.\nInstall it from the store?", text(R.id.tv_message))
        vm.onServiceClicked(Service("com.example.notes", "Quick Notes", "", "i", "t"))
        AppHarness.advance(100)
        assertEquals("Install it from the store?", text(R.id.tv_message))

        tap(R.id.btn_confirm)
        // The store link is built from the service's package name, and the sheet closes back to
        // the main screen.
        assertEquals("market://details?id=com.example.notes", lastStarted()!!.dataString)
        assertEquals(R.id.mainFragment, at())

        // No store app: the web page opens instead
        shadowOf(activity.application).checkActivities(true)
        val browser = ComponentName("com.example.browser", "Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        openService("Weather Today")
        tap(R.id.btn_confirm)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather", lastStarted()!!.dataString)
        assertEquals(R.id.mainFragment, at())

        openService("Block Puzzle")
        // Exit only closes: nothing starts and the main screen returns.
        tap(R.id.btn_exit)
        assertNull(lastStarted())
        assertEquals(R.id.mainFragment, at())
    }

    /**
     * Draws the star's drawable at its intrinsic size and reads the centre pixel, so the tint can
     * be compared with the colour resources.
     */
    private fun colour(id: Int): Int {
        val star = sheet().findViewById<ImageButton>(id)!!.drawable
        val bitmap = Bitmap.createBitmap(star.intrinsicWidth, star.intrinsicHeight, Bitmap.Config.ARGB_8888)
        star.setBounds(0, 0, bitmap.width, bitmap.height)
        star.draw(Canvas(bitmap))
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
    }

    @Test
    fun reviewSheet() {
        toMain(true)
        // With review enabled, the sheet opens by itself on arriving at the main screen.
        assertEquals(R.id.reviewDialogFragment, at())
        assertEquals("Do you like the app? Tell us what you think.", text(R.id.tv_message))
        assertEquals("Rate now", text(R.id.btn_positive))
        assertEquals("Later", text(R.id.btn_negative))
        assertEquals("Excellent!", text(R.id.tv_result))
        val stars = listOf(R.id.ib_star1, R.id.ib_star2, R.id.ib_star3, R.id.ib_star4, R.id.ib_star5)
        val lit = activity.getColor(R.color.dialog_icon_color)
        val grey = activity.getColor(R.color.dialog_icon_disabled_color)
        // Before any tap, all five stars are lit and the result reads "Excellent!".
        assertEquals(List(5) { lit }, stars.map(::colour))

        // Each star lights that many and shows its text
        val texts = listOf("Very bad", "Not good", "Quite OK", "Very good", "Excellent!")
        for ((i, star) in stars.withIndex()) {
            tap(star)
            assertEquals(texts[i], text(R.id.tv_result))
            // Tapping the star at index i lights stars 0 to i: the third star, for example, lights
            // three and leaves two grey.
            assertEquals(List(5) { if (it <= i) lit else grey }, stars.map(::colour))
        }

        tap(R.id.btn_positive)
        val store = lastStarted()!!
        assertEquals("https://play.google.com/store/apps/details?id=com.example.skinguide", store.dataString)
        // The store page opens as a new document, checked by masking that one flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_DOCUMENT, store.flags and Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        assertEquals(R.id.mainFragment, at())

        // The sheet is reopened by the main screen's action to test the negative button.
        AppHarness.nav(activity).navigate(R.id.action_main_to_review)
        AppHarness.advance(500)
        tap(R.id.btn_negative)
        assertNull(lastStarted())
        assertEquals(R.id.mainFragment, at())
    }

    @Test
    fun reviewPositiveWithoutAReviewOnlyCloses() {
        // No config, so no review has been handed on
        ConfigServer.failWith(500)
        activity = AppHarness.launch()
        AppHarness.nav(activity).navigate(R.id.reviewDialogFragment)
        AppHarness.advance(500)
        tap(R.id.btn_positive)
        assertNull(lastStarted())
        // Opened from the start screen, the sheet closes back to it.
        assertEquals(R.id.startFragment, at())
    }
}
