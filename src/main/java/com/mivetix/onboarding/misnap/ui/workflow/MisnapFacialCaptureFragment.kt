/*
 * Connects MiSnap camera frames to a FacialCaptureController built from the capture settings held
 * in the activity-scoped view model. When the controller is set up, the fragment checks for a
 * camera, attaches result observers, registers itself as the frame handler, adds the camera
 * surface and seeds the shared MibiData. It wraps each preview or manually captured frame in a
 * Frame with display info and forwards it to the controller. Per-frame analysis results become
 * scanning hints. The final result stops capture, adds MibiData to the final JPEG and passes the
 * image and data to the view model.
 */
package com.mivetix.onboarding.misnap.ui.workflow

import android.graphics.ImageFormat
import android.util.Log
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.lanlazo.facialcapture.controller.FacialCaptureController
import com.lanlazo.facialcapture.controller.api.FacialCaptureFinalResult
import com.lanlazo.facialcapture.science.api.DeviceDisplayInfo
import com.lanlazo.facialcapture.science.api.Frame
import com.lanlazo.imaging.JPEGProcessor
import com.lanlazo.misnap.ControllerFragment
import com.lanlazo.misnap.IFrameHandler
import com.lanlazo.misnap.camera.MiSnapCamera
import com.lanlazo.misnap.mibidata.MibiData
import com.lanlazo.misnap.mibidata.MibiDataException
import com.lanlazo.misnap.params.BaseParamMgr
import com.lanlazo.misnap.utils.Utils
import com.mivetix.onboarding.misnap.ui.MisnapCaptureViewModel
import com.mivetix.onboarding.misnap.ui.settings.MisnapCaptureSettings

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class MisnapFacialCaptureFragment : ControllerFragment(), IFrameHandler {
    /**
     * Built on first use; if the view model has no settings, that first use throws
     * IllegalArgumentException.
     */
    private val controller by lazy { buildController() }
    private val viewModel: MisnapCaptureViewModel by activityViewModels()

    override fun handlePreviewFrame(
        imageBytes: ByteArray,
        width: Int,
        height: Int,
        colorSpace: Int,
        deviceOrientation: Int,
        cameraRotationDegrees: Int
    ) {
        // Preview frames can still arrive after the fragment is detached, and those are dropped
        // here; manual frames have no such check.
        if (!isAdded) return

        val deviceDisplayInfo = getDeviceDisplayInfo(deviceOrientation, cameraRotationDegrees)
        val frame = Frame(imageBytes, width, height, colorSpace, deviceDisplayInfo)
        controller.handlePreviewFrame(frame)
    }

    override fun handleManuallyCapturedFrame(
        imageBytes: ByteArray,
        width: Int,
        height: Int,
        deviceOrientation: Int,
        cameraRotationDegrees: Int
    ) {
        val deviceDisplayInfo = getDeviceDisplayInfo(deviceOrientation, cameraRotationDegrees)
        // Manually captured frames are JPEG-encoded, so the colour space is fixed to
        // ImageFormat.JPEG rather than passed in.
        val frame = Frame(imageBytes, width, height, ImageFormat.JPEG, deviceDisplayInfo)
        controller.handleManuallyCapturedFrame(frame)
    }

    override fun initializeController() {
        val miSnapCamera = cameraMgr.miSnapCamera
        if (miSnapCamera == null) {
            // Returning here means no observers are attached and the controller is not built by
            // this path.
            handleErrorState("RESULT_ERROR_SDK_STATE_ERROR")
            return
        }

        // Observers are attached before this fragment becomes a frame handler, so they are already
        // listening when the camera starts delivering frames.
        setupFrameObservers()
        setupCamera(miSnapCamera)
        initMibiData()
    }

    override fun deinit() {
        super.deinit()
        // Stops the controller after the base teardown; the final-result observer also calls
        // deinit, so this runs once the capture completes.
        controller.cancel()
    }

    private fun buildController() =
        viewModel.settings
            ?.toJson()
            ?.let { settingsJson ->
                FacialCaptureController(
                    JSONObject(settingsJson)
                )
            } ?: throw IllegalArgumentException("Missing settings JSON!")

    private fun setupFrameObservers() {
        controller.finalResultEvent.observe(viewLifecycleOwner) { result ->
            deinit()
            val resultCode =
                if (camParamsMgr.isCurrentModeVideo) {
                    // In video mode the warnings collected by the base class are cleared, and the
                    // controller's own warnings are written into MibiData instead.
                    mWarnings.clear()
                    "SuccessVideo"
                } else {
                    "SuccessStillCamera"
                }

            val mibiData = buildMibiData(resultCode, result)
            val image =
                JPEGProcessor()
                    .addMibiData(result.finalFrame.imageBytes, mibiData)
            viewModel.onFacialCaptureResult(image, mibiData)
        }

        controller.analyzedFrameResultEvent.observe(viewLifecycleOwner) { result ->
            viewModel.setScanningHint(result)
        }
    }

    private fun setupCamera(camera: MiSnapCamera) {
        camera.addFrameHandler(this)

        val cameraSurface =
            cameraMgr.surfaceView ?: run {
                // The frame handler stays registered on this error path; only adding the surface
                // is skipped.
                handleErrorState("RESULT_ERROR_SDK_STATE_ERROR")
                return
            }

        (view as? ViewGroup)?.addView(cameraSurface) ?: Log.e(
            javaClass.name,
            ERROR_MESSAGE_ROOT_VIEW_NULL
        )
    }

    private fun initMibiData() {
        try {
            MibiData
                .getInstance()
                .setDocument(camParamsMgr.rawDocumentType)
                .setAutocapture(
                    if (camParamsMgr.isCurrentModeVideo) {
                        "1"
                    } else {
                        "0"
                    }
                )
        } catch (e: JSONException) {
            // A JSON failure is only logged, and setup continues without these document fields.
            Log.e(javaClass.name, e.message.orEmpty())
        }
    }

    private fun buildMibiData(
        resultCode: String?,
        finalResult: FacialCaptureFinalResult
    ) = super
        .buildMibiData(resultCode)
        .run {
            // Inside run, this is the base class's MibiData string, which is returned unchanged if
            // either exception is thrown while adding the extra fields.
            try {
                MibiData
                    .getInstance()
                    .also { mibiData ->
                        with(mibiData) {
                            addChangedParameters(BaseParamMgr.getChangedValues())
                            // Replaces any warnings already held by the shared MibiData instance
                            // with those reported in the final result.
                            warnings = JSONArray(finalResult.warnings)
                            addParameter("MiSnapCaptureMode", viewModel.captureMode.toString())
                        }
                    }
                    .mibiData
            } catch (e: JSONException) {
                Log.e(javaClass.name, e.message.orEmpty())
                this
            } catch (e: MibiDataException) {
                Log.e(javaClass.name, e.message.orEmpty())
                this
            }
        }

    private fun getDeviceDisplayInfo(
        deviceOrientation: Int,
        cameraRotationDegrees: Int
    ): DeviceDisplayInfo {
        // Orientation value 2 in the capture settings means landscape
        val isDeviceLandscape =
            viewModel.settings?.orientation?.let { orientation ->
                orientation == 2
            } ?: false
        // True only when settings exist and useFrontCamera equals USE_FRONT_CAMERA; missing
        // settings give false, like the landscape check above.
        val isUsingFrontCamera =
            viewModel.settings?.let { settings ->
                settings.useFrontCamera == MisnapCaptureSettings.USE_FRONT_CAMERA
            } ?: false

        // The raw camera rotation is adjusted by the MiSnap utility, and the result is turned into
        // the rotation angle that DeviceDisplayInfo carries.
        val fixedCameraRotateAngleInt =
            Utils.needToRotateFrameBy180Degrees(cameraRotationDegrees)
        val cameraRotateAngle =
            JPEGProcessor.getRotationAngle(
                fixedCameraRotateAngleInt,
                true,
                true
            )

        // The screen size comes from the current resources, so width and height swap when the
        // device is rotated.
        val displayMetrics = resources.displayMetrics
        val deviceScreenWidth = displayMetrics.widthPixels
        val deviceScreenHeight = displayMetrics.heightPixels
        return DeviceDisplayInfo(
            deviceOrientation,
            cameraRotationDegrees,
            isDeviceLandscape,
            isUsingFrontCamera,
            cameraRotateAngle,
            deviceScreenWidth,
            deviceScreenHeight
        )
    }

    companion object {
        /**
         * Logged when the fragment's view is null or is not a ViewGroup, in which case the camera
         * surface is never shown.
         */
        private const val ERROR_MESSAGE_ROOT_VIEW_NULL =
            "Root View is null, not adding Camera SurfaceView"
    }
}
