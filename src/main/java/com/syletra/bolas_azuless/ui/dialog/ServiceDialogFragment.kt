/*
 * Shows the service currently held by the activity-wide MainVM in a bottom sheet and lets the user
 * open that service's store page. The observer in onViewCreated stores each non-null service,
 * wires both buttons and builds a two-colour message, and onClick then reads the stored service to
 * build the store link. The view binding exists only between onCreateView and onDestroyView.
 */
package com.syletra.bolas_azuless.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.databinding.DialogServiceBinding
import com.syletra.bolas_azuless.model.Service
import com.syletra.bolas_azuless.ui.vm.MainVM

class ServiceDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private lateinit var service: Service

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, and onCreate comes before
        // onCreateDialog, so the bottom sheet theme is applied here.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    /**
     * Scoped to the host activity, so this dialog sees the same serviceLD that other screens of
     * that activity set.
     */
    private val mainVM by activityViewModels<MainVM>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogServiceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainVM.serviceLD.observe(viewLifecycleOwner, {
            // A null emission is ignored, so the last service and its text stay on screen.
            this.service = it ?: return@observe
            // Listeners are attached only once a service is stored, so onClick can never read the
            // lateinit service before it is set.
            binding.btnConfirm.setOnClickListener(this@ServiceDialogFragment)
            binding.btnExit.setOnClickListener(this@ServiceDialogFragment)
            val spannableString = SpannableStringBuilder()

            if (!TextUtils.isEmpty(service.description)) {
                val message = service.description
                // The isEmpty check above ensures length is at least 1, so this substring is
                // always valid. For example, "Fast delivery" gives "y", so "Fast delivery." is
                // appended.
                val lastChar = message.substring(message.length - 1)

                spannableString.append(if (lastChar.equals(".", true)) message else "$message.")

                // The builder was empty before the append, so the start is 0 and the span covers
                // the whole description.
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dialog_color
                        )
                    ),
                    spannableString.length - (if (lastChar.equals(".", true)) message else "$message.").length,
                    spannableString.length, 0
                )

                spannableString.append(String.format("\n%s", getString(R.string.other_apps_install_message)))
                // The start is the total length minus the message length, so the colour skips the
                // leading newline and covers only the install message.
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dialog_hint_color
                        )
                    ),
                    spannableString.length - getString(R.string.other_apps_install_message).length,
                    spannableString.length, 0
                )
            } else {
                spannableString.append(getString(R.string.other_apps_install_message))
                // With no description, the install message alone takes the main colour instead of
                // the hint colour.
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.dialog_color
                        )
                    ),
                    spannableString.length - getString(R.string.other_apps_install_message).length,
                    spannableString.length, 0
                )
            }

            binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
            binding.tvMessage.setText(spannableString, TextView.BufferType.SPANNABLE)
        })
    }

    override fun onClick(view: View) {
        if (view === binding.btnConfirm) {
            val uri: Uri = Uri.parse("market://details?id=${service.id}")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // The store screen is opened in its own task, and NO_HISTORY keeps it out of the back
            // stack once the user leaves it.
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // No market app installed: open the store page in a browser instead
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${service.id}")
                    )
                )
            }
            // The dialog closes whether the store app or the browser handled the link.
            dismiss()
        } else if (view === binding.btnExit) {
            dismiss()
        }
    }

    private var _binding: DialogServiceBinding? = null
    /**
     * Throws if it is used outside the view lifecycle.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold a destroyed view.
        _binding = null
    }
}
