/*
 * Screen that asks for the user's name before the welcome screen. While the view is built it shows
 * a horizontal progress dialog that fills up and closes itself, and it reveals a pulsing next
 * button after 2.5 s. A click stores the name in the activity-scoped view model, requests a
 * fullscreen ad and navigates on. Remote config arrives through the view model's flow and is
 * handed to RemoteConfigCollector, which writes remoteConfig and reads binding. That is why both
 * of those members are internal.
 */
package com.jalrelor.ui.fragment

import android.app.ProgressDialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.syletra.bolas_azuless.databinding.FragmentNameBinding
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.ui.vm.MainVM
import com.syletra.bolas_azuless.util.Prefs
import com.jalrelor.util.RepeatingAnimation

class NameFragment : Fragment() {

    private var _binding: FragmentNameBinding? = null
    /**
     * Non-null only after onCreateView assigns _binding; reading it earlier throws.
     */
    internal val binding get() = _binding!!


    /**
     * Assigned only by RemoteConfigCollector on a Success state; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var remoteConfig:RemoteConfig



    /**
     * Scoped to the host activity, so the name and config state are shared with its other
     * fragments.
     */
    private val mainVM:MainVM by activityViewModels()
    private var prefs:Prefs?=null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        prefs = Prefs(requireContext())
        _binding = FragmentNameBinding.inflate(inflater)


        // Runs here so progressDialog and handle are initialised before onDestroyView dismisses
        // the dialog.
        showProgress()

        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RepeatingAnimation().startRepeatingAnimation(binding.nextBTN)
        Handler(Looper.getMainLooper()).postDelayed({
            binding.nextBTN.visibility=View.VISIBLE
        }, 2500)
        binding.nextBTN.setOnClickListener {
            // Only a zero-length field is rejected; a name of spaces passes.
            if (binding.editTextName.text.isEmpty()) {
                Toast.makeText(requireActivity(),"Please enter your name first.",Toast.LENGTH_SHORT).show()
            }else{
                mainVM.name = binding.editTextName.text.toString()
                fetchAdsFullscreen()

                // If a double tap reaches this after the first navigation has left this
                // destination, safeNavigate does nothing.
                findNavController().safeNavigate(NameFragmentDirections.actionNameFragmentToWelcomeFragment())


            }
        }

        // Collection pauses while the fragment is below the started state and resumes when it is
        // started again; it ends with the view, so a rebuilt view does not add a collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainVM.remoteConfigSF.collect(RemoteConfigCollector(this@NameFragment))
        }


    }
    private fun showProgress() {
        // The no-argument Handler binds to the current thread's looper, the main one here, so
        // increments run on the UI thread.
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

        // Advances the dialog one step every 30 ms and closes it once full
        Thread {
            try {
                // With max 100 and one message per 30 ms, filling takes at least about 3 s. The
                // progress read here can trail the posted messages.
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
    private lateinit var progressDialog: ProgressDialog
    private lateinit var handle: Handler

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog goes with the view, so it never outlives its activity's window
        progressDialog.dismiss()
    }

    private fun NavController.safeNavigate(direction: NavDirections) {
        // Navigates only when the current destination defines this action id; otherwise the call
        // is a no-op.
        currentDestination?.getAction(direction.actionId)?.run { navigate(direction) }
    }

    private fun fetchAdsFullscreen(){
        mainVM.onAdsFullscreenDemanded()
    }


}
