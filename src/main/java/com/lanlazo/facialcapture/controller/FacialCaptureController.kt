/*
 * Runs each camera frame through the face analyzer on a background dispatcher, then checks image
 * quality, applies a timed trigger and a capture strategy, and publishes UI hints, errors and the
 * final frame as LiveData on the main thread. Only one analysis job runs at a time: preview frames
 * that arrive while a job is active, or after a final result, are dropped. A manual capture
 * cancels any running job and always produces a final result. The trigger state, trigger
 * timestamp, last logged user action and finished flag are shared across frames, so results depend
 * on the order in which frames arrive.
 */
package com.lanlazo.facialcapture.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlazo.facialcapture.controller.api.AutoCaptureTrigger
import com.lanlazo.facialcapture.controller.api.FacialCaptureError
import com.lanlazo.facialcapture.controller.api.FacialCaptureFinalResult
import com.lanlazo.facialcapture.controller.api.FacialCaptureUiResult
import com.lanlazo.facialcapture.controller.api.FrameAssessment
import com.lanlazo.facialcapture.controller.api.IqaCheck
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.controller.expression.CaptureStrategy
import com.lanlazo.facialcapture.controller.expression.IqaOnlyStrategy
import com.lanlazo.facialcapture.controller.expression.ManualStrategy
import com.lanlazo.facialcapture.controller.expression.SmileStrategy
import com.lanlazo.facialcapture.controller.params.FacialCaptureControllerParamMgr
import com.lanlazo.facialcapture.science.analyzer.FaceAnalyzer
import com.lanlazo.facialcapture.science.api.FaceAnalyzerError
import com.lanlazo.facialcapture.science.api.FaceAnalyzerResult
import com.lanlazo.facialcapture.science.api.Frame
import com.lanlazo.imaging.JPEGProcessor
import com.lanlazo.misnap.mibidata.MibiData
import com.lanlazo.misnap.params.CameraParamMgr
import com.lanlazo.misnap.utils.Utils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Processes camera preview frames, runs image quality analyses on them
 * and publishes the results as events.
 */
class FacialCaptureController internal constructor(
    params: JSONObject,
    private val faceAnalyzer: FaceAnalyzer,
    private val currentTime: () -> Long = { System.currentTimeMillis() }
) {
    // Builds the FaceAnalyzer from the same params; the internal constructor also accepts an
    // analyzer and a clock supplied by the caller.
    constructor(params: JSONObject) : this(params, FaceAnalyzer(params))

    /**
     * Tracks the state of the automatic capture trigger
     */
    internal enum class TriggerState {
        /**
         * The triggering conditions have not been met
         */
        NONE,

        /**
         * The triggering conditions are currently met, and
         * we're waiting for the trigger delay to elapse
         */
        RUNNING,

        /**
         * The trigger has fired. Capture can proceed
         */
        COMPLETE
    }

    // Holds the single in-flight analysis; isBusy reads it to decide whether a preview frame is
    // dropped.
    private var captureJob: Job? = null

    // Written on the main thread in postFinalResult and read by whichever thread calls
    // handlePreviewFrame, hence volatile. Nothing in this class resets it, so once true every
    // later preview frame is ignored.
    @Volatile
    private var finished = false

    // Time at which the trigger entered RUNNING; it is reset to 0 whenever a frame fails the
    // quality checks.
    private var triggerTimestamp: Long = 0
    private val cameraParamMgr = CameraParamMgr(params)
    private val facialCaptureParamMgr = FacialCaptureControllerParamMgr(params)
    private val captureStrategy: CaptureStrategy
    private val iqaChecks: List<IqaCheck>

    // Photo mode always gets ManualStrategy whatever trigger is configured. In video mode any
    // trigger other than SMILE or IQA_ONLY makes construction throw.
    init {
        captureStrategy = when {
            // Photo mode always uses manual capture
            !cameraParamMgr.isCurrentModeVideo() -> {
                MibiData.getInstance().addUXPEvent("FTT", "MANUAL")
                ManualStrategy()
            }

            // Video/automatic-trigger scenarios
            facialCaptureParamMgr.getAutoCaptureTrigger() == AutoCaptureTrigger.SMILE -> {
                MibiData.getInstance().addUXPEvent("FTT", "SMILE")
                SmileStrategy()
            }

            facialCaptureParamMgr.getAutoCaptureTrigger() == AutoCaptureTrigger.IQA_ONLY -> {
                MibiData.getInstance().addUXPEvent("FTT", "IQA_ONLY")
                IqaOnlyStrategy()
            }

            else -> throw UnsupportedOperationException()
        }

        // Forces FACE_PRESENT and SINGLE_FACE to the front when they are missing. For example,
        // configured [X] becomes [SINGLE_FACE, X] and then [FACE_PRESENT, SINGLE_FACE, X]. Checks
        // that are already configured keep their positions.
        val iqaChecks = facialCaptureParamMgr.getIqaChecks().toMutableList()

        if (!iqaChecks.contains(IqaCheck.SINGLE_FACE)) {
            iqaChecks.add(0, IqaCheck.SINGLE_FACE)
        }

        if (!iqaChecks.contains(IqaCheck.FACE_PRESENT)) {
            iqaChecks.add(0, IqaCheck.FACE_PRESENT)
        }

        this.iqaChecks = iqaChecks.toList()
    }

    // Unlike the preview path, this passes no width or height to the encoder. The returned Frame
    // carries JPEG bytes but keeps the input's width, height and format fields.
    private fun encodeManualFrame(frame: Frame): Frame {
        val jpeg = JPEGProcessor.getFinalJpegFromManuallyCapturedFrame(
                frame.imageBytes,
                cameraParamMgr.getImageQuality(),
                cameraParamMgr.getImageDimensionMax(),
                JPEGProcessor.getRotationAngle(
                        Utils.needToRotateFrameBy180Degrees(frame.deviceDisplayInfo.cameraRotationDegrees),
                        frame.deviceDisplayInfo.usePortraitOrientation,
                        frame.deviceDisplayInfo.useFrontCamera
                )
        )

        return Frame(jpeg, frame.width, frame.height, frame.imageFormat, frame.deviceDisplayInfo)
    }

    // Raw preview bytes need their width and height for encoding; the rotation is derived the same
    // way as in encodeManualFrame.
    private fun encodePreviewFrame(frame: Frame): Frame {
        val jpeg = JPEGProcessor.getFinalJpegFromPreviewFrame(
                frame.imageBytes,
                frame.width,
                frame.height,
                cameraParamMgr.getImageQuality(),
                cameraParamMgr.getImageDimensionMax(),
                JPEGProcessor.getRotationAngle(
                        Utils.needToRotateFrameBy180Degrees(frame.deviceDisplayInfo.cameraRotationDegrees),
                        frame.deviceDisplayInfo.usePortraitOrientation,
                        frame.deviceDisplayInfo.useFrontCamera
                )
        )

        return Frame(jpeg, frame.width, frame.height, frame.imageFormat, frame.deviceDisplayInfo)
    }

    /**
     * Logs the controller UXP object via the MibiData utility,
     * only if it is non-empty and the user action has changed.
     */
    private fun logUxpEvents(uxp: JSONObject, newUserAction: UserAction) {
        // Logs only when the action changes from the last logged one. For example, HOLD_STILL,
        // HOLD_STILL, NONE produces two events. Every caller puts FUA before calling, so uxp is
        // non-empty in these paths.
        if (uxp.length() > 0 && newUserAction != userAction) {
            MibiData.getInstance().addUXPEvent(
                "FCR",
                uxp.toString()
            )
            userAction = newUserAction
        }
    }

    private fun isBusy(): Boolean {
        // Elvis binds tighter than ||, so this reads as (job active, or false with no job) ||
        // finished.
        return captureJob?.isActive ?: false || finished
    }

    private suspend fun postError(error: FacialCaptureError) {
        // LiveData.value may only be set on the main thread, so the analysis coroutine switches
        // there for each post.
        withContext(Dispatchers.Main) {
            errorEvent.value = error
        }
    }

    private suspend fun postUiResult(result: FacialCaptureUiResult) {
        withContext(Dispatchers.Main) {
            analyzedFrameEvent.value = result
        }
    }

    private suspend fun handleAnalyzerError(result: FaceAnalyzerResult.Error) {
        // An invalid image format gets its own error. Every other listed analyzer error maps to a
        // distinct UXP code but shares the generic AnalyzerError, and any unlisted variant throws.
        when (result.error) {
            FaceAnalyzerError.InvalidImageFormat -> {
                MibiData.getInstance().addUXPEvent("FIE")
                postError(FacialCaptureError.InvalidImageFormat)
            }

            else -> {
                val uxpEvent = when (result.error) {
                    FaceAnalyzerError.AnalyzerInitialization -> "FNE"
                    FaceAnalyzerError.AnalyzerExecution -> "FEE"
                    FaceAnalyzerError.AnalyzerInterruption -> "FTE"
                    FaceAnalyzerError.AnalyzerProcessing -> "FPE"
                    else -> throw NoWhenBranchMatchedException()
                }

                MibiData.getInstance().addUXPEvent(uxpEvent)
                postError(FacialCaptureError.AnalyzerError)
            }
        }
    }

    // Sent while the trigger delay runs; no strategy is evaluated yet.
    private suspend fun postHoldStill(
        result: FaceAnalyzerResult.Processed,
        controllerUXP: JSONObject
    ) {
        postUiResult(
            FacialCaptureUiResult(
                result.scaledFaceBox,
                UserAction.HOLD_STILL
            )
        )
        controllerUXP.put(
            "FUA",
            UserAction.HOLD_STILL
        ) // FUA records the requested user action
        logUxpEvents(controllerUXP, UserAction.HOLD_STILL)
    }

    private suspend fun dispatchUserAction(
        frame: Frame,
        result: FaceAnalyzerResult.Processed,
        assessment: FrameAssessment,
        controllerUXP: JSONObject
    ) {
        // NONE means the strategy is ready to capture. If it has no frame stored, nothing is
        // posted and capture continues with later frames.
        val action = captureStrategy.evaluate(frame, assessment)
        when (action) {
            UserAction.NONE -> {
                val finalFrame = captureStrategy.frame
                if (finalFrame != null) {
                    postFinalResult(encodePreviewFrame(finalFrame))
                }
            }

            else -> postUiResult(FacialCaptureUiResult(result.scaledFaceBox, action))
        }
        controllerUXP.put("FUA", action) // FUA records the requested user action
        logUxpEvents(controllerUXP, action)
    }

    private suspend fun postFinalResult(
        frame: Frame,
        userActions: List<UserAction> = emptyList()
    ) {
        // finished is set in the same main-thread block as the final event, so preview frames
        // delivered after this point are rejected by isBusy.
        withContext(Dispatchers.Main) {
            finished = true
            MibiData.getInstance().addUXPEvent("FFF")
            finalEvent.value = FacialCaptureFinalResult(frame, userActions)
        }
    }

    // Trigger state machine. With a delay of 1000, a good frame at t=5000 enters RUNNING and posts
    // HOLD_STILL. A good frame at 5800 still holds. A good frame at 6001 completes the trigger and
    // runs the strategy. Any bad frame returns to NONE and resets the strategy.
    private suspend fun processIqaFrame(result: FaceAnalyzerResult.Processed, frame: Frame) {
        val controllerUXP = JSONObject()

        val assessment = IqaAnalyzer(
            result,
            iqaChecks
        ).analyze()

        // FIS records whether the frame passed the image quality checks
        val fis = when (assessment.quality) {
            FrameAssessment.FrameQuality.FRAME_GOOD -> "IQA_GOOD"
            FrameAssessment.FrameQuality.FRAME_BAD -> "IQA_BAD"
        }
        controllerUXP.put("FIS", fis)

        // the iqa has passed: check that the trigger is allowed before running capture strategy and dispatching user actions
        if (assessment.quality == FrameAssessment.FrameQuality.FRAME_GOOD) {
            when (this.triggerState) {
                TriggerState.NONE -> {
                    this.triggerState = TriggerState.RUNNING
                    this.triggerTimestamp = currentTime()
                    postHoldStill(result, controllerUXP)
                }
                TriggerState.RUNNING -> {
                    // The comparison is strict: at exactly timestamp + delay the user is still
                    // told to hold still.
                    if (currentTime() > this.triggerTimestamp + facialCaptureParamMgr.getTriggerDelay()) {
                        this.triggerState = TriggerState.COMPLETE
                        // Call capture strategy now
                        dispatchUserAction(frame, result, assessment, controllerUXP)
                    } else {
                        postHoldStill(result, controllerUXP)
                    }
                }

                TriggerState.COMPLETE -> {
                    // The trigger has already fired; let the strategy decide the next action
                    dispatchUserAction(frame, result, assessment, controllerUXP)
                }
            }
        } else {
            this.triggerState = TriggerState.NONE
            this.triggerTimestamp = 0
            captureStrategy.reset()
            // Falls back to NONE when the assessment lists no actions.
            val action = assessment.userActions.firstOrNull() ?: UserAction.NONE
            postUiResult(FacialCaptureUiResult(result.scaledFaceBox, action))
            controllerUXP.put("FUA", action) // FUA records the requested user action
            logUxpEvents(controllerUXP, action)
        }
    }

    // Only stops the running job. The finished flag, trigger state and strategy are left as they
    // are.
    fun cancel() {
        if (isBusy()) {
            captureJob?.cancel()
        }
        captureJob = null
    }

    // Each event is kept private and mutable, and exposed below only as a read-only LiveData.
    private val analyzedFrameEvent = MutableLiveData<FacialCaptureUiResult>()
    val analyzedFrameResultEvent: LiveData<FacialCaptureUiResult>
        get() = analyzedFrameEvent

    private val errorEvent = MutableLiveData<FacialCaptureError>()
    val errorResultEvent: LiveData<FacialCaptureError>
        get() = errorEvent

    private val finalEvent = MutableLiveData<FacialCaptureFinalResult>()
    val finalResultEvent: LiveData<FacialCaptureFinalResult>
        get() = finalEvent

    // The last action that was logged, used by logUxpEvents to suppress repeats.
    private var userAction: UserAction = UserAction.NONE

    // Only a frame that fails the quality checks moves this back to NONE.
    private var triggerState: TriggerState = TriggerState.NONE

    // Cancels any preview job first so its result cannot race the manual one. This path is not
    // gated by isBusy, so it runs even after a final result. Each call launches in a new
    // MainScope.
    fun handleManuallyCapturedFrame(frame: Frame) {
        cancel()

        captureJob = MainScope().launch {
            handleManuallyCapturedFrame(Dispatchers.IO, frame)
        }
    }

    // The caller picks the dispatcher. An Error result still yields the encoded frame, with an
    // empty action list. The IQA actions are attached only for a Processed result, and any other
    // result type posts nothing.
    internal suspend fun handleManuallyCapturedFrame(dispatcher: CoroutineDispatcher, frame: Frame) {
        withContext(dispatcher) {
            val result = faceAnalyzer.analyze(frame)
            if (result is FaceAnalyzerResult.Processed) {
                // manually captured frames will also have IQA checks run against them
                val assessment = IqaAnalyzer(
                    result,
                    iqaChecks
                ).analyze()

                val finalFrame = encodeManualFrame(frame)
                postFinalResult(finalFrame, assessment.userActions)
            }
            else if (result is FaceAnalyzerResult.Error) {
                val finalFrame = encodeManualFrame(frame)
                postFinalResult(finalFrame)
            }
        }
    }

    // Frames are not queued: one that arrives while a job is active or after finishing is simply
    // discarded.
    fun handlePreviewFrame(frame: Frame) {
        if (isBusy()) {
            return
        }

        captureJob = MainScope().launch {
            handlePreviewFrame(Dispatchers.IO, frame)
        }
    }

    // A Processed result goes through quality checks and the trigger logic, an Error result
    // becomes an error event, and any other result is ignored.
    internal suspend fun handlePreviewFrame(dispatcher: CoroutineDispatcher, frame: Frame) {
        withContext(dispatcher) {
            val result = faceAnalyzer.analyze(frame)
            if (result is FaceAnalyzerResult.Processed) {
                processIqaFrame(result, frame)
            } else if (result is FaceAnalyzerResult.Error) {
                handleAnalyzerError(result)
            }
        }
    }
}
