/*
 * Holds the state of one capture screen: it reads the capture type and settings from the launching
 * intent, exposes LiveData flags that the UI observes, and turns analyzer and facial-capture
 * feedback into warning messages. The lifecycle callbacks register the UX state machine on the
 * default EventBus while the screen is resumed and unregister it on pause, resuming it from
 * currentUxState each time. The state machine is built with this view model, and capture actions
 * are forwarded to it. processIntent must run before anything reads captureType, because that
 * property is lateinit. Results for the caller are kept in resultCode and resultIntent until the
 * activity finishes.
 */
package com.mivetix.onboarding.misnap.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.lanlazo.facialcapture.controller.api.FacialCaptureUiResult
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.misnap.analyzer.MiSnapAnalyzerResult
import com.mivetix.onboarding.misnap.R
import com.mivetix.onboarding.misnap.extension.isPermissionGranted
import com.mivetix.onboarding.misnap.ui.MisnapCaptureUxStateMachine.UxState
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureHelpItem
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureMode
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureTimeoutItem
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureWarningItem
import com.mivetix.onboarding.misnap.ui.settings.MisnapCaptureSettings
import com.mivetix.onboarding.misnap.ui.utils.MisnapCaptureSessionDiagnostics
import org.greenrobot.eventbus.EventBus

/**
 * Lifecycle callbacks arrive only once this instance is added as an observer of the owning
 * activity's lifecycle.
 */
internal class MisnapCaptureViewModel(app: Application) :
    AndroidViewModel(app), DefaultLifecycleObserver {

    /**
     * The different types of capture supported and implemented.
     */
    enum class CaptureType {
        DOCUMENT,
        SELFIE
    }

    /**
     * Collects every analyzer event so that setScanningHint can show the single top failure.
     * startCapture resets it for document auto capture.
     */
    private val sessionDiagnostics: MisnapCaptureSessionDiagnostics by lazy { MisnapCaptureSessionDiagnostics() }

    /**
     * All the LiveData fields are set with postValue, so background callbacks can update them.
     * Observers that subscribe later still receive the last value that was posted.
     */
    val loadCaptureFragment = MutableLiveData<Boolean>()
    val shouldShowManualCaptureUI = MutableLiveData<Boolean>()
    val shouldShowOverlay = MutableLiveData<Boolean>()
    /**
     * Unit-typed fields carry no data and act only as signals for the UI.
     */
    val shouldShowTimeoutModal = MutableLiveData<Unit>()
    val shouldShowConfirmation = MutableLiveData<Unit>()
    val shouldShowHelp = MutableLiveData<Unit>()
    val shouldFinishActivity = MutableLiveData<Unit>()
    /**
     * Null clears the warning. startCapture posts null before each capture begins.
     */
    val detectedWarning = MutableLiveData<MisnapCaptureWarningItem?>()

    /**
     * onHelpClicked sets this to true, and nothing in this class resets it.
     */
    var forceShowHelp = false
    /**
     * Becomes true only when processIntent finds both the settings and the capture type in the
     * extras.
     */
    var isIntentValid = false

    var previewImage: ByteArray? = null

    /**
     * The result defaults to OK with an empty intent. resetResult turns it into CANCELED with a
     * null intent.
     */
    var resultCode = Activity.RESULT_OK

    var resultIntent: Intent? = Intent()

    /**
     * Only processIntent assigns this. Reading it earlier, for example through getOrientation or
     * startCapture, throws UninitializedPropertyAccessException.
     */
    lateinit var captureType: CaptureType
        private set

    var settings: MisnapCaptureSettings? = null
        private set

    /**
     * startCapture updates this mode, and switchToIdCardBack returns it to AUTO.
     */
    var captureMode = MisnapCaptureMode.AUTO
        private set

    /**
     * startCapture recomputes this flag, and it is false only for manual document capture.
     */
    var shouldShowWarnings = true

    var shouldCaptureTimeout = true

    var currentUxState = MisnapCaptureUxStateMachine.UxState.REQUEST_PERMISSIONS

    /**
     * This is a var because switchToIdCardBack replaces the machine. Passing this view model lets
     * the machine reach the view model's fields.
     */
    private var uxStateMachine = MisnapCaptureUxStateMachine(this)


    ////////////////////////////////////
    // DefaultLifecycleObserver Implementation

    /**
     * When the [LifecycleOwner] goes on resume state, register the state machine for events and resume it
     * from the current state.
     */
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        uxStateMachine.apply {
            // EventBus throws if an already registered subscriber registers again, so repeated
            // resumes check first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            // Resumes from the stored state, so the flow continues where it stopped before the
            // pause.
            onResume(currentUxState)
        }
    }

    /**
     * When the [LifecycleOwner] goes on pause state, stop listening to events.
     */
    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        uxStateMachine.apply {
            // Unregistering here means no events reach the machine while the screen is paused.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            onPause()
        }
    }

    /**
     * When the [LifecycleOwner]'s destroyed, release the [MisnapCaptureUxStateMachine].
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
        // No EventBus unregistration happens here, because onPause already unregistered the
        // machine.
        uxStateMachine.onDestroy()
    }


    ////////////////////////////////////
    // Public Implementation

    fun processIntent(intent: Intent?) {
        val extras = intent?.extras
        if (intent != null && extras != null) {
            // Sets the class loader so that unparcelling the extras can find
            // MisnapCaptureSettings.
            intent.setExtrasClassLoader(MisnapCaptureSettings::class.java.classLoader)
            // API 33 and above uses the typed getter. Older versions use the deprecated get with
            // an as? cast, so an extra of the wrong type becomes null.
            val captureSettings = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable(CAPTURE_SETTINGS, MisnapCaptureSettings::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.get(CAPTURE_SETTINGS) as? MisnapCaptureSettings
            }

            if (captureSettings != null) {
                intent.setExtrasClassLoader(CaptureType::class.java.classLoader)
                val type =
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The capture type is stored as a Serializable enum.
                        extras.getSerializable(CAPTURE_TYPE, CaptureType::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        extras.get(CAPTURE_TYPE) as? CaptureType
                    }) ?: return

                captureType = type
                settings = captureSettings

                // Writes the settings JSON into the same intent that supplied them.
                appendSettingsJson(intent)
                isIntentValid = true
            } else {
                isIntentValid = false
            }
        } else {
            isIntentValid = false
        }
    }

    /**
     * Queries the permission on each read instead of caching it, so the result reflects a grant
     * made at runtime.
     */
    val isCameraPermissionGranted: Boolean
        get() = getApplication<Application>().applicationContext
            .isPermissionGranted(Manifest.permission.CAMERA)

    /**
     * These are plain string comparisons, so null settings give false.
     */
    val isIdCardFront: Boolean
        get() = settings?.documentType == "ID_CARD_FRONT"

    val isIdCardBack: Boolean
        get() = settings?.documentType == "ID_CARD_BACK"

    val areScreenshotsBlocked: Boolean
        get() = (settings?.allowScreenshots == MisnapCaptureSettings.BLOCK_SCREENSHOTS)

    /**
     * Documents use landscape and selfies use portrait, and the sensor may flip either one.
     */
    fun getOrientation(): Int {
        return when (captureType) {
            CaptureType.DOCUMENT -> {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            CaptureType.SELFIE -> {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }

    fun setScanningHint(event: MiSnapAnalyzerResult) {
        // Every event is recorded before the warnings flag is checked, so diagnostics keep
        // accumulating even while warnings are hidden.
        sessionDiagnostics.onMiSnapEvent(event)
        if (!shouldShowWarnings) {
            return
        }
        // Only the top failure is acted on. A null or unlisted failure posts nothing, so the
        // previous warning stays visible.
        when (sessionDiagnostics.getTopFailure()) {
            MiSnapAnalyzerResult.FrameChecks.GLARE -> {
                updateWarning(
                    R.string.misnap_capture_reduce_glare_ux2,
                    R.drawable.misnap_capture_hint_reduce_glare
                )
            }

            MiSnapAnalyzerResult.FrameChecks.WRONG_DOCUMENT -> {
                updateWarning(R.string.misnap_capture_wrong_doc_generic_ux2)
            }

            MiSnapAnalyzerResult.FrameChecks.LOW_CONTRAST -> {
                updateWarning(
                    R.string.misnap_capture_low_contrast_ux2,
                    R.drawable.misnap_capture_hint_dark_bg
                )
            }

            MiSnapAnalyzerResult.FrameChecks.BUSY_BACKGROUND -> {
                updateWarning(
                    R.string.misnap_capture_busy_background_ux2,
                    R.drawable.misnap_capture_hint_plain_bg
                )
            }

            // Skew and rotation failures share one centring message.
            MiSnapAnalyzerResult.FrameChecks.MAX_SKEW_ANGLE,
            MiSnapAnalyzerResult.FrameChecks.ROTATION_ANGLE -> {
                updateWarning(R.string.misnap_capture_hold_center_generic_ux2)
            }

            MiSnapAnalyzerResult.FrameChecks.HORIZONTAL_MINFILL -> {
                updateWarning(
                    R.string.misnap_capture_move_closer_generic_ux2,
                    R.drawable.misnap_capture_hint_zoom_in
                )
            }

            MiSnapAnalyzerResult.FrameChecks.MIN_PADDING -> {
                updateWarning(
                    R.string.misnap_capture_move_away_generic_ux2,
                    R.drawable.misnap_capture_hint_zoom_out
                )
            }

            MiSnapAnalyzerResult.FrameChecks.MAX_BRIGHTNESS -> {
                updateWarning(
                    R.string.misnap_capture_less_light_ux2,
                    R.drawable.misnap_capture_hint_light_less
                )
            }

            MiSnapAnalyzerResult.FrameChecks.MIN_BRIGHTNESS -> {
                updateWarning(
                    R.string.misnap_capture_more_light_ux2,
                    R.drawable.misnap_capture_hint_light_more
                )
            }

            MiSnapAnalyzerResult.FrameChecks.SHARPNESS -> {
                updateWarning(
                    R.string.misnap_capture_hold_steady_ux2,
                    R.drawable.misnap_capture_hint_hold_steady
                )
            }

            MiSnapAnalyzerResult.FrameChecks.BAD_ORIENTATION -> {
                updateWarning(R.string.misnap_capture_warning_bad_orientation)
            }

            else -> Unit
        }
    }

    /**
     * Facial feedback bypasses the diagnostics and maps straight from the user action. Unlisted
     * actions return without posting, which keeps the previous warning.
     */
    fun setScanningHint(event: FacialCaptureUiResult) {
        if (!shouldShowWarnings) {
            return
        }
        val messageResId = when (event.userAction) {
            UserAction.NO_FACE -> {
                R.string.misnap_capture_overlay_message_face_not_found
            }

            UserAction.MULTIPLE_FACES -> {
                R.string.misnap_facial_capture_overlay_message_multiple_faces_found
            }

            UserAction.STRAIGHTEN_FACE -> {
                R.string.misnap_facial_capture_overlay_message_face_straighten
            }

            UserAction.FACE_TOO_FAR -> {
                R.string.misnap_facial_capture_overlay_message_face_get_closer
            }

            UserAction.FACE_TOO_CLOSE -> {
                R.string.misnap_facial_capture_overlay_message_face_move_farther_away
            }

            UserAction.SMILE -> {
                R.string.misnap_facial_capture_overlay_message_smile_now
            }

            UserAction.STOP_SMILE -> {
                R.string.misnap_facial_capture_overlay_message_stop_smiling
            }

            UserAction.HOLD_STILL -> {
                R.string.misnap_capture_hold_steady_ux2
            }

            else -> return
        }
        detectedWarning.postValue(MisnapCaptureWarningItem(messageResId = messageResId))
    }

    /**
     * Maps the document type to a title resource, or to null for other types. For example,
     * "CheckBack" gives the passport signature string.
     */
    fun getDocTypeString(): Int? {
        return when (settings?.documentType) {
            "ID_CARD_FRONT" -> {
                R.string.misnap_capture_doctype_id_front
            }

            "ID_CARD_BACK" -> {
                R.string.misnap_capture_doctype_id_back
            }

            "PASSPORT" -> {
                R.string.misnap_capture_doctype_passport
            }

            "CheckBack" -> {
                R.string.misnap_capture_doctype_passport_signature
            }

            else -> {
                null
            }
        }
    }

    /**
     * For documents, error() throws IllegalStateException for any type outside the four listed,
     * including when settings are null.
     */
    fun getHelpDescription(): List<MisnapCaptureHelpItem> {
        return when (captureType) {
            CaptureType.DOCUMENT -> {
                when (val documentType = settings?.documentType) {
                    "CheckBack" -> {
                        MisnapCaptureHelpItem.getPassportSignatureDescription()
                    }

                    "ID_CARD_BACK",
                    "ID_CARD_FRONT" -> {
                        MisnapCaptureHelpItem.getIDCardDescription()
                    }

                    "PASSPORT" -> {
                        MisnapCaptureHelpItem.getPassportDescription()
                    }

                    else -> {
                        error("Unknown document type [$documentType].")
                    }
                }
            }

            CaptureType.SELFIE -> {
                MisnapCaptureHelpItem.getFacialDescription()
            }
        }
    }

    /**
     * Selfie timeouts have no description text, so only images are supplied.
     */
    fun getTimeoutDescription(): MisnapCaptureTimeoutItem {
        return when (captureType) {
            CaptureType.DOCUMENT -> {
                MisnapCaptureTimeoutItem(
                    autoCaptureImageId = R.drawable.misnap_capture_doc_capture_auto,
                    autoCaptureDescriptionResId = R.string.misnap_capture_timeout_auto_description,
                    manualCaptureImageId = R.drawable.misnap_capture_doc_capture_manual,
                    manualCaptureDescriptionResId = R.string.misnap_capture_timeout_manual_description,
                )
            }

            CaptureType.SELFIE -> {
                MisnapCaptureTimeoutItem(
                    autoCaptureImageId = R.drawable.misnap_capture_selfie_capture_auto,
                    autoCaptureDescriptionResId = null,
                    manualCaptureImageId = R.drawable.misnap_capture_selfie_capture_manual,
                    manualCaptureDescriptionResId = null,
                )
            }
        }
    }

    /**
     * Starts a capture in the given mode, or finishes the activity with a cancelled result when the mode is null.
     */
    fun startCapture(captureMode: MisnapCaptureMode? = this.captureMode) {
        // A null mode means the user declined to capture.
        if (captureMode != null) {
            this.captureMode = captureMode
            // For example, DOCUMENT with MANUAL gives false, and SELFIE with MANUAL gives true.
            shouldShowWarnings =
                (captureMode == MisnapCaptureMode.AUTO) || (captureType != CaptureType.DOCUMENT)
            if (captureType == CaptureType.DOCUMENT &&
                captureMode == MisnapCaptureMode.AUTO
            ) {
                // Only document auto capture starts with fresh diagnostics.
                sessionDiagnostics.reset()
            }
            detectedWarning.postValue(null)
            shouldShowManualCaptureUI.postValue(captureMode == MisnapCaptureMode.MANUAL)
            uxStateMachine.startCapture()
        } else {
            // The result is reset before the finish signal is posted, so the activity finishes
            // with CANCELED and a null intent.
            resetResult()
            shouldFinishActivity.postValue(Unit)
        }
    }

    /**
     * Manual capture call-back.
     */
    fun manuallyCaptureFrame() {
        uxStateMachine.manuallyCaptureFrame()
    }

    /**
     * Stores the result of the facial capture so that it can be passed on.
     *
     * @param image A byte array containing the captured image. Required to be sent with the result.
     * @param mibiData A string containing the extracted image data. Required to be sent with the result.
     */
    fun onFacialCaptureResult(image: ByteArray, mibiData: String) {
        previewImage = image

        // The MIBI extra is added only while resultIntent is non-null. The code is OK in either
        // case.
        with(resultIntent) {
            this?.putExtra("com.lanlazo.misnap.MIBI_DATA", mibiData)
            resultCode = Activity.RESULT_OK
        }
        // The state machine is notified only after the result has been stored.
        uxStateMachine.onFacialCaptureResult()
    }

    /**
     * Update the Document capture settings for capturing the back of an ID card then trigger resume from [UxState.REQUEST_PERMISSIONS] again.
     */
    fun switchToIdCardBack(intent: Intent) {
        // copy keeps every other setting unchanged. Null settings stay null.
        settings = settings?.copy(documentType = "ID_CARD_BACK")
        appendSettingsJson(intent)

        // Inside apply, this refers to the old machine, which is destroyed before the field points
        // to a new one.
        uxStateMachine.apply {
            onDestroy()
            uxStateMachine = MisnapCaptureUxStateMachine(this@MisnapCaptureViewModel)
        }

        // These resets make the back side start like a fresh capture, beginning with the
        // permission step in auto mode.
        currentUxState = UxState.REQUEST_PERMISSIONS
        captureMode = MisnapCaptureMode.AUTO

        uxStateMachine.onResume(currentUxState)
    }

    /**
     * Callback triggered when the help button is clicked.
     */
    fun onHelpClicked() {
        forceShowHelp = true
        // Resumes the machine at SHOW_HELP without changing currentUxState.
        uxStateMachine.onResume(UxState.SHOW_HELP)
    }

    private fun resetResult() {
        resultCode = Activity.RESULT_CANCELED
        resultIntent = null
    }

    /**
     * Puts the current [MisnapCaptureSettings] as json into the job settings extra of [intent].
     * @param intent to update the extra "misnap.lanlazo.com.JobSettings" value
     */
    private fun appendSettingsJson(intent: Intent) {
        // Does nothing when the settings or their JSON are null. Otherwise it replaces any
        // existing job settings extra.
        settings?.let { initialSettings ->
            initialSettings.toJson()?.let { json ->
                if (intent.hasExtra("misnap.lanlazo.com.JobSettings")) {
                    intent.removeExtra("misnap.lanlazo.com.JobSettings")
                }
                intent.putExtra("misnap.lanlazo.com.JobSettings", json)
            }
        }
    }

    /**
     * The icon is optional, and some warnings show only text.
     */
    private fun updateWarning(
        @StringRes messageResId: Int,
        @DrawableRes iconResId: Int? = null
    ) {
        detectedWarning.postValue(
            MisnapCaptureWarningItem(
                messageResId = messageResId,
                imageResId = iconResId
            )
        )
    }

    /////////////////////
    // Constants

    companion object {
        /**
         * These are the extra keys the launching intent must carry for processIntent to accept it.
         */
        const val CAPTURE_SETTINGS = "MISNAP_CAPTURE_SETTINGS"
        const val CAPTURE_TYPE = "MISNAP_CAPTURE_TYPE"
    }
}
