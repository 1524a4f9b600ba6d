/*
 * Drives the main screen. It shows a timed progress dialog, then renders posts, services, an alert
 * banner and a coin balance from each remote-config state collected from the activity-scoped view
 * model. Each successful config rebuilds the posts adapter, optionally wraps it in an AppLovin MAX
 * ad-placing adapter, and sets up the IronSource offerwall. The balance is stored under the
 * "coins" key through Shared and defaults to the config's start_points. A locked post opens only
 * when the balance covers its points; otherwise an offer dialog shows an ad chosen by country, and
 * credits from that path go through addPoints, which also unlocks the post at originalPosition.
 */
package com.syletra.bolas_azuless.ui.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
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
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.bumptech.glide.Glide
import com.hurry_items.util.MyCountryChecker
import com.hurry_items.util.UrlOpener
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.OfferwallListener
import com.syletra.bolas_azuless.BuildConfig
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.databinding.FragmentMainBinding
import com.syletra.bolas_azuless.exception.JSONException
import com.syletra.bolas_azuless.exception.NoInternetException
import com.syletra.bolas_azuless.model.Alert
import com.syletra.bolas_azuless.model.Post
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.model.Service
import com.syletra.bolas_azuless.ui.adapter.PostAdapter
import com.syletra.bolas_azuless.ui.adapter.ServiceAdapter
import com.syletra.bolas_azuless.ui.vm.MainVM
import com.jalrelor.util.SP
import com.jalrelor.util.Shared

/**
 * Serves as its own click target for posts, services and the fab; the post callback is also kept
 * in itemClickCallback and handed to each new PostAdapter.
 */
class MainFragment : Fragment(), View.OnClickListener, PostAdapter.OnItemClickCallback, ServiceAdapter.OnItemClickCallback {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws once this is nulled.
     */
    private var _binding: FragmentMainBinding? = null

    internal val binding get() = _binding!!

    private val mainVM: MainVM by activityViewModels()

    /**
     * Set to this in onCreateView, before any config can arrive.
     */
    lateinit var itemClickCallback: PostAdapter.OnItemClickCallback

    internal lateinit var postAdapter: PostAdapter

    /**
     * Posts from the last successful config, indexed by post position only, without the ad rows
     * that MaxRecyclerAdapter inserts.
     */
    internal var postList: List<Post> = listOf()

    internal lateinit var serviceAdapter: ServiceAdapter

    /**
     * Set on the first Success; reading it earlier throws, unless the caller checks isInitialized
     * first, as showOfferDialog does.
     */
    internal lateinit var remoteConfig: RemoteConfig

    /**
     * Null when ads are off or after refresh; when set, it wraps postAdapter and is the
     * RecyclerView's adapter.
     */
    internal var adNativeAdapter: MaxRecyclerAdapter? = null

    /**
     * Index into postList of the post to unlock when coins are credited; -1 when the offer came
     * from the add-coins button, so addPoints unlocks nothing.
     */
    private var originalPosition = 0

    private lateinit var progressDialog: ProgressDialog
    /**
     * Created on the thread running onCreateView, so the progress thread's messages advance the
     * dialog on that thread's looper.
     */
    private lateinit var handle: Handler

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root is attached by the fragment framework.
        _binding = FragmentMainBinding.inflate(inflater)
        binding.tvTitle.text = mainVM.name
        // The progress dialog runs independently of config loading and fills in about three
        // seconds regardless of when data arrives.
        showProgress()
        // Built once per view so refresh can clear it even before any config arrives; each Success
        // fills it.
        serviceAdapter = ServiceAdapter(requireContext(), this)
        binding.rvService.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            adapter = serviceAdapter
        }
        itemClickCallback = this
        // Passing null with isAdd true makes showOfferDialog set originalPosition to -1, so
        // credits from this path unlock no post.
        binding.addCoinsContainer.setOnClickListener { showOfferDialog(null , true) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view, so a view rebuilt on return from a post does not add a second collector
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each emission is one Resource: Success renders the whole screen, Failure maps the
            // throwable to an error text, and Progress clears the banner and error.
            mainVM.remoteConfigSF.collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        // Once per config: a view rebuilt on return from a post is handed the same config again
                        if (resource.data.reviewIsEnabled && !(::remoteConfig.isInitialized && remoteConfig === resource.data))
                            safeNavigate(findNavController(), MainFragmentDirections.actionMainToReview())
                        remoteConfig = resource.data
                        // The flag is set by the rate dialog; while it is false, every Success
                        // with review enabled shows the rate dialog again.
                        val isFirst = SP.getBoolean("is_rated", false, requireContext())


                        if (remoteConfig.reviewIsEnabled && !isFirst) {
                            rateDialog()
                        }


                        updateMessageUI(
                                Alert(
                                        remoteConfig.alertMessage,
                                        remoteConfig.alertLink,
                                        remoteConfig.alertMaxVersionCode,
                                        remoteConfig.alertIsEnabled
                                )
                        )


                        // Falls back to start_points until a balance is stored; for example,
                        // start_points 50 with nothing stored shows 50.
                        val coins = Shared.getInt(requireContext(), "coins", remoteConfig.start_points)

                        // A fresh adapter on every Success, seeded with the current balance; the
                        // previous adapter and its list are dropped.
                        postAdapter = PostAdapter(requireContext(), coins, itemClickCallback)
                        binding.rvPosts.apply {
                            setHasFixedSize(false)
                            layoutManager = LinearLayoutManager(requireContext())
                            itemAnimator = null
                            adapter = postAdapter
                        }
                        binding.addCoins.coinsText.text = "${coins}"

                        if (remoteConfig.serviceList.isEmpty()) {
                            binding.rvService.visibility = View.GONE
                        } else {
                            binding.rvService.visibility = View.VISIBLE
                            serviceAdapter.submitList(remoteConfig.serviceList)
                        }

                        // Ads need both the flag and a non-empty native unit id; otherwise any
                        // earlier ad adapter is destroyed and the plain posts adapter is put back.
                        if (remoteConfig.adsIsEnabled && !TextUtils.isEmpty(remoteConfig.adsAppLovinNativeMain)) {

                            // The offerwall is only set up in the ads branch; a null app key is
                            // passed as an empty string.
                            ironSourceOfferWall(remoteConfig.ironSource_app_key ?: "")

                            val options = MaxAdPlacerSettings(remoteConfig.adsAppLovinNativeMain).apply {
                                // A value of 0 or below leaves that placement rule unset, so with
                                // both at 0 the placer has only the unit id.
                                if (remoteConfig.adsNativeFixedPosition > 0) {
                                    addFixedPosition(remoteConfig.adsNativeFixedPosition)
                                }
                                if (remoteConfig.adsNativeRepeatingInterval > 0) {
                                    setRepeatingInterval(remoteConfig.adsNativeRepeatingInterval)
                                }
                            }
                            // The wrapper reports positions that include ad rows; onItemClick maps
                            // them back with getOriginalPosition before indexing postList.
                            adNativeAdapter = MaxRecyclerAdapter(options, postAdapter, requireActivity())
                            adNativeAdapter?.apply {
                                adPlacer.setNativeAdViewBinder(createNativeBinder())
                                adPlacer.setAdSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                                binding.rvPosts.adapter = adNativeAdapter
                                loadAds()
                            }
                        } else {
                            adNativeAdapter?.destroy()
                            adNativeAdapter = null
                            binding.rvPosts.adapter = postAdapter
                        }

                        // An empty list shows the no-result text, but the adapter is still given
                        // that empty list.
                        postList = remoteConfig.postList
                        if (postList.isEmpty()) {
                            updateErrorUI(getString(R.string.msg_error_no_result))
                        } else {
                            updateErrorUI(null)
                        }
                        postAdapter.submitList(postList)
                    }
                    is Resource.Failure -> when (resource.throwable) {
                        is NoInternetException -> updateErrorUI(resources.getString(R.string.msg_error_no_internet))
                        is JSONException -> updateErrorUI(resources.getString(R.string.msg_error_json))
                        else -> updateErrorUI(resources.getString(R.string.msg_error_unknown))
                    }
                    is Resource.Progress -> {
                        // Progress hides the banner and error but leaves both lists as they were.
                        updateMessageUI(null)
                        updateErrorUI(null)
                    }
                    else -> {}
                }
            }
        }
        // Fab clicks are routed to onClick in this class.
        binding.fab.setOnClickListener(this)
    }



    /**
     * The dialog cannot be cancelled; only the rate button leads out, and then only 15 s later,
     * when is_rated is stored and the dialog dismissed. Each press queues another delayed dismiss.
     */
    internal fun rateDialog() {
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.popup_force_rate)
        val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window!!.attributes = lp
        val rateBTN = dialog.findViewById<Button>(R.id.rateBTN)
        rateBTN.setOnClickListener { view: View? ->
            val handler = Handler(Looper.getMainLooper())
            val runnable = Runnable {
                // Uses the dialog's own context, so the flag is still stored if the fragment's
                // view has gone by then.
                SP.setBoolean("is_rated", true, dialog.context)

                dialog.dismiss()
            }
            handler.postDelayed(runnable, 15000)
            rate()
        }
        dialog.show()
    }

    private fun rate() {
        // Tries a market: URI for reviewPackage first; if no app handles it, the same package is
        // opened over http instead.
        val uri: Uri = Uri.parse("market://details?id=" + remoteConfig.reviewPackage)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store page off the back stack once the user leaves it;
        // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                    Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + remoteConfig.reviewPackage))
            )
        }
    }

    /**
     * Maps each MAX native ad asset slot to a view id in item_ad_native; the placer applies it to
     * every ad row it inflates.
     */
    internal fun createNativeBinder(): MaxNativeAdViewBinder {
        return MaxNativeAdViewBinder.Builder(R.layout.item_ad_native)
                .setTitleTextViewId(R.id.ad_native_title)
                .setBodyTextViewId(R.id.ad_native_body)
                .setIconImageViewId(R.id.ad_native_icon)
                .setMediaContentViewGroupId(R.id.ad_native_media)
                .setOptionsContentViewGroupId(R.id.ad_native_options)
                .setCallToActionButtonId(R.id.ad_native_cta)
                .build()
    }

    /**
     * Returns the screen to an empty state and asks the view model for a new config; the Progress
     * and Success states that follow repopulate it through the collector.
     */
    private fun refresh() {
        // The old ad adapter is destroyed here; the next Success builds a new one if ads are still
        // enabled.
        adNativeAdapter?.destroy()
        adNativeAdapter = null
        // No posts adapter yet when no config has arrived
        if (::postAdapter.isInitialized) {
            binding.rvPosts.adapter = postAdapter
            postAdapter.submitList(null)
        }
        // Needs no check, because serviceAdapter always exists once onCreateView has run.
        serviceAdapter.submitList(null)
        binding.rvService.visibility = View.GONE
        updateMessageUI(null)
        updateErrorUI(null)
        mainVM.onProgressChanged(false)
        mainVM.onRemoteConfigDemanded()

    }

    /**
     * The banner shows only when enabled and with non-empty text. A positive maxVersionCode also
     * limits it to builds at or below that code: with 12, build 13 hides it, while 0 shows it on
     * every build.
     */
    internal fun updateMessageUI(alert: Alert?) {
        if (alert?.isEnabled == true && !TextUtils.isEmpty(alert.message)
                && (alert.maxVersionCode <= 0 || (BuildConfig.VERSION_CODE <= alert.maxVersionCode))
        ) {
            binding.tvMessage.text = alert.message
            binding.tvMessage.isSelected = true
            binding.tvMessage.visibility = View.VISIBLE
            // Only https links get a click handler. If no app can open the link, it is copied to
            // the clipboard and a toast says so.
            if (!TextUtils.isEmpty(alert.link) && alert.link!!.startsWith("https://")) {
                binding.tvMessage.setOnClickListener {
                    val uri = Uri.parse(alert.link)
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    }
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), alert.link))
                        Toast.makeText(
                                requireContext(),
                                getString(R.string.msg_then_copy_successfully),
                                Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        } else {
            binding.tvMessage.visibility = View.GONE
        }
    }

    /**
     * A null or empty message hides the error view.
     */
    internal fun updateErrorUI(message: String?) {
        if (!TextUtils.isEmpty(message)) {
            binding.tvError.text = message
            binding.tvError.visibility = View.VISIBLE
        } else {
            binding.tvError.visibility = View.GONE
        }
    }

    /**
     * The position comes from the RecyclerView adapter and counts ad rows when ads are on. With
     * one ad at position 2, a click at position 4 maps to post 3.
     */
    override fun onItemClick(position: Int) {
        if (postList.isEmpty()) return
        originalPosition = adNativeAdapter?.getOriginalPosition(position) ?: position
        val clickedPost = postList[originalPosition]
        val coins = Shared.getInt(context, "coins", remoteConfig.start_points)
        // Unlocked posts always open; locked ones need a balance of at least their points. With a
        // balance of 30 and points 50, the offer dialog opens instead, and no coins are deducted
        // here.
        if (clickedPost.isLocked && coins < clickedPost.points) {
            showOfferDialog(clickedPost, false)
            return
        }
        // Requests a fullscreen ad, stores the chosen post in the view model, then moves to the
        // posts screen.
        fetchAdsFullscreen()
        mainVM.onItemClicked(clickedPost)
        // safeNavigate drops the click when the current destination has no such action, such as
        // after navigation has already left this screen.
        safeNavigate(findNavController(), MainFragmentDirections.actionMainToPosts())
    }

        /**
         * Configures the dialog but does not show it; loadCustomAd shows it only once the country
         * lookup has returned an index into adsList.
         */
        private fun showOfferDialog(clickedPost: Post?, isAdd: Boolean) {
            // The offer is one of the config's ads: none before a config arrives, or when it lists none
            if (!::remoteConfig.isInitialized || remoteConfig.adsList.isEmpty()) return
            // Coins earned from the add button unlock no post
            if (isAdd) originalPosition = -1
            val dialog = Dialog(requireContext())
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_not_enough_coins)
            dialog.setCancelable(true)
            val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window?.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog.window?.attributes = lp
            checkCountry { pos ->
                loadCustomAd(dialog, pos, clickedPost , isAdd)
            }
        }

        private fun loadCustomAd(dialog: Dialog, pos: Int, clickedPost: Post? , isAdd: Boolean) {
            // The close icon only dismisses; the dismiss listener set below then restores the
            // complete button.
            dialog.findViewById<ImageView>(R.id.close).setOnClickListener {
                dialog.dismiss()
            }

            // thumbnail(0.25f) loads a quarter-size preview first, while the full image loads.
            Glide.with(requireActivity())
                .load(remoteConfig.adsList[pos].image)
                .thumbnail(0.25f)
                .into(dialog.findViewById<ImageView>(R.id.image_custom))

            val userCoins   = dialog.findViewById<TextView>(R.id.user_coins)
            val title       = dialog.findViewById<TextView>(R.id.text)
            val desc        = dialog.findViewById<TextView>(R.id.textDesc)
            val buttonText  = dialog.findViewById<TextView>(R.id.text_btn)
            val progressBar = dialog.findViewById<ProgressBar>(R.id.progressCoins)
            val completeBTN = dialog.findViewById<CardView>(R.id.CompleteForCoinsBTN)

            // The button's click hides it, so dismissing the dialog makes it visible again for the
            // next time.
            dialog.setOnDismissListener {
                completeBTN.visibility = View.VISIBLE
            }

            // Shows the balance as it stands when the dialog opens; it is not updated while the
            // dialog stays open.
            userCoins.text = Shared.getInt(requireContext(), "coins", remoteConfig.start_points).toString()
            title.text = remoteConfig.adsList[pos].title
            desc.text = remoteConfig.adsList[pos].desc
            buttonText.text = remoteConfig.adsList[pos].button_text


            // Hides the button and shows a spinner, then after 2 s takes one of three paths and
            // clears the spinner.
            completeBTN.setOnClickListener {
                completeBTN.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    when {
                        // The CPA path opens the ad's url and schedules a give_points credit 10 s
                        // later through showCPA.
                        remoteConfig.show_cpa_build -> {
                            dialog.dismiss()
                            UrlOpener.open(requireActivity(), remoteConfig.adsList[pos].url)
                            showCPA()
                        }
                        // The offerwall path credits through the listener registered in
                        // ironSourceOfferWall.
                        IronSource.isOfferwallAvailable() -> {
                            dialog.dismiss()
                            IronSource.showOfferwall()
                        }
                        else -> {
                            // The dialog stays open with this text, and the button stays hidden
                            // until the dialog is dismissed.
                            desc.text = getString(R.string.no_offer_if_available_right_now_try_again_later)
                        }
                    }
                    progressBar.visibility = View.GONE
                }, 2000)
            }

            dialog.show()
        }

        // Picks the ad for the user's country, falling back to the first one
        private fun checkCountry(onCountry: (pos: Int) -> Unit) {
            // Calls back with the index of the first ad whose country equals the detected one, or
            // else 0; a lookup error also gives 0. For ads [US, BR, DE], BR gives 1 and FR gives
            // 0.
            MyCountryChecker(requireActivity(), MyCountryChecker.CheckerType.SpeedServer).setOnCheckerListener(
                object : MyCountryChecker.OnCheckerListener {
                    override fun onCheckerCountry(country: String, userFromGG: Boolean) {
                        Log.d("tag_custom", "country: $country")
                        remoteConfig.adsList.forEachIndexed { index, myAd ->
                            if (myAd.country == country) {
                                onCountry(index)
                                // This return leaves onCheckerCountry itself, so onCountry runs
                                // exactly once even when the match is the last ad.
                                return
                            } else if (index == remoteConfig.adsList.size - 1) {
                                // Reached only on the last index with no earlier match, so the
                                // fallback fires once after every ad has been compared.
                                onCountry(0)
                            }
                        }
                    }

                    override fun onCheckerError(error: String) {
                        Log.d("tag_custom", "onCheckerError: $error")
                        onCountry(0)
                    }
                }
            )
        }

    /**
     * The credit is purely time-based: give_points is added 10 s after the CPA url opens.
     */
    private fun showCPA() {
        Handler(Looper.getMainLooper()).postDelayed({
            addPoints()
        }, 1000 * 10)
    }

    /**
     * Stores the service in the view model before navigating, so the service screen reads it from
     * there.
     */
    override fun onItemClick(currentService: Service) {
        mainVM.onServiceClicked(currentService)
        safeNavigate(findNavController(), MainFragmentDirections.actionMainToService())
    }

    /**
     * Only the fab is handled. If the network or its capabilities cannot be read, the !! throws
     * and the catch refreshes anyway, so only a detected VPN blocks the reload.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.fab -> try {
                val connectivityManager =
                        activity?.getSystemService(Context.CONNECTIVITY_SERVICE)
                                as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager
                        .getNetworkCapabilities(activeNetwork!!)!!
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    Toast.makeText(activity, "Please turn off VPN to use this app", Toast.LENGTH_LONG)
                        .show()
                } else {
                    refresh()
                }
            } catch (exception: Exception) {
                refresh()
            }
        }
    }



    /**
     * The dialog runs from 0 to max 100. A background thread sends a message every 30 ms and the
     * handler adds 1 each time, so it fills in about 3 s and the thread then dismisses it.
     */
    private fun showProgress() {
        handle = @SuppressLint("HandlerLeak")
        object : Handler() {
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

        val background = Thread(Runnable {
            try {
                while (progressDialog.progress <= progressDialog.max) {
                    Thread.sleep(30)
                    handle.sendMessage(handle.obtainMessage())
                    // Checked after each send, so the loop ends as soon as the handler has
                    // advanced the bar to max.
                    if (progressDialog.progress == progressDialog.max) {
                        progressDialog.dismiss()
                        break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        background.start()
    }



    /**
     * The view model decides whether and how to show the fullscreen ad; this fragment only signals
     * the demand.
     */
    private fun fetchAdsFullscreen() {
        mainVM.onAdsFullscreenDemanded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // showProgress always runs in onCreateView, so the lateinit is set; dismissing here keeps
        // a dialog that is still counting from outliving the view.
        progressDialog.dismiss()
        _binding = null
    }

    override fun onDestroy() {
        // The ad adapter is destroyed with the fragment, as well as on refresh and whenever a
        // config turns ads off.
        adNativeAdapter?.destroy()
        super.onDestroy()
    }

    /**
     * Navigates only when the current destination defines the action; otherwise the request is
     * dropped without error.
     */
    private fun safeNavigate(navController: NavController, direction: NavDirections) {
        val action = navController.currentDestination?.getAction(direction.actionId)
        if (action != null) navController.navigate(direction)
    }

    /**
     * Registers the offerwall listener, sets the user id to the advertiser id, then initialises
     * the SDK for the offerwall unit only; this repeats on every Success with ads enabled.
     */
    internal fun ironSourceOfferWall(appKey: String) {
        val TAG = "OFFER_TAG"

        Log.d(TAG, "ironSourceOfferWall = $appKey")
        IronSource.setOfferwallListener(object : OfferwallListener {
            override fun onOfferwallAvailable(isAvailable: Boolean) {
                Log.d(TAG, "onOfferwallAvailable = $isAvailable")
            }

            override fun onOfferwallOpened() {
                Log.d(TAG, "onOfferwallOpened")
            }

            override fun onOfferwallShowFailed(ironSourceError: IronSourceError) {
                Log.d(TAG, "onOfferwallShowFailed = ${ironSourceError.errorMessage}")
            }

            // With give_offerwaff_credits, the amount credited in this callback is added;
            // otherwise give_points is added whatever the credits are. Returning true reports the
            // credit as handled to the SDK.
            override fun onOfferwallAdCredited(credits: Int, totalCredits: Int, totalCreditsFlag: Boolean): Boolean {
                Log.d(TAG, "onOfferwallAdCredited: credits = $credits || totalCredits = $totalCredits")
                if (remoteConfig.give_offerwaff_credits){
                    addPoints(credits = credits)}
                else {
                    addPoints()
                }
                return true
            }

            override fun onGetOfferwallCreditsFailed(ironSourceError: IronSourceError) {
                Log.d(TAG, "onGetOfferwallCreditsFailed = ${ironSourceError.errorMessage}")
            }

            override fun onOfferwallClosed() {
                Log.d(TAG, "onOfferwallClosed")
            }
        })

        IronSource.setUserId(IronSource.getAdvertiserId(requireContext()))
        IronSource.init(requireContext(), appKey, { Log.d(TAG, "InitializationListener") }, IronSource.AD_UNIT.OFFERWALL)
    }

    /**
     * Reads the stored balance, adds credits and writes it back; 40 stored plus give_points 25
     * gives 65, which is then shown on the add-coins chip.
     */
    private fun addPoints(credits: Int = remoteConfig.give_points) {
        val coins = Shared.getInt(requireContext(), "coins", remoteConfig.start_points)
        val calculatedCoins = coins + credits
        Shared.setInt(requireContext() , "coins" , calculatedCoins)
        binding.addCoins.coinsText.text = "${calculatedCoins}"
        Log.d("points" , "addPoints")
        // The -1 set by the add-coins button fails this check, so no post is unlocked.
        if (originalPosition in postList.indices) {
            // The unlock changes only the in-memory Post; it is not written to Shared, so the next
            // config decides lock state afresh.
            postList[originalPosition].isLocked = false
            postAdapter.notifyItemChanged(originalPosition)
        }
    }

}
