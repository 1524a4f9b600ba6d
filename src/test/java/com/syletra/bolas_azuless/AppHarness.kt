package com.syletra.bolas_azuless

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.ui.activity.MainActivity
import com.syletra.bolas_azuless.ui.vm.MainVM
import configstub.ConfigServer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the app as the launcher does, with the config stand-in serving, and drives it as a user would.
 */
object AppHarness {

    /** The stand-in's own config file, to change and serve with [serve]. */
    fun config(): JSONObject = JSONObject(File("stubs/config/config.json").readText())

    fun serve(config: JSONObject) = ConfigServer.serveConfig(config.toString())

    /** The last launch's controller, to take its activity through the rest of its life. */
    lateinit var controller: ActivityController<MainActivity>

    /** Launches MainActivity and waits until the fetch it starts has ended. */
    fun launch(): MainActivity {
        // Started before the activity is built, since launching it starts the fetch.
        ConfigServer.start()
        // The app's buttons pulse without end: frames come only as the clock moves, 60 a second as on a display,
        // or idling would chase the animation for ever.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // Ends on success or failure; any other value keeps waiting, up to the timeout.
        waitUntil { vm(activity).remoteConfigSF.value.let { it is Resource.Success || it is Resource.Failure } }
        return activity
    }

    /**
     * Runs the main looper until the condition holds; Volley and Glide answer from their own threads. The clock
     * moves a frame each round, as it does while a user waits: a pending layout pass holds back other messages.
     */
    fun waitUntil(timeoutMillis: Long = 15000, condition: () -> Boolean) {
        // Wall-clock deadline, not the looper's clock: the other threads run in real time.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(getMainLooper()).idle()
            if (condition()) return
            // Checked after the condition, so a condition that holds at the deadline still passes.
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Gives the other threads real time to post their answers.
            Thread.sleep(20)
            advance(16)
        }
    }

    /**
     * Closes the dialogs a test leaves open. The app's progress dialogs are closed by threads of their own, in
     * real time; one that closed its dialog in the next test would find that test's main looper in its place.
     * Call it after each test that launches the app.
     */
    fun finish() {
        // Only dialogs still showing; their dismissal runs in this test's looper, not the next
        // one's.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        shadowOf(getMainLooper()).idle()
    }

    /** Moves the app's clock on, running what falls due. */
    fun advance(millis: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Owned by the activity, so this returns the activity's own MainVM.
     */
    fun vm(activity: MainActivity) = ViewModelProvider(activity)[MainVM::class.java]

    /**
     * Throws unless the last fetch succeeded.
     */
    fun remoteConfig(activity: MainActivity) = (vm(activity).remoteConfigSF.value as Resource.Success<RemoteConfig>).data

    fun nav(activity: MainActivity): NavController = navHost(activity).navController

    fun fragment(activity: MainActivity): Fragment = navHost(activity).childFragmentManager.primaryNavigationFragment!!

    private fun navHost(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** Taps the view with this id on the current screen once it is shown. */
    fun tap(activity: MainActivity, id: Int) {
        // Runs what is due before the click, so the view is current, and after it, so the click's
        // effects land.
        advance(0)
        activity.findViewById<View>(id).performClick()
        advance(0)
    }

    /** Start, gender, name and welcome, as a user passes them; ends on the main screen. */
    fun toMain(activity: MainActivity, name: String = "Alex") {
        // 4000, then 2500 for each later screen: the delays before each screen's button shows.
        advance(4000)
        tap(activity, R.id.start_btn)
        advance(2500)
        tap(activity, R.id.femaleBTN)
        advance(2500)
        activity.findViewById<EditText>(R.id.edit_text_name).setText(name)
        tap(activity, R.id.nextBTN)
        advance(2500)
        tap(activity, R.id.continueBTN)
        // The main screen comes after the welcome button's navigation has run its course.
        waitUntil { nav(activity).currentDestination?.id == R.id.mainFragment }
    }
}
