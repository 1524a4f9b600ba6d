/*
 * Downloads an image from a link into a folder named after the app, on a background thread, while
 * a progress dialog is shown. Both target folders are chosen once by SDK level and created in the
 * initializer, so they exist before any download starts. On success the UI thread waits two
 * seconds, then shows a toast, asks the media scanner to index the file and closes the dialog; on
 * failure it shows an error toast and closes the dialog at once.
 */
package com.jalrelor.util

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.syletra.bolas_azuless.R
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.Random

class SkinDownloader(private val activity: Activity) {
    private val TIMEOUT_CONNECTION = 15000 // 15 seconds
    private val TIMEOUT_SOCKET = 30000 // 30 seconds

    /**
     * From API 30 the folders sit under the public Documents directory, on older levels under the
     * external storage root.
     */
    private val dirInstall = if (Build.VERSION.SDK_INT >= 30) {
        File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)}/games/com.mojang/minecraftpe/")
    } else {
        File("${Environment.getExternalStorageDirectory()}/games/com.mojang/minecraftpe/")
    }

    private val dirDown = if (Build.VERSION.SDK_INT >= 30) {
        File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)}/${activity.getString(R.string.app_name)}")
    } else {
        File("${Environment.getExternalStorageDirectory()}/${activity.getString(R.string.app_name)}")
    }

    init {
        if (!dirInstall.exists()){
            dirInstall.mkdirs()
        }
        if (!dirDown.exists()) {
            dirDown.mkdirs()
        }
    }

    fun saveFile(download_link: String, name: String) {
        // The suffix is 0 to 999, so name "sky" with 42 gives "/sky42.png".
        val rand = Random().nextInt(1000) // random suffix for the file name
        // The leading slash joins this name to dirDown, whose path has no trailing separator.
        val filename = "/$name$rand.png"

        val mProgressDialog = ProgressDialog(activity).apply {
            setMessage("Downloader...")
            show()
        }

        Thread(Runnable {
            try {
                val url = URL(download_link)
                val connection = url.openConnection().apply {
                    connectTimeout = TIMEOUT_CONNECTION
                    readTimeout = TIMEOUT_SOCKET
                }
                // Both streams are closed by use, also when the copy fails.
                BufferedInputStream(connection.getInputStream(), 1024 * 5).use { inputStream ->
                    FileOutputStream("$dirDown$filename").use { fos ->
                        val data = ByteArray(1024 * 5)
                        var count: Int

                        // The last read can fill less than 5 KB, so only count bytes are written
                        // each pass.
                        while ((inputStream.read(data).also { count = it }) != -1) {
                            fos.write(data, 0, count)
                        }

                        fos.flush()
                    }
                }

                activity.runOnUiThread {
                    Handler(Looper.getMainLooper()).postDelayed({
                        Toast.makeText(activity, "Save Success to Folder $filename", Toast.LENGTH_LONG).show()
                        refreshAndroidGallery(Uri.fromFile(File("$dirDown$filename")))
                        mProgressDialog.dismiss()
                    }, 2000)
                }
            } catch (e: Exception) {
                // Any exception, such as a bad link or a timeout, ends here on the UI thread.
                activity.runOnUiThread {
                    Toast.makeText(activity, "Can't download this skin", Toast.LENGTH_SHORT).show()
                    mProgressDialog.dismiss()
                }
            }
        }).start()
    }

    fun refreshAndroidGallery(fileUri: Uri) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = fileUri
        }
        // The scan broadcast adds the saved file to the media store so galleries can list it.
        activity.sendBroadcast(intent)
    }
}
