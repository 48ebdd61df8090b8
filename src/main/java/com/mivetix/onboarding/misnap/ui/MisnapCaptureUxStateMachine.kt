/*
 * Drives the capture screen through the UxState values, storing each state in the shared view
 * model and posting LiveData signals for the UI to act on. Transitions come from onResume, from
 * the capture SDK's EventBus events (received by the @Subscribe methods only while this instance
 * is registered) and from the facial capture callback. In auto mode, entering MISNAP_IS_ACTIVE
 * starts a coroutine timeout that shows the timeout modal unless a frame arrives or
 * shouldCaptureTimeout is cleared first.
 */
package com.mivetix.onboarding.misnap.ui

import android.app.Activity.RESULT_OK
import android.content.Intent

import com.lanlazo.misnap.analyzer.MiSnapAnalyzerResult
import com.lanlazo.misnap.events.CaptureCurrentFrameEvent
import com.lanlazo.misnap.events.OnCapturedFrameEvent
import com.lanlazo.misnap.events.OnShutdownEvent
import com.lanlazo.misnap.events.OnStartedEvent
import com.lanlazo.misnap.events.SetCaptureModeEvent
import com.lanlazo.misnap.events.ShutdownEvent
import com.lanlazo.misnap.mibidata.MibiData
import com.lanlazo.misnap.mibidata.MibiDataException
import com.mivetix.onboarding.misnap.ui.model.MisnapCaptureMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

internal class MisnapCaptureUxStateMachine(private val captureViewModel: MisnapCaptureViewModel) {
    /**
     * Reset on each entry to MISNAP_IS_ACTIVE and set by a captured frame or facial result; the
     * timeout check and the shutdown handler both read it.
     */
    private var hasCapturedAFrame = false
    private var captureTimeoutJob: Job? = null

    init {
        // Resets the shared MibiData singleton once, before any captured frame attaches its
        // MibiData to the result intent.
        MibiData.getInstance().resetMibi()
    }

    fun onResume(resumedState: UxState) {
        setMiSnapState(resumedState)
    }

    fun onPause() {
        // A pending timeout is not cancelled here; clearing the flag makes it do nothing when its
        // delay ends.
        captureViewModel.shouldCaptureTimeout = false
    }

    fun onDestroy() {
        captureTimeoutJob?.cancel()
    }

    /**
     * Stores the state before running its entry action, and some actions recurse. For example,
     * REQUEST_PERMISSIONS with permission granted moves to SHOW_HELP, and an ID card back without
     * forceShowHelp then moves straight on to INITIALIZING.
     */
    private fun setMiSnapState(nextState: UxState) {
        captureViewModel.currentUxState = nextState

        when (nextState) {
            UxState.REQUEST_PERMISSIONS -> {
                if (captureViewModel.isCameraPermissionGranted) {
                    setMiSnapState(UxState.SHOW_HELP)
                }
            }
            UxState.SHOW_HELP -> {
                captureViewModel.loadCaptureFragment.postValue(false)
                captureViewModel.shouldCaptureTimeout = false
                val shouldSkipHelp = !captureViewModel.forceShowHelp && captureViewModel.isIdCardBack
                if (shouldSkipHelp) {
                    setMiSnapState(UxState.INITIALIZING)
                } else {
                    captureViewModel.shouldShowHelp.postValue(Unit)
                }
            }
            UxState.INITIALIZING -> {
                captureViewModel.startCapture()
            }
            UxState.START_CAPTURE -> {
                // In manual mode both flags are false, so no timeout runs and no warnings are
                // shown.
                captureViewModel.shouldCaptureTimeout = captureViewModel.captureMode == MisnapCaptureMode.AUTO
                captureViewModel.shouldShowWarnings = captureViewModel.captureMode == MisnapCaptureMode.AUTO
                captureViewModel.shouldShowOverlay.postValue(true)
                captureViewModel.loadCaptureFragment.postValue(true)
            }
            UxState.MISNAP_IS_ACTIVE -> {
                hasCapturedAFrame = false
                if (captureViewModel.captureMode == MisnapCaptureMode.AUTO) {
                    startAutoCaptureTimeout()
                }
            }
            UxState.CAPTURE_TIMEOUT -> {
                captureViewModel.shouldShowOverlay.postValue(false)
                captureViewModel.shouldShowTimeoutModal.postValue(Unit)
                captureViewModel.loadCaptureFragment.postValue(false)
            }
            UxState.SHOW_CONFIRMATION -> {
                captureViewModel.loadCaptureFragment.postValue(false)
                captureViewModel.shouldShowConfirmation.postValue(Unit)
            }
            UxState.FINISH_MISNAP_WORKFLOW -> {
                captureViewModel.shouldFinishActivity.postValue(Unit)
            }
        }
    }

    private fun startAutoCaptureTimeout() {
        captureTimeoutJob?.cancel()
        // Cancelling the previous job first keeps at most one timeout pending. The coroutine runs
        // on the main dispatcher, so the state change and LiveData posts happen on the main
        // thread. A document waits 15000 ms and any other capture type waits 20000 ms.
        captureTimeoutJob = CoroutineScope(Dispatchers.Main).launch {
            val timeoutInMs = if (captureViewModel.captureType == MisnapCaptureViewModel.CaptureType.DOCUMENT) {
                DOCUMENT_SCAN_TIMEOUT_IN_MS
            } else {
                SELFIE_SCAN_TIMEOUT_IN_MS
            }
            delay(timeoutInMs)
            // Both checks are needed because neither a captured frame nor onPause cancels this
            // job.
            if (!hasCapturedAFrame && captureViewModel.shouldCaptureTimeout) {
                setMiSnapState(UxState.CAPTURE_TIMEOUT)
            }
        }
    }

    fun startCapture() {
        // MiSnap capture mode: 2 = fully automatic, 1 = manual
        val misnapCaptureMode = if (captureViewModel.captureMode == MisnapCaptureMode.AUTO) {
            2
        } else {
            1
        }
        // The SDK mode is posted before START_CAPTURE loads the capture fragment.
        EventBus.getDefault().post(SetCaptureModeEvent(misnapCaptureMode))
        setMiSnapState(UxState.START_CAPTURE)
    }

    fun manuallyCaptureFrame() {
        EventBus.getDefault().post(CaptureCurrentFrameEvent())
    }

    @Subscribe
    fun onEvent(@Suppress("UNUSED_PARAMETER") ignored: OnStartedEvent) {
        setMiSnapState(UxState.MISNAP_IS_ACTIVE)
    }

    @Subscribe
    @Throws(MibiDataException::class)
    fun onEvent(event: OnCapturedFrameEvent?) {
        hasCapturedAFrame = true
        captureViewModel.shouldCaptureTimeout = false
        // A frame without picture bytes still stops the timeout but leaves the state unchanged.
        val miSnapPicture = event?.returnIntent?.getByteArrayExtra("com.lanlazo.misnap.PICTURE")
        if (miSnapPicture != null) {
            captureViewModel.previewImage = miSnapPicture
            captureViewModel.resultIntent?.putExtra("com.lanlazo.misnap.MIBI_DATA", MibiData.getInstance().mibiData)
            captureViewModel.resultCode = RESULT_OK
            setMiSnapState(UxState.SHOW_CONFIRMATION)
        }
    }

    @Subscribe
    fun onEvent(event: MiSnapAnalyzerResult) {
        captureViewModel.setScanningHint(event)
    }

    @Subscribe
    fun onEvent(event: OnShutdownEvent) {
        captureViewModel.shouldCaptureTimeout = false
        // The result is overridden only when a frame was captured, the error code is not -1 and
        // the reason starts with RESULT_ERROR. That override replaces resultIntent, dropping any
        // MibiData extra set earlier. The workflow finishes in every case.
        if (event.errorCode != -1 && hasCapturedAFrame) {
            val errorReasonText: String = event.errorReason
            if (errorReasonText.startsWith("RESULT_ERROR")) {
                val result = Intent().apply {
                    putExtra("com.lanlazo.misnap.ResultCode", event.errorReason)
                }
                captureViewModel.resultIntent = result
                captureViewModel.resultCode = event.errorCode
            }
        }
        setMiSnapState(UxState.FINISH_MISNAP_WORKFLOW)
    }

    /**
     * Setting the flag keeps a pending timeout from firing. The confirmation is shown before
     * ShutdownEvent(0) is posted, so a following OnShutdownEvent then moves to
     * FINISH_MISNAP_WORKFLOW.
     */
    fun onFacialCaptureResult() {
        hasCapturedAFrame = true
        setMiSnapState(UxState.SHOW_CONFIRMATION)
        EventBus.getDefault().post(ShutdownEvent(0))
    }

    companion object {
        const val PERMISSION_REQUEST_CAMERA = 1
        private const val SELFIE_SCAN_TIMEOUT_IN_MS = 20000L
        private const val DOCUMENT_SCAN_TIMEOUT_IN_MS = 15000L
    }

    enum class UxState {
        REQUEST_PERMISSIONS,
        INITIALIZING,
        SHOW_HELP,
        START_CAPTURE,
        MISNAP_IS_ACTIVE,
        CAPTURE_TIMEOUT,
        SHOW_CONFIRMATION,
        FINISH_MISNAP_WORKFLOW
    }
}
