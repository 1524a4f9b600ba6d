/*
 * Drives the post screen end to end under Robolectric. Each test starts on the main screen that
 * the @Before setup reaches, opens a post by tapping its row, then uses the post's buttons and
 * checks views, saved files, toasts, dialogs and started services. The private helpers wrap
 * AppHarness so that every tap or navigation is followed by advancing the clock, which lets posted
 * work and fragment transitions finish before anything is asserted. SP and Config keep state in
 * statics, and ConfigServer keeps it too, so @After clears them. Within one test, a change made on
 * one post, such as the text size, is still in effect on the next post opened.
 */
package com.syletra.bolas_azuless.ui.fragment

import android.app.Activity
import android.app.Service
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrelor.util.Config
import com.jalrelor.util.ImageOverlayService
import com.jalrelor.util.SP
import com.syletra.bolas_azuless.AppHarness
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.ui.activity.MainActivity
import configstub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PostFragmentTest {
    private lateinit var activity: MainActivity

    @Before
    fun toMain() {
        // The config is served before launch because launching already loads it, as MainVMTest
        // reads it straight after launch; reviews are turned off in it.
        AppHarness.serve(AppHarness.config().apply { put("review_enabled", false) })
        activity = AppHarness.launch()
        AppHarness.toMain(activity)
        // Lets the main screen settle so that a test finds rv_posts filled.
        AppHarness.advance(500)
    }

    @After
    fun cleanUp() {
        AppHarness.finish()
        ConfigServer.reset()
        // SP and Config keep their values in statics, which outlive the test's app
        SP::class.java.getDeclaredField("mPreferences").apply { isAccessible = true }.set(null, null)
        // Clears the overlay view that an earlier overlay service left in this static.
        Config.currentImage = null
    }

    /** Taps the post's row on the main screen and waits for the post screen. */
    private fun open(title: String) {
        val rv = activity.findViewById<RecyclerView>(R.id.rv_posts)!!
        // The index in postList is used as the adapter position, so the list's rows must follow
        // postList order; an unknown title gives -1 and the lookup below fails.
        val i = AppHarness.remoteConfig(activity).postList.indexOfFirst { it.title == title }
        // Scrolling comes first because findViewHolderForAdapterPosition returns null for a row
        // that has no view on screen, and the !! would then throw.
        rv.scrollToPosition(i)
        AppHarness.advance(100)
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        // The post screen counts as open once the current fragment's view contains tv_title.
        AppHarness.waitUntil { AppHarness.fragment(activity).view?.findViewById<View>(R.id.tv_title) != null }
        AppHarness.advance(500)
    }

    private fun tap(id: Int) {
        AppHarness.tap(activity, id)
        AppHarness.advance(100)
    }

    /**
     * Looks only in the current fragment's view and throws if the id is not there.
     */
    private fun <T : View> view(id: Int): T = AppHarness.fragment(activity).requireView().findViewById<T>(id)!!

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun shown(id: Int) = view<View>(id).visibility == View.VISIBLE

    /**
     * Runs the given way of leaving, then waits for rv_posts so that the next open finds the list.
     */
    private fun backBy(action: () -> Unit) {
        action()
        AppHarness.waitUntil { activity.findViewById<View>(R.id.rv_posts) != null }
        AppHarness.advance(500)
    }

    private fun back() = backBy { activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun postShowsItsTextsAndKeepsTheSize() {
        open("Starter Skin")
        assertEquals("Starter Skin", text(R.id.tv_title))
        assertTrue(shown(R.id.iv_image))
        assertEquals("About\nA simple blue skin to begin with.", text(R.id.tv_header))
        assertEquals("How to use\nTap Download and pick the skin in the game settings.", text(R.id.tv_body))
        assertEquals("More skins are added every week.", text(R.id.tv_footer))
        // Sizes are compared in pixels as floats, because TextView.textSize returns pixels.
        val medium = activity.resources.getDimensionPixelSize(R.dimen.medium_size).toFloat()
        val large = activity.resources.getDimensionPixelSize(R.dimen.large_size).toFloat()
        assertEquals(medium, view<TextView>(R.id.tv_body).textSize)

        // One tap on ib_size switches the body from medium_size to large_size.
        tap(R.id.ib_size)
        assertEquals(large, view<TextView>(R.id.tv_body).textSize)
        backBy { tap(R.id.ib_back) }

        // The next post opens large too, and the system back leaves it
        open("Night Sky Skin")
        assertEquals(large, view<TextView>(R.id.tv_header).textSize)
        assertFalse(shown(R.id.tv_body))
        back()
    }

    @Test
    fun adContainersFollowThePostsUnits() {
        open("Starter Skin")
        // Ads are delivered later on the main looper, so the test waits for both containers; the
        // footer then holds the inflated native layout with its call-to-action view.
        AppHarness.waitUntil { shown(R.id.container_ads_header) && shown(R.id.container_ads_footer) }
        assertTrue(view<FrameLayout>(R.id.container_ads_footer).findViewById<View>(R.id.ad_native_cta) != null)
        back()
        // Night Sky has no body, so no footer unit
        open("Night Sky Skin")
        AppHarness.waitUntil { shown(R.id.container_ads_header) }
        assertFalse(shown(R.id.container_ads_footer))
    }

    @Test
    fun downloadSavesTheFileUnderDocuments() {
        open("Starter Skin")
        tap(R.id.download_btn)
        // Documents/Skin Guide in Robolectric's external storage is where the download is expected
        // to land.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Skin Guide")
        AppHarness.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // single() requires exactly one saved file, so a save that writes nothing or several files
        // fails here.
        val file = dir.listFiles()!!.single()
        // The name is the title followed by one to three digits, for example "Starter Skin42.png".
        assertTrue(file.name.matches(Regex("Starter Skin\\d{1,3}\\.png")))
        assertEquals(File("stubs/files/post_starter.png").length(), file.length())
        assertEquals("Save Success to Folder /${file.name}", ShadowToast.getTextOfLatestToast())
        backBy { tap(R.id.ib_back) }

        // A file the server does not have: the user is told, and the progress closes
        AppHarness.remoteConfig(activity).postList.first { it.title == "Night Sky Skin" }.download = "https://config-host.example/files/missing.png"
        open("Night Sky Skin")
        tap(R.id.download_btn)
        AppHarness.waitUntil { ShadowToast.getTextOfLatestToast() == "Can't download this skin" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A failed download leaves the folder holding only the earlier file.
        assertEquals(1, dir.listFiles()!!.size)
    }

    @Test
    fun spinnerWithoutPermissionAsksForIt() {
        // Overlay drawing is denied before the tap, so the download asks for the permission.
        ShadowSettings.setCanDrawOverlays(false)
        open("Spinning Wheel")
        tap(R.id.download_btn)
        AppHarness.advance(2000)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.givePermission)!!.performClick()
        // The permission button opens the overlay-permission settings for this package and waits
        // for a result.
        val intent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.intent.action)
        assertEquals("package:${activity.packageName}", intent.intent.dataString)
        assertFalse(dialog.isShowing)
        assertFalse(shown(R.id.spinnerAction))

        // Granted in the settings: back in the app the overlay starts
        ShadowSettings.setCanDrawOverlays(true)
        // Delivers RESULT_OK as if the user came back from settings; with permission now granted,
        // the service starts and the control shows.
        shadowOf(activity).receiveResult(intent.intent, Activity.RESULT_OK, null)
        AppHarness.advance(100)
        assertEquals(ImageOverlayService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
        assertTrue(shown(R.id.spinnerAction))
    }

    @Test
    fun spinnerWithPermissionShowsTheOverlayAndItsControl() {
        ShadowSettings.setCanDrawOverlays(true)
        open("Spinning Wheel")
        tap(R.id.download_btn)
        AppHarness.advance(2000)
        val started = shadowOf(activity.application).nextStartedService
        assertEquals(ImageOverlayService::class.java.name, started.component!!.className)
        assertEquals("https://config-host.example/files/post_spinner.png", started.getStringExtra("url"))

        // Robolectric only records a started service, so it is built from that intent and its
        // start command is run by hand.
        Robolectric.buildService(ImageOverlayService::class.java, started).create().startCommand(0, 1)
        val windowManager = activity.getSystemService(WindowManager::class.java)
        // The overlay is the one window view that is the very object in Config.currentImage;
        // single() fails if there is not exactly one.
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(windowManager).views.single { it === Config.currentImage }
        assertTrue(shown(R.id.spinnerAction))

        // The control toggles the overlay through the broadcast, and its label follows
        tap(R.id.spinnerAction)
        // The first tap hides the overlay and switches the label to show_spinner; the second tap
        // reverses both.
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(activity.getString(R.string.show_spinner), text(R.id.spinnerActionTXT))
        tap(R.id.spinnerAction)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(activity.getString(R.string.hide_spinner), text(R.id.spinnerActionTXT))

        // Reopening that post brings the control back
        back()
        open("Spinning Wheel")
        assertTrue(shown(R.id.spinnerAction))

        // Restarted by the system after its process was killed, with no intent: it has nothing to show and ends
        val restarted = Robolectric.buildService(ImageOverlayService::class.java).create().get()
        // A null intent returns START_NOT_STICKY and makes the service stop itself.
        assertEquals(Service.START_NOT_STICKY, restarted.onStartCommand(null, Service.START_FLAG_RETRY, 2))
        assertTrue(shadowOf(restarted).isStoppedBySelf)
    }
}
