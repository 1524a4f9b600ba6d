/*
 * Shows one post from the shared activity view model: a title, an optional image, three blocks of
 * styled paragraphs, and up to two native ads above and below the text. The observer in
 * onViewCreated does all the rendering, so each new post value redraws the screen and builds fresh
 * ad loaders. The download button either saves a file through SkinDownloader or, for spinner
 * posts, waits, checks the draw-over-apps permission, starts an overlay service and then calls
 * handleOverlay. handleOverlay stores the post id in SP, so coming back to that post brings the
 * toggle button back. The back button and the system back press both ask the view model for a
 * fullscreen ad before popping the navigation stack.
 */
package com.syletra.bolas_azuless.ui.fragment

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.bumptech.glide.Glide
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.databinding.FragmentPostBinding
import com.syletra.bolas_azuless.model.Paragraph
import com.syletra.bolas_azuless.model.Post
import com.syletra.bolas_azuless.ui.vm.MainVM
import com.syletra.bolas_azuless.util.Prefs
import com.jalrelor.util.ImageOverlayService
import com.jalrelor.util.SP
import com.jalrelor.util.SkinDownloader

class PostFragment : Fragment(), View.OnClickListener {

    /**
     * Built in onCreateView because it needs a context; it holds the large-text flag that onClick
     * flips and sizeUI applies.
     */
    private lateinit var prefs: Prefs
    /**
     * Scoped to the activity, so a post chosen on another screen arrives here through postLD.
     */
    private val mainVM by activityViewModels<MainVM>()

    private var _binding: FragmentPostBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the ad callbacks and the delayed overlay
     * path both touch it.
     */
    private val binding get() = _binding!!


    /**
     * Each slot pairs a loader with the ad it last delivered, so the older ad can be destroyed
     * when a newer one loads and both can be released in onDestroy.
     */
    private var nativeAdLoaderHeader: MaxNativeAdLoader? = null
    private var nativeAdHeader: MaxAd? = null
    private var nativeAdLoaderFooter: MaxNativeAdLoader? = null
    private var nativeAdFooter: MaxAd? = null

    /**
     * Request code that links the settings screen opened by permissionDialog to the check in
     * onActivityResult.
     */
    private val SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST = 1001



    /**
     * Latest post from the observer; the download and overlay paths read it with non-null
     * assertions.
     */
    private var post: Post? = null
    /**
     * True while the overlay counts as visible; handleOverlay sets it, and each tap on the spinner
     * button flips it.
     */
    private var overlayState : Boolean = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        prefs = Prefs(requireContext())

        _binding = FragmentPostBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainVM.postLD.observe(viewLifecycleOwner) {
            // A null value is skipped, so the previous content stays on screen.
            if (it == null) return@observe
            post = it

            binding.tvTitle.text = it.title
            // If this post's id matches the one saved by handleOverlay, the overlay toggle is
            // shown again; the default of -1 means nothing was saved.
            if(SP.getInt("current_showing",-1,requireActivity())==it.id){
                handleOverlay()
            }
            // The image view is made visible only when a URL is present; an empty one leaves its
            // layout visibility as it is.
            if (!TextUtils.isEmpty(it.image)) {
                binding.ivImage.visibility = View.VISIBLE
                Glide.with(requireContext())
                    .load(it.image)
                    .placeholder(R.drawable.loading)
                    .into(binding.ivImage)
            }

            // With all three lists empty there is no text to resize, so the size toggle is hidden.
            if (it.headerParagraphList.isEmpty() && it.bodyParagraphList.isEmpty() && it.footerParagraphList.isEmpty()) {
                binding.ibSize.visibility = View.GONE
            } else {
                // The saved size is applied before the toggle appears, so the text starts at the
                // stored size.
                sizeUI(prefs.largeSize)
                binding.ibSize.visibility = View.VISIBLE
                binding.ibSize.setOnClickListener(this)
            }

            updateContentUI(binding.tvHeader, it.headerParagraphList)
            updateContentUI(binding.tvBody, it.bodyParagraphList)
            updateContentUI(binding.tvFooter, it.footerParagraphList)

            if (!TextUtils.isEmpty(it.adsAppLovinNativeHeader)) {
                nativeAdLoaderHeader = MaxNativeAdLoader(it.adsAppLovinNativeHeader, requireContext())
                nativeAdLoaderHeader?.run {
                    setNativeAdListener(object : MaxNativeAdListener() {
                        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                            // A refresh can deliver another ad; the earlier one is destroyed
                            // first, so each slot holds only one ad.
                            nativeAdHeader?.let {
                                this@run.destroy(it)
                            }

                            nativeAdHeader = ad
                            // The container is cleared first so a refreshed ad replaces the old
                            // view instead of stacking under it.
                            binding.containerAdsHeader.removeAllViews()
                            binding.containerAdsHeader.addView(nativeAdView)
                            binding.containerAdsHeader.visibility = View.VISIBLE
                        }

                        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                            binding.containerAdsHeader.visibility = View.GONE
                        }

                        override fun onNativeAdClicked(ad: MaxAd) {

                        }

                    })

                    // Each load gets its own newly built ad view from createNativeAdView.
                    loadAd(createNativeAdView())


                }
            } else {
                binding.containerAdsHeader.visibility = View.GONE
            }

            // Same flow as the header ad, using the footer unit id, fields and container.
            if (!TextUtils.isEmpty(it.adsAppLovinNativeFooter)) {
                nativeAdLoaderFooter = MaxNativeAdLoader(it.adsAppLovinNativeFooter, requireContext())
                nativeAdLoaderFooter?.run {
                    setNativeAdListener(object : MaxNativeAdListener() {
                        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                            nativeAdFooter?.let {
                                this@run.destroy(it)
                            }

                            nativeAdFooter = ad
                            binding.containerAdsFooter.removeAllViews()
                            binding.containerAdsFooter.addView(nativeAdView)
                            binding.containerAdsFooter.visibility = View.VISIBLE
                        }

                        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                            binding.containerAdsFooter.visibility = View.GONE
                        }

                        override fun onNativeAdClicked(ad: MaxAd) {

                        }

                    })

                    loadAd(createNativeAdView())


                }
            } else {
                binding.containerAdsFooter.visibility = View.GONE
            }
        }

        binding.ibBack.setOnClickListener(this)

        // Built once per view and reused by the button listener for every tap.
        val skinDownloader = SkinDownloader(requireActivity())
        binding.downloadBtn.setOnClickListener{
            // A fullscreen ad is requested on every tap, before either download path runs.
            fetchAdsFullscreen()
            try {
                // A null post, flag, URL or title makes an assertion throw inside the try, so the
                // user sees the toast instead of a crash.
                if(post?.is_spinner!!){

                    loadSpinner()
                }else{
                    skinDownloader.saveFile(post?.download!!, post?.title!!)
                }

            }catch (e: Exception){
                Toast.makeText(requireContext(),"Can't download this skin",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Marks the current post as the one with a live overlay, both on the post object and under
     * current_showing in SP, then shows the toggle button. post!! throws if no post has arrived
     * yet. Calling this again replaces the button's listener. Both branches of the listener send
     * the same broadcast action with no extra data; only overlayState and the button label differ
     * between them.
     */
    private fun handleOverlay(){
        overlayState = true
        post?.is_spinner_showing = true
        SP.setInt("current_showing",post!!.id,requireActivity())
        binding.spinnerAction.visibility= View.VISIBLE
        binding.spinnerAction.setOnClickListener{
            val intent = Intent("com.mods.OVERLAY_BUTTON_CLICKED")

            // overlayState is true right after handleOverlay, so the first tap takes the else
            // branch and the label switches to the show text.
            if (!overlayState) {
                requireActivity().sendBroadcast(intent)
                overlayState = true
                binding.spinnerActionTXT.text = getString(R.string.hide_spinner)
            } else {
                requireActivity().sendBroadcast(intent)
                overlayState = false
                binding.spinnerActionTXT.text = getString(R.string.show_spinner)
            }

        }


    }
    /**
     * Offers to open the system overlay-permission screen for this package. Its result comes back
     * through onActivityResult with SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST. Cancelling the dialog
     * leaves the overlay unstarted.
     */
    private  fun permissionDialog() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_permission)

        val lp = WindowManager.LayoutParams()
        // Copying the current attributes first means only width, height and gravity change.
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        // A transparent window background lets the layout's own shape show through.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes = lp

        val givePermissionBtn = dialog.findViewById<View>(R.id.givePermission)
        givePermissionBtn.setOnClickListener {
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${requireActivity().packageName}")
                ),
                SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST
            )
            dialog.dismiss()
        }

        dialog.show()

    }

    /**
     * Starts the overlay at once when permission is already held; otherwise it asks first and
     * startOverlay runs later from onActivityResult.
     */
    private fun checkPermission(){
        if(!Settings.canDrawOverlays(requireContext()))
            permissionDialog()
        else startOverlay()
    }

    /**
     * Shows a non-cancelable progress dialog for 2000 ms on the main looper, then requests another
     * fullscreen ad and runs the permission check. On this path a fullscreen ad is therefore
     * requested twice per tap.
     */
    private fun loadSpinner(){
        val progressDialog = ProgressDialog(requireActivity())
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Loading Skin...")
        progressDialog.show()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({

            fetchAdsFullscreen()
            checkPermission()
            progressDialog.dismiss()
        }, 2000)

    }

    override fun onActivityResult(requestCode:  Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Permission is read again from Settings instead of relying on resultCode.
        if (requestCode == SYSTEM_ALERT_WINDOW_PERMISSION_REQUEST) {
            if (Settings.canDrawOverlays(requireContext())) {
                startOverlay()
            }
        }
    }
    private fun startOverlay() {
        // Start the service that shows the overlay


         val serviceIntent = Intent(requireActivity(), ImageOverlayService::class.java)
        // The service gets the post's download URL under the extra key url; the value is null if
        // no post is set.
        serviceIntent.putExtra("url", post?.download)
        requireActivity().startService(serviceIntent)
        // After the service starts, the toggle button appears and overlayState is true, matching
        // an overlay that is showing.
        handleOverlay()
    }
    /**
     * Joins the paragraphs into one spannable string with a blank line between them. A non-empty
     * title gets the accent color, bold and 1.2x size, followed by a line break before its
     * content. Example: titles A and B with contents x and y give "A\nx\n\nB\ny", with spans only
     * over A and B. An empty list hides the view.
     */
    private fun updateContentUI(tv: TextView, paragraphList: List<Paragraph>) {
        if (paragraphList.isNotEmpty()) {
            val spannableStringBuilder = SpannableStringBuilder()
            for (paragraph in paragraphList) {
                if (spannableStringBuilder.isNotEmpty()) {
                    spannableStringBuilder.append("\n\n")
                }

                if (!TextUtils.isEmpty(paragraph.title)) {
                    spannableStringBuilder.append(paragraph.title)

                    // The start index is the length minus the title length, taken right after the
                    // append, so each span covers exactly the title just added.
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(requireActivity().getColor(R.color.parent_accent_color)),
                        spannableStringBuilder.length - paragraph.title!!.length,
                        spannableStringBuilder.length,
                        0
                    )
                    spannableStringBuilder.setSpan(
                        StyleSpan(Typeface.BOLD),
                        spannableStringBuilder.length - paragraph.title!!.length,
                        spannableStringBuilder.length,
                        0
                    )
                    spannableStringBuilder.setSpan(
                        RelativeSizeSpan(1.2f),
                        spannableStringBuilder.length - paragraph.title!!.length,
                        spannableStringBuilder.length,
                        0
                    )

                    spannableStringBuilder.append("\n")
                }

                spannableStringBuilder.append(paragraph.content)
            }
            // LinkMovementMethod lets any clickable spans inside the content react to taps.
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

            tv.visibility = View.VISIBLE
        } else {
            tv.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.ibBack) {
            back()
        } else if (v == binding.ibSize) {
            // The stored flag is flipped first and then applied, so the new size takes effect now
            // and is kept for later posts.
            prefs.largeSize = !prefs.largeSize
            sizeUI(prefs.largeSize)
        }
    }

    /**
     * Sizes are set in pixels from dimension resources, so any density scaling comes from the
     * resource values. The icon shows what the next tap will do: decrease when the text is large,
     * increase when it is medium.
     */
    private fun sizeUI(isLarge: Boolean) {
        if (isLarge) {
            binding.tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimensionPixelSize(R.dimen.large_size).toFloat())
            binding.tvBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimensionPixelSize(R.dimen.large_size).toFloat())
            binding.tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimensionPixelSize(R.dimen.large_size).toFloat())
            binding.ibSize.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_medium_baseline_text_decrease))
        } else {
            binding.tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimensionPixelSize(R.dimen.medium_size).toFloat())
            binding.tvBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimensionPixelSize(R.dimen.medium_size).toFloat())
            binding.tvFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimensionPixelSize(R.dimen.medium_size).toFloat())
            binding.ibSize.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_medium_baseline_text_increase))
        }
    }

    /**
     * Builds an ad view from ad_native and binds the ids the SDK fills: title, body, icon, media,
     * options and call to action. One is created for each loadAd call.
     */
    private fun createNativeAdView(): MaxNativeAdView {
        val binder = MaxNativeAdViewBinder.Builder(R.layout.ad_native)
            .setTitleTextViewId(R.id.ad_native_title)
            .setBodyTextViewId(R.id.ad_native_body)
            .setIconImageViewId(R.id.ad_native_icon)
            .setMediaContentViewGroupId(R.id.ad_native_media)
            .setOptionsContentViewGroupId(R.id.ad_native_options)
            .setCallToActionButtonId(R.id.ad_native_cta)
            .build()
        return MaxNativeAdView(
            binder,
            requireContext()
        )
    }

    /**
     * Ads and loaders are released in onDestroy; the loaders were already stopped with the view,
     * since their listeners write into the binding.
     */
    override fun onDestroy() {
        // Each delivered ad is released through the loader that produced it, and then the loader
        // itself.
        nativeAdHeader?.let {
            nativeAdLoaderHeader?.destroy(it)
        }
        nativeAdLoaderHeader?.destroy()
        nativeAdFooter?.let {
            nativeAdLoaderFooter?.destroy(it)
        }
        nativeAdLoaderFooter?.destroy()
        super.onDestroy()
    }

    private fun fetchAdsFullscreen() {
        // Only signals the demand to the shared view model.
        mainVM.onAdsFullscreenDemanded()

    }

    private fun back() {
        // The ad request goes first, then the fragment is popped.
        fetchAdsFullscreen()
        findNavController().popBackStack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                back()
            }
        }
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A stopped loader reports nothing more, so no ad arrives for a binding that is gone
        nativeAdLoaderHeader?.destroy()
        nativeAdLoaderFooter?.destroy()
        _binding = null
    }
}
