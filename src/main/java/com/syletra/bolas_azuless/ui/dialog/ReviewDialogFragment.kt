/*
 * Shows a review prompt as a bottom sheet, driven by the `reviewLD` LiveData of the
 * activity-scoped `MainVM`. `onCreateView` inflates and stores the binding, and `onViewCreated`
 * then starts observing, wires one click listener to all seven views and shows a default five-star
 * rating. Each non-null `Review` fills the message and button texts and is kept for the positive
 * button, while a null value closes the sheet. Star taps only repaint the stars and the label, and
 * the positive button opens the store page for the review's id. The binding is valid only between
 * `onCreateView` and `onDestroyView`.
 */
package com.syletra.bolas_azuless.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.databinding.DialogReviewBinding
import com.syletra.bolas_azuless.model.Review
import com.syletra.bolas_azuless.ui.vm.MainVM

/**
 * The fragment is its own `View.OnClickListener`, so one `onClick` routes the two buttons and the
 * five stars by comparing the tapped view.
 */
class ReviewDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {
    private var _binding: DialogReviewBinding? = null
    /**
     * Throws if read before `onCreateView` stores the binding or after `onDestroyView` clears it.
     */
    private val binding get() = _binding!!
    /**
     * Holds the last non-null `Review` from `reviewLD`. Until the first one arrives it stays null,
     * and the positive button then only dismisses.
     */
    private var review: Review? = null

    /**
     * `activityViewModels` returns the instance owned by the host activity, so whatever the
     * activity posts to `reviewLD` reaches this sheet.
     */
    private val mainVM: MainVM by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `setStyle` has to run before the dialog is built, which is why it is called in
        // `onCreate` rather than in the view callbacks.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = DialogReviewBinding.inflate(inflater).apply { _binding = this }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to `viewLifecycleOwner` stops callbacks once the view is destroyed,
        // which is when `_binding` becomes null.
        mainVM.reviewLD.observe(viewLifecycleOwner) {
            if (it != null) {
                review = it
                binding.tvMessage.text = it.message
                binding.btnPositive.text = it.positive
                binding.btnNegative.text = it.negative
            } else
                dismiss()
        }

        binding.btnPositive.setOnClickListener(this)
        binding.btnNegative.setOnClickListener(this)
        binding.ibStar1.setOnClickListener(this)
        binding.ibStar2.setOnClickListener(this)
        binding.ibStar3.setOnClickListener(this)
        binding.ibStar4.setOnClickListener(this)
        binding.ibStar5.setOnClickListener(this)

        // Starts at five stars, so all stars show the active color and the label shows the
        // excellent text.
        updateUI(binding.ibStar5.id)
    }

    /**
     * Paints all five stars in the active color, then gives the disabled color to every star above
     * the chosen one and sets the matching label. For example, the id of `ibStar3` disables stars
     * 4 and 5 and shows the quite-ok text. An id that matches no star leaves every star active and
     * the label unchanged.
     */
    private fun updateUI(id: Int) {
        DrawableCompat.setTint(
            binding.ibStar1.drawable,
            ContextCompat.getColor(requireContext(), R.color.dialog_icon_color)
        )
        DrawableCompat.setTint(
            binding.ibStar2.drawable,
            ContextCompat.getColor(requireContext(), R.color.dialog_icon_color)
        )
        DrawableCompat.setTint(
            binding.ibStar3.drawable,
            ContextCompat.getColor(requireContext(), R.color.dialog_icon_color)
        )
        DrawableCompat.setTint(
            binding.ibStar4.drawable,
            ContextCompat.getColor(requireContext(), R.color.dialog_icon_color)
        )
        DrawableCompat.setTint(
            binding.ibStar5.drawable,
            ContextCompat.getColor(requireContext(), R.color.dialog_icon_color)
        )

        if (id == binding.ibStar1.id) {
            DrawableCompat.setTint(
                binding.ibStar2.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            DrawableCompat.setTint(
                binding.ibStar3.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            DrawableCompat.setTint(
                binding.ibStar4.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            DrawableCompat.setTint(
                binding.ibStar5.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            binding.tvResult.setText(R.string.rate_me_action_very_bad)
        } else if (id == binding.ibStar2.id) {
            DrawableCompat.setTint(
                binding.ibStar3.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            DrawableCompat.setTint(
                binding.ibStar4.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            DrawableCompat.setTint(
                binding.ibStar5.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            binding.tvResult.setText(R.string.rate_me_action_not_good)
        } else if (id == binding.ibStar3.id) {
            DrawableCompat.setTint(
                binding.ibStar4.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            DrawableCompat.setTint(
                binding.ibStar5.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            binding.tvResult.setText(R.string.rate_me_action_quite_ok)
        } else if (id == binding.ibStar4.id) {
            DrawableCompat.setTint(
                binding.ibStar5.drawable,
                ContextCompat.getColor(requireContext(), R.color.dialog_icon_disabled_color)
            )
            binding.tvResult.setText(R.string.rate_me_action_very_good)
        } else if (id == binding.ibStar5.id)
            binding.tvResult.setText(R.string.rate_me_action_excellent)
    }

    override fun onClick(view: View) {
        when (view) {
            binding.btnPositive -> {
                review?.let {
                    // Builds the web store-page address from the review's id.
                    val storeUrl = "https://play.google.com/store/apps/details?id=${it.id}"
                    val uri = Uri.parse(storeUrl)
                    val rateAppIntent = Intent(Intent.ACTION_VIEW, uri)
                    // `NO_HISTORY` keeps the opened activity out of the back stack. Together,
                    // `NEW_DOCUMENT` and `MULTIPLE_TASK` open it as a separate task.
                    rateAppIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY or
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    )

                    try {
                        startActivity(rateAppIntent)
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${it.id}")))
                    }
                }
                // Runs even when `review` is null, so the sheet always closes on the positive
                // button.
                dismiss()
            }
            binding.btnNegative -> dismiss()
            // The chosen rating lives only in the tints and the label; no field records it.
            binding.ibStar1 -> updateUI(binding.ibStar1.id)
            binding.ibStar2 -> updateUI(binding.ibStar2.id)
            binding.ibStar3 -> updateUI(binding.ibStar3.id)
            binding.ibStar4 -> updateUI(binding.ibStar4.id)
            binding.ibStar5 -> updateUI(binding.ibStar5.id)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, because the fragment object can outlive
        // its view.
        _binding = null
    }
}
