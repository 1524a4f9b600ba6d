/*
 * Runs the welcome screen. onCreateView inflates the binding and opens a non-cancelable horizontal
 * progress dialog, which a background thread advances one step every 30 ms. onViewCreated animates
 * the continue button and shows it after 2.5 seconds. Tapping the button asks the shared activity
 * view model for a fullscreen ad, then moves to the main screen. The fragment also collects the
 * view model's remote config state: it logs each state, and on success hands the config and
 * binding to NativeManager to load this screen's native ad.
 */
package com.jalrelor.ui.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.caltarel.guidekotin.ads.managers.NativeManager
import com.caltarel.guidekotin.ads.managers.welcomeFragment
import com.syletra.bolas_azuless.databinding.FragmentWelcomeBinding
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.ui.vm.MainVM
import com.syletra.bolas_azuless.util.Prefs
import com.jalrelor.util.RepeatingAnimation

class WelcomeFragment : Fragment() {

    private var _binding: FragmentWelcomeBinding? = null
    /**
     * Non-null access to _binding; throws if read before onCreateView assigns it.
     */
    private val binding get() = _binding!!
    private val mainVM by activityViewModels<MainVM>()
    private var prefs: Prefs? = null
    /**
     * Assigned only on a Success emission; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfig: RemoteConfig


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        prefs = Prefs(requireContext())
        _binding = FragmentWelcomeBinding.inflate(inflater)
        // Runs before onDestroyView can be reached, so the lateinit progressDialog it creates is
        // always initialized when dismissed there.
        showProgress()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RepeatingAnimation().startRepeatingAnimation(
            binding.continueBTN
        )

        // Runs on the main looper, so the visibility change happens on the UI thread 2.5 seconds
        // after onViewCreated.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.continueBTN.visibility = View.VISIBLE
        }, 2500L)

        binding.continueBTN.setOnClickListener {
            fetchAdsFullscreen()
            // Through safeNavigate, a tap is ignored if the current destination has no such
            // action, for example after a first tap has already left this screen.
            findNavController().safeNavigate(
                WelcomeFragmentDirections.actionWelcomeFragmentToMainFragment()
            )
        }

        // Collection pauses while the fragment is below STARTED and ends with the view, so a
        // rebuilt view does not add a collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainVM.remoteConfigSF.collect {
                when (it) {
                    is Resource.Failure -> {
                        Log.d("vm_state", "Failure")
                    }

                    is Resource.Progress -> {
                        Log.d("vm_state", "Progress")
                    }

                    is Resource.Success -> {
                        remoteConfig = it.data

                        Log.d("vm_state", "Success")
                        // Concatenating with an empty string turns the flag into the String that
                        // Log.d needs.
                        Log.d("vm_state", "" + remoteConfig.is_app_suspended)
                        binding.apply {
                            // Inside apply, this is the binding, so NativeManager gets the views
                            // it fills along with the config and the screen constant.
                            NativeManager(requireActivity(), this).loadNative(
                                it.data,
                                welcomeFragment
                            )
                        }
                    }

                    else -> {
                        Log.d("vm_state", "idle")
                    }
                }
            }
        }
    }

    private lateinit var progressDialog: ProgressDialog
    private lateinit var handle: Handler

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog goes with the view, so it never outlives its activity's window
        progressDialog.dismiss()
    }

    private fun showProgress() {
        // Created without a looper argument, it binds to the calling thread's looper, the main one
        // here, so each increment runs on the UI thread.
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
        // With max 100 and one increment message per 30 ms, progress reaches 100 after about 100
        // ticks, about 3 seconds. Then the dialog is dismissed and the loop breaks.
        Thread {
            try {
                while (progressDialog.progress <= progressDialog.max) {

                    Thread.sleep(30)
                    handle.sendMessage(handle.obtainMessage())
                    if (progressDialog.progress == progressDialog.max) {
                        progressDialog.dismiss()
                        break
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    private fun NavController.safeNavigate(direction: NavDirections) {
        // getAction yields null when the current destination does not define this action id, so
        // navigate is skipped instead of throwing.
        currentDestination?.getAction(direction.actionId)?.run {
            navigate(direction)
        }
    }

    private fun fetchAdsFullscreen() {
        mainVM.onAdsFullscreenDemanded()
    }

}
