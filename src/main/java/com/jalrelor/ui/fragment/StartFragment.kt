/*
 * Shows a start screen that opens a horizontal progress dialog while the view is built, reveals an
 * animated start button after four seconds, and watches the remote-config flow of the shared
 * MainVM. A Success result is stored in remoteConfig. If the suspended flag is set, a
 * non-cancelable dialog opens whose button leaves the app through update(); otherwise a native ad
 * is loaded into the binding. The start button asks MainVM for a fullscreen ad and then moves to
 * the gender screen, and the fab requests the config again unless the active network is a VPN.
 * remoteConfig must be set by a Success before suspendedDialog, update or checkCountry read it.
 */
package com.jalrelor.ui.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.caltarel.guidekotin.ads.managers.NativeManager
import com.caltarel.guidekotin.ads.managers.startFragment
import com.hurry_items.util.MyCountryChecker
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.databinding.FragmentStartBinding
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.ui.vm.MainVM
import com.syletra.bolas_azuless.util.Prefs
import com.jalrelor.util.RepeatingAnimation

class StartFragment : Fragment() {

    private var _binding: FragmentStartBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView has set _binding.
     */
    internal val binding get() = checkNotNull(_binding)
    /**
     * Scoped to the activity, so the config flow and ad requests are shared with any other
     * fragment of that activity using MainVM.
     */
    private val mainVM by activityViewModels<MainVM>()
    private lateinit var progressDialog: ProgressDialog
    private lateinit var prefs: Prefs
    /**
     * Carries tick messages from the background thread in showProgress to the thread that built
     * it, where the dialog is updated.
     */
    private lateinit var handle: Handler
    /**
     * Assigned only on a Success emission; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var remoteConfig: RemoteConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Prefs and the progress dialog are set up before the view is returned, so the dialog
        // shows while the layout is still being attached.
        prefs = Prefs(requireContext())
        _binding = FragmentStartBinding.inflate(inflater)
        showProgress()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Log.d("tag_custom", "onViewCreated")

        // Repeating Animation
        RepeatingAnimation().startRepeatingAnimation(binding.startBtn)

        // Show the start button after 4 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            binding.startBtn.visibility = View.VISIBLE
        }, 4000)

        // The ad request fires before navigation; safeNavigate drops the navigation when the
        // current destination no longer has this action, for example after a quick second tap.
        binding.startBtn.setOnClickListener {
            fetchAdsFullscreen()
            safeNavigate(findNavController(), StartFragmentDirections.actionStartFragmentToGenderFragment())
        }



        // Collection pauses below STARTED, so the dialog and native ad are never created while the
        // fragment is stopped, and ends with the view, so a rebuilt view does not add a collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            mainVM.remoteConfigSF.collect {
                when (it) {
                    is Resource.Success -> {
                        remoteConfig = it.data
                        Log.d("vm_state", "Success")

                        Log.d("vm_state", "" + remoteConfig.is_app_suspended)

                        // return@collect only ends handling of this emission, so a later emission
                        // is still processed and may load the native ad.
                        if (remoteConfig.is_app_suspended) {
                            suspendedDialog()
                            return@collect
                        }

                        else{
                            // A new NativeManager is built for each Success and bound to this
                            // binding and the startFragment placement.
                            NativeManager(requireActivity(), binding)
                                .loadNative(it.data, startFragment)
                        }

                    }
                    is Resource.Progress -> {
                        Log.d("vm_state", "Progress")
                    }
                    is Resource.Failure -> {
                        Log.d("vm_state", "Failure")
                    }
                    else -> {
                        Log.d("vm_state", "idle")
                    }
                }
            }
        }

        binding.fab.setOnClickListener {
            // Any exception, including a null network or capabilities hitting !!, lands in the
            // catch and refreshes anyway, so only a confirmed VPN transport blocks the refresh.
            try {
                val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = cm.activeNetwork!!
                val caps = cm.getNetworkCapabilities(activeNetwork)
                if (!caps!!.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    refresh()
                } else {
                    Toast.makeText(activity, "Please turn off VPN to use this app", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                refresh()
            }
        }
    }

    private fun showProgress() {
        // The no-argument Handler binds to the looper of the calling thread; onCreateView runs on
        // the main thread, so each increment happens there.
        handle = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                progressDialog.incrementProgressBy(1)
            }
        }
        progressDialog = ProgressDialog(requireContext())
        progressDialog.max = 100
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.show()
        progressDialog.setCancelable(false)
        // Sends one increment every 70 ms, so the 100 steps take about 7 seconds before the dialog
        // is dismissed at max.
        val thread = Thread {
            try {
                while (progressDialog.progress <= progressDialog.max) {
                    Thread.sleep(70)
                    handle.sendMessage(handle.obtainMessage())
                    if (progressDialog.progress == progressDialog.max) {
                        progressDialog.dismiss()
                        // Progress is capped at max, so stop once the dialog is done
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        thread.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog goes with the view, so it never outlives its activity's window
        progressDialog.dismiss()
    }

    /**
     * Turns the detected country into an index in remoteConfig.adsList: the index of the first
     * entry whose country matches, otherwise 0 once the last entry is checked, and 0 on a checker
     * error. With adsList [US, BR] and country BR the callback gets 1; with FR it gets 0. With an
     * empty adsList and a successful check, the callback is never called.
     */
    private fun checkCountry(onCountry: (Int) -> Unit) {
        MyCountryChecker(
            requireActivity(),
            MyCountryChecker.CheckerType.SpeedServer
        ).setOnCheckerListener(object : MyCountryChecker.OnCheckerListener {
            override fun onCheckerCountry(country: String, userFromGG: Boolean) {
                Log.d("tag_custom", "country: $country")
                for (each in remoteConfig.adsList.withIndex()) {
                    if (each.value.country == country) {
                        onCountry(each.index)
                        return
                    } else if (each.index == remoteConfig.adsList.size - 1) {
                        onCountry(0)
                    }
                }
            }

            override fun onCheckerError(error: String) {
                Log.d("tag_custom", "onCheckerError: $error")
                onCountry(0)
            }
        })
    }

    private fun safeNavigate(navController: NavController, direction: NavDirections) {
        // navigate runs only when the current destination defines this action id, so a navigation
        // from a destination that lacks the action is skipped instead of throwing.
        navController.currentDestination?.getAction(direction.actionId)?.run {
            navController.navigate(direction)
        }
    }

    private fun fetchAdsFullscreen() {
        mainVM.onAdsFullscreenDemanded()
    }

    private fun refresh() {
        // The new config comes back through remoteConfigSF and is handled by the collector in
        // onViewCreated.
        mainVM.onProgressChanged(false)
        mainVM.onRemoteConfigDemanded()
    }

    internal fun suspendedDialog() {

        // Built fresh on each call. Because it is not cancelable, back presses and outside taps do
        // not close it; the update button is its only action.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.popup_app_suspanded)
        val params = WindowManager.LayoutParams()

        // The window attributes are copied first so only width, height and gravity change, which
        // gives a full-width dialog centred on a transparent background.
        params.copyFrom(dialog.window!!.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.CENTER

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes = params

        val title = dialog.findViewById<TextView>(R.id.title)
        title.text = remoteConfig.suspended_title

        val message = dialog.findViewById<TextView>(R.id.msg)
        message.text = remoteConfig.suspended_message

        dialog.findViewById<View>(R.id.btn_update).setOnClickListener {
            update()
        }
        dialog.show()
    }

    private fun update() {
        val url = remoteConfig.suspended_URL!!
        if (url.contains("https://")) {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW)
                .setData(uri)
            startActivity(intent)
        } else {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$url")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$url")
                    )
                )
            }
        }
    }
}
