/*
 * Shows a screen with two gender buttons, both of which lead to the name screen. When the view is
 * built, a horizontal progress dialog fills to 100 while the button container animates and then
 * appears after 2.5 s. A tap asks the shared activity view model for a fullscreen ad and then
 * navigates. While started, the fragment also collects the view model's remote config state and,
 * on success, keeps the config and loads a native ad into this binding.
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
import com.caltarel.guidekotin.ads.managers.genderFragment
import com.syletra.bolas_azuless.databinding.FragmentGenderBinding
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.ui.vm.MainVM
import com.syletra.bolas_azuless.util.Prefs
import com.jalrelor.util.RepeatingAnimation

class GenderFragment : Fragment() {

    private val mainVM : MainVM by activityViewModels()
    private lateinit var progressDialog: ProgressDialog
    /**
     * Set only when a Success state arrives, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: RemoteConfig
    private lateinit var handle : Handler
    private var _binding: FragmentGenderBinding? = null
    /**
     * Valid only between onCreateView and the end of the view; before that the non-null assertion
     * throws.
     */
    private val binding get() = _binding!!
    private var prefs: Prefs? = null




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        prefs = Prefs(requireContext())
        _binding = FragmentGenderBinding.inflate(inflater)
        // Runs before the view is returned, so the dialog is already filling while the buttons are
        // still hidden.
        showProgress()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val repeatingAnimation = RepeatingAnimation()

        repeatingAnimation.startRepeatingAnimation(binding.genderButtonsContainer)
        val handler = Handler(Looper.getMainLooper())


        // The container stays hidden for 2.5 s, so the buttons cannot be tapped until then.
        handler.postDelayed({
            binding.genderButtonsContainer.visibility = View.VISIBLE
        }, 2500) // 2500 milisegundos = 2.5 segundos



        binding.apply {


            // Both buttons request the same ad and take the same action, and the chosen gender is
            // not recorded here.
            femaleBTN.setOnClickListener {
                fetchAdsFullscreen()
                findNavController().safeNavigate(GenderFragmentDirections.actionGenderFragmentToNameFragment())
            }
            maleBTN.setOnClickListener {
                fetchAdsFullscreen()
                findNavController().safeNavigate(GenderFragmentDirections.actionGenderFragmentToNameFragment())
            }


        }

        // Collection is suspended while the fragment is below STARTED and resumes when it returns
        // to that state; it ends with the view, so a rebuilt view does not add a collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainVM.remoteConfigSF.collect {
                when (it) {
                    is Resource.Success -> {
                        remoteConfig = it.data
                        Log.d("vm_state", "Success")
                        Log.d("vm_state", "${remoteConfig.is_app_suspended}")
                        // A new NativeManager is built on each Success emission, with the current
                        // binding and the genderFragment key.
                        NativeManager(requireActivity() , binding).loadNative(it.data, genderFragment)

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


    }

    private fun showProgress(){

        // This Handler has no explicit Looper, so it takes the calling thread's looper; that is
        // the main thread here, and each message adds 1 to the dialog.
        handle = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)

                // show progress status
                progressDialog.incrementProgressBy(1)

            }
        }

        progressDialog = ProgressDialog(requireContext())

        // Progress Dialog maximum value
        progressDialog.max = 100

        // Progress style for horizontal
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)

        // show
        progressDialog.show()

        // un-cancelable dialog
        progressDialog.setCancelable(false)

        // Each pass sleeps 30 ms and then posts one increment, so reaching 100 takes 100 passes,
        // about 3 s.
        val t: Thread = object : Thread() {
            override fun run() {
                try {
                    while (progressDialog.progress <= progressDialog.max) {

                        sleep(30)

                        handle.sendMessage(handle.obtainMessage())

                        // finishing the process
                        if (progressDialog.progress == progressDialog.max) {

                            progressDialog.dismiss()
                            break

                        }
                    }
                } catch (e: Exception) {

                    // An interrupted sleep or any other exception is printed, and the thread then
                    // ends without dismissing the dialog.
                    e.printStackTrace()

                }
            }
        }

        t.start()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog goes with the view, so it never outlives its activity's window
        progressDialog.dismiss()
    }

    /**
     * If the current destination has no such action, for example after a quick second tap has
     * already left this screen, the call does nothing instead of throwing.
     */
    private fun NavController.safeNavigate(direction: NavDirections) {
        currentDestination?.getAction(direction.actionId)?.run { navigate(direction) }
    }

    private fun fetchAdsFullscreen() {
        // Only signals the view model; showing the ad is left to whatever reacts to it.
        mainVM.onAdsFullscreenDemanded()
    }



}
