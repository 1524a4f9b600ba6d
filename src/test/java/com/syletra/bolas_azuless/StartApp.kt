package com.syletra.bolas_azuless

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The app's start on this machine (Robolectric is the host): launches MainActivity with the config stand-in,
 * performs the taps given in -Dtaps (view id names, "id=text" types into a field), lets the app run
 * -Dseconds of its clock after each, then prints the screen's destination and texts and saves a screenshot.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = AppHarness.launch()
        // 5 s of the app's clock by default, after launch and after each tap.
        val seconds = System.getProperty("seconds", "5").toLong()
        run(seconds)
        for (tap in System.getProperty("taps", "").split(',').filter { it.isNotBlank() }) {
            // Appending an empty text gives each tap a pair: "start_btn" gives start_btn and "",
            // "edit_text_name=Sam" gives edit_text_name and Sam.
            val (name, text) = (tap.split('=', limit = 2) + "").let { it[0] to it[1] }
            // A showing dialog is searched first, since its views are not in the activity's
            // window.
            val root = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            // An unknown name gives id 0, finds no view and ends the run with an exception.
            val id = activity.resources.getIdentifier(name, "id", activity.packageName)
            val view = root?.findViewById(id) ?: activity.findViewById<View>(id)
            println("> tap $name")
            if (view is EditText) view.setText(text) else view.performClick()
            run(seconds)
        }
        println("screen: " + AppHarness.nav(activity).currentDestination?.displayName)
        texts(activity.window.decorView)
        val dialogs = ShadowDialog.getShownDialogs().filter(Dialog::isShowing).map { it.window!!.decorView }
        dialogs.forEach {
            println("dialog:")
            texts(it)
        }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        // Dialogs are windows of their own, drawn over the screen where they stand, centred
        for (dialog in dialogs) {
            canvas.save()
            canvas.translate((view.width - dialog.width) / 2f, (view.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val file = File(System.getProperty("screenshot", "target/screenshot.png")).absoluteFile
        // Creates the directory of the screenshot when it is absent.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    /** The app's progress dialogs count on threads of their own in real time, so the clock keeps pace with it. */
    private fun run(seconds: Long) = repeat((seconds * 1000 / 16).toInt()) {
        AppHarness.advance(16)
        Thread.sleep(16)
    }

    private fun texts(view: View) {
        // Hidden views and everything under them are skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
