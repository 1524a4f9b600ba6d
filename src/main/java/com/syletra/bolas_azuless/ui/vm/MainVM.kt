/*
 * Holds the main UI's shared state and loads a remote JSON configuration into a RemoteConfig
 * model. Click and progress handlers push the chosen value straight into a LiveData or StateFlow
 * that screens observe. onRemoteConfigDemanded starts a coroutine that moves to the IO dispatcher
 * and enqueues one Volley request. Its success callback reads every field, list, post and service,
 * drops invalid entries, publishes a Review, then emits the finished config. Parsing and network
 * errors become failure values on the same flow, so observers should handle each Resource state
 * rather than wait for a single result.
 */
package com.syletra.bolas_azuless.ui.vm

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.hurry_items.model.Ad
import com.syletra.bolas_azuless.R
import com.syletra.bolas_azuless.application.MainApplication
import com.syletra.bolas_azuless.exception.JSONException
import com.syletra.bolas_azuless.exception.NoInternetException
import com.syletra.bolas_azuless.model.Paragraph
import com.syletra.bolas_azuless.model.Post
import com.syletra.bolas_azuless.model.RemoteConfig
import com.syletra.bolas_azuless.model.Resource
import com.syletra.bolas_azuless.model.Review
import com.syletra.bolas_azuless.model.Service
import com.syletra.bolas_azuless.util.Common
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * AndroidViewModel supplies the Application, which the class needs to read string resources, get
 * the telephony service and check connectivity without holding an Activity.
 */
class MainVM(private val app: Application) : AndroidViewModel(app) {

	/**
	 * Parent of every coroutine launched through uiScope, so cancelling it in onCleared stops work
	 * still pending there.
	 */
	private var viewModelJob: CompletableJob = Job()
	private val uiScope = CoroutineScope(Dispatchers.Main + viewModelJob)
	/**
	 * Starts as the app_name string resource and stays mutable so callers can replace it.
	 */
	var name: String = app.getString(R.string.app_name)
	
	private val _reviewMLD = MutableLiveData<Review?>()
	/**
	 * Starts at the idle value, so collectors get a state before any fetch has been requested.
	 */
	private val _remoteConfigMSF = MutableStateFlow<Resource<RemoteConfig>>(Resource.idle())
	private val _postMLD = MutableLiveData<Post?>()
	private val _serviceMLD = MutableLiveData<Service?>()
	private val _inProgressMSF = MutableStateFlow(false)
	private val _showIntertitialMLD = MutableLiveData<Boolean?>()
	
	val reviewLD: LiveData<Review?> get() = _reviewMLD
	val remoteConfigSF: StateFlow<Resource<RemoteConfig>> get() = _remoteConfigMSF
	val postLD: LiveData<Post?> get() = _postMLD
	val serviceLD: LiveData<Service?> get() = _serviceMLD
	/**
	 * asStateFlow wraps the flow so callers cannot cast it back to the mutable type. The other
	 * getters return the same mutable objects, only typed as read-only.
	 */
	val inProgressSF: StateFlow<Boolean> = _inProgressMSF.asStateFlow()
	val showIntertitialLD: LiveData<Boolean?> get() = _showIntertitialMLD
	
	fun onAdsFullscreenDemanded() {
		// This is the only place the flag is set, and it is only set to true.
		_showIntertitialMLD.value = true
	}
	
	fun onProgressChanged(inProgress: Boolean) {
		// StateFlow skips a value equal to the current one, so reporting the same progress twice
		// emits nothing new.
		_inProgressMSF.value = inProgress
	}
	
	fun onReviewChanged(review: Review?) {
		// LiveData.setValue must be called on the main thread. The config parser below calls this
		// method too.
		_reviewMLD.value = review
	}
	
	fun onServiceClicked(service: Service) {
		// Each click replaces the previous value. LiveData hands the latest value to new
		// observers, so a screen that attaches later receives the last click again.
		_serviceMLD.value = service
	}
	
	fun onItemClicked(post: Post) {
		_postMLD.value = post
	}
	
	fun onRemoteConfigDemanded() {
		// Running on uiScope ties the fetch to this ViewModel's lifetime. Each call starts an
		// independent fetch that first resets the flow to loading.
		uiScope.launch {
			fetchRemoteConfig()
		}
	}
	
	private suspend fun fetchRemoteConfig() {
		// Only request setup runs on IO. The call returns once the request is queued, not when the
		// response arrives.
		withContext(Dispatchers.IO) {
			fetchRemoteConfigOnline()
		}
	}
	
	private fun fetchRemoteConfigOnline() {
		// Emitted before the request is built, so observers can show progress. Setting
		// StateFlow.value from the IO thread is allowed.
		_remoteConfigMSF.value = Resource.loading()
		
		// Volley calls one of the two lambdas below: the first with the parsed body, the second
		// with a VolleyError.
		val jsonObjectRequest = JsonObjectRequest(
			"https://config-host.example/macroLTMOBILE_TWO/config-odal-v1.json",
			{ response: JSONObject ->
				try {
					// Each get call throws if its key is missing or its value cannot be read as
					// that type. Control then jumps to the catch block, and the whole config
					// fails.
					val alertIsEnabled = response.getBoolean("alert_enabled")
					val alertMessage = response.getString("alert_message")
					val alertLink = response.getString("alert_link")
					val alertMaxVersionCode = response.getInt("alert_max_version_code")
					val startPoints = response.getInt("start_points")
					val giveOfferwaffCredits = response.getBoolean("give_offerwaff_credits")
					val givePoints = response.getInt("give_points")
					val showCpaBuild = response.getBoolean("show_cpa_build")
					val cpaBuildLink = response.getString("cpa_build_link")
					val adsIsEnabled = response.getBoolean("ads_enabled")
					val adsAppLovinBanner = response.getString("ads_applovin_banner")
					val adsAppLovinInterstitial = response.getString("ads_applovin_interstitial")
					val adsAppLovinNativeHeader = response.getString("ads_applovin_native_header")
					val adsAppLovinNativeFooter = response.getString("ads_applovin_native_footer")
					val adsAppLovinNativeMain = response.getString("ads_applovin_native_main")
					val adsInterstitialIntervalMillis = response.getInt("ads_interstitial_interval_millis")
					val adsInterstitialIntervalMillisOnClicked = response.getInt("ads_interstitial_interval_millis_on_clicked")
					val adsInterstitialStart = response.getInt("ads_interstitial_start")
					val adsNativeFixedPosition = response.getInt("ads_native_fixed_position")
					val adsNativeRepeatingInterval = response.getInt("ads_native_repeating_interval")
					val startFragmentNative = response.getString("start_fragment_native")
					val adsAdmobNativeMain = response.getString("ads_admob_native_main")
					val isAppSuspended = response.getBoolean("is_app_suspended")
					val suspendedTitle = response.getString("suspended_title")
					val suspendedMessage = response.getString("suspended_message")
					val suspendedUrl = response.getString("suspended_URL")
					val oneSignalId = response.getString("onesignal_id")
					val ironSourceAppKey = response.getString("ironSource_app_key")
					val reviewIsEnabled = response.getBoolean("review_enabled")
					val reviewMessage = response.getString("review_message")
					val reviewPositiveBtn = response.getString("review_positive")
					val reviewNegativeBtn = response.getString("review_negative")
					val reviewLink = response.getString("review_package")
					val servicesEnabled = response.getBoolean("services_enabled")

					// Instance of RemoteConfig
					val remoteConfig = RemoteConfig(alertIsEnabled,
						alertMessage,
						alertLink,
						alertMaxVersionCode,
						adsIsEnabled,
						adsAppLovinBanner,
						adsAppLovinInterstitial,
						adsAppLovinNativeHeader,
						adsAppLovinNativeFooter,
						adsAppLovinNativeMain,
						adsInterstitialIntervalMillis,
						adsInterstitialIntervalMillisOnClicked,
						adsInterstitialStart,
						adsNativeFixedPosition,
						adsNativeRepeatingInterval,
						startPoints,
						givePoints,
						giveOfferwaffCredits,
						showCpaBuild,
						cpaBuildLink,
						oneSignalId,
						ironSourceAppKey,
						isAppSuspended,
						suspendedTitle,
						suspendedMessage,
						suspendedUrl,
						adsAdmobNativeMain,
						startFragmentNative,
						reviewIsEnabled,
						reviewMessage,
						reviewPositiveBtn,
						reviewNegativeBtn,
						reviewLink,
						servicesEnabled
					)

					// Apps package to check
					val appsToCheckArray = response.getJSONArray("apps_to_check")
					// Package names are added in array order. An empty array adds nothing.
					for (j in 0 until appsToCheckArray.length()) {
						val appItem = appsToCheckArray.getString(j)
						remoteConfig.addApp(appItem)
					}
					
					// Advertisements
					val adsArray = response.getJSONArray("ads")
					for (j in 0 until adsArray.length()) {
						// A non-object element makes this cast throw. The catch below turns that
						// into a failure as well.
						val ad = adsArray[j] as JSONObject
						val adTitle = ad.getString("title")
						val adImage = ad.getString("image")
						val adDescription = ad.getString("desc")
						val adButtonText = ad.getString("button_text")
						val adUrl = ad.getString("url")
						val adCountry = ad.getString("country")
						val adItem = Ad(adTitle, adDescription, adButtonText, adImage, adUrl, adCountry)
						remoteConfig.addAd(adItem)
					}
					
					// Posts
					val postsArray = response.getJSONArray("posts")
					for (j in 0 until postsArray.length()) {
						val postObject = postsArray[j] as JSONObject
						val locked = postObject.getBoolean("isLocked")
						val points = postObject.getInt("points")
						val title = postObject.getString("title")
						val note = postObject.getString("note")
						val image = postObject.getString("image")
						val download = postObject.getString("download")
						val online = postObject.getBoolean("online")
						val isSpinner = postObject.getBoolean("is_spinner")
						// The id is the post's index in the raw array, counted before filtering.
						// If posts 0 and 2 are offline, the kept posts get ids 1 and 3.
						val post = Post(j, title, note, image, download, online, isSpinner, false, locked, points)
						
						// Paragraph header
						val headerArray = postObject.getJSONArray("header_paragraphs")
						for (k in 0 until headerArray.length()) {
							val paragraph = headerArray[k] as JSONObject
							val paragraphTitle = paragraph.getString("title")
							val paragraphContent = paragraph.getString("content")
							val paragraphItem = Paragraph(paragraphTitle, paragraphContent)
							// Paragraphs with null or empty content are dropped, here and in the
							// body and footer loops below. A post's lists can therefore be shorter
							// than its JSON arrays.
							if (!paragraphItem.content.isNullOrEmpty()) {
								post.addHeaderParagraph(paragraphItem)
							}
						}
						
						// Paragraph body
						val bodyArray = postObject.getJSONArray("body_paragraphs")
						for (k in 0 until bodyArray.length()) {
							val paragraph = bodyArray[k] as JSONObject
							val paragraphTitle = paragraph.getString("title")
							val paragraphContent = paragraph.getString("content")
							val paragraphItem = Paragraph(paragraphTitle, paragraphContent)
							if (!paragraphItem.content.isNullOrEmpty()) {
								post.addBodyParagraph(paragraphItem)
							}
						}
						
						// Paragraph footer
						val footerArray = postObject.getJSONArray("footer_paragraphs")
						for (k in 0 until footerArray.length()) {
							val paragraph = footerArray[k] as JSONObject
							val paragraphTitle = paragraph.getString("title")
							val paragraphContent = paragraph.getString("content")
							val paragraphItem = Paragraph(paragraphTitle, paragraphContent)
							if (!paragraphItem.content.isNullOrEmpty()) {
								post.addFooterParagraph(paragraphItem)
							}
						}
						
						// Check if posts are correct
						if (!post.title.isNullOrEmpty() && post.online) {
							// ads enabled and ads native header add to post
							if (remoteConfig.adsIsEnabled && !remoteConfig.adsAppLovinNativeHeader.isNullOrEmpty()) {
								// Only posts with a non-empty title that are marked online get
								// here and are added. The header ad unit is attached only if at
								// least one header paragraph survived filtering.
								if (post.headerParagraphList.isNotEmpty()) {
									post.adsAppLovinNativeHeader = remoteConfig.adsAppLovinNativeHeader
								}
							}

							// ads enabled and ads native footer add to post
							if (remoteConfig.adsIsEnabled && !remoteConfig.adsAppLovinNativeFooter.isNullOrEmpty()) {
								// Both body and footer paragraphs are required. For example, a
								// post with body text but an empty footer list gets no footer ad
								// unit.
								if (post.bodyParagraphList.isNotEmpty() && post.footerParagraphList.isNotEmpty()) {
									post.adsAppLovinNativeFooter = remoteConfig.adsAppLovinNativeFooter
								}
							}
							
							// Post to list
							remoteConfig.addPost(post)
						}
					}
					
					// Services
					if (remoteConfig.servicesIsEnabled) {
						// Telephony manager
						val telephonyManager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
						// The current mobile network's country code. It can be empty when
						// unavailable, and an empty value turns off the deny check below.
						val localeCountryIso = telephonyManager.networkCountryIso
						
						// Array
						val servicesArray = response.getJSONArray("services")
						// This array is read only while services are enabled. A missing "services"
						// key therefore fails parsing only in that case.
						for (j in 0 until servicesArray.length()) {
							val service = servicesArray[j] as JSONObject
							val id = service.getString("id")
							val title = service.getString("title")
							val description = service.getString("description")
							val image = service.getString("image")
							val thumb = service.getString("thumb")
							val denyCountry = service.getString("deny_country")
							val item = Service(id, title, description, image, thumb, denyCountry)
							
							// Check if service are correct
							if (!item.title.isNullOrEmpty() && !item.description.isNullOrEmpty() && !item.id.isNullOrEmpty() && !item.image.isNullOrEmpty() && !item.thumb.isNullOrEmpty()) {
								// Check if country is in deny list
								if (!localeCountryIso.isNullOrEmpty() && !item.denyCountry.isNullOrEmpty() && item.denyCountry!!.contains(localeCountryIso)) {
									// A service lacking any of id, title, description, image or
									// thumb is never added. The deny test is a case-sensitive
									// substring match: with denyCountry "us,br" and network code
									// "br", the service is skipped.
									continue
								}
								// Add service to list
								remoteConfig.addService(item)
							}
						}
					}
					
					// The review is published before the success value, so anything reacting to
					// the loaded config already finds the review settings in reviewLD.
					onReviewChanged(Review(reviewLink, reviewMessage, reviewPositiveBtn, reviewNegativeBtn, reviewIsEnabled))

					// Assign value to StateFlow after all set up
					_remoteConfigMSF.value = Resource.success(remoteConfig)
				}
				catch (e: Exception) {
					// Any exception during parsing is wrapped in the app's JSONException, and the
					// partly built config is discarded.
					_remoteConfigMSF.value = Resource.failure(JSONException(e))
					Log.d("mv_json", "Exception: $e")
				}
			},
			{ error: VolleyError ->
				if (!Common.isNetworkAvailable(app)) {
					// When there is no connectivity, the error's message and cause are rewrapped
					// so observers can tell being offline apart from other request errors.
					_remoteConfigMSF.value = Resource.failure(NoInternetException(error.message, error.cause))
					Log.d("mv_json", "isNetworkAvailable")
				}
				else {
					// With a network available, the VolleyError itself is emitted unchanged.
					_remoteConfigMSF.value = Resource.failure(error)
					Log.d("mv_json", "Resource.failure")
				}
			}
		)
		
		// Add request to queue
		MainApplication.getInstance()?.addToRequestQueue(jsonObjectRequest)
	}
	
	override fun onCleared() {
    	super.onCleared()
    	// Cancels coroutines started on uiScope. A request already handed to the Volley queue is
    	// not tied to this job.
    	viewModelJob.cancel()
	}
}
