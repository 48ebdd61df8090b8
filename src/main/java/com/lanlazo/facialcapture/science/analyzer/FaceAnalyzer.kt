/*
 * Runs ML Kit face detection on one camera frame. It turns the result into the list of face checks
 * that passed and, for a single face, that face's box scaled to screen coordinates. analyze
 * converts the frame bytes into an InputImage, blocks on the detector and passes the faces to
 * evaluateAnalysis. evaluateAnalysis applies the fill, padding, tilt, eye and smile thresholds,
 * most of them read from FacialCaptureScienceParamMgr. The check helpers write measured values
 * into the shared uxpValues object as a side effect, and each evaluateAnalysis call ends by
 * flushing them. Exceptions in analyze become FaceAnalyzerResult.Error values instead of
 * propagating.
 */
package com.lanlazo.facialcapture.science.analyzer

import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.util.Log
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import com.lanlazo.facialcapture.science.api.DeviceDisplayInfo
import com.lanlazo.facialcapture.science.api.FaceAnalyzerError
import com.lanlazo.facialcapture.science.api.FaceAnalyzerResult
import com.lanlazo.facialcapture.science.api.FaceCheck
import com.lanlazo.facialcapture.science.api.Frame
import com.lanlazo.facialcapture.science.params.FacialCaptureScienceParamMgr
import com.lanlazo.misnap.mibidata.MibiData
import org.json.JSONObject
import java.util.concurrent.ExecutionException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

internal class FaceAnalyzer(parameters: JSONObject) {
    private val paramMgr = FacialCaptureScienceParamMgr(parameters)
    /**
     * Collects values during the current evaluateAnalysis call; each flush replaces it with a
     * fresh object.
     */
    private var uxpValues = JSONObject()
    /**
     * Holds the set from the previous flush, so an identical set is not sent twice in a row.
     */
    private var previousUxpValues = JSONObject()

    private companion object {
        const val TAG = "FacialCaptureAnalyzer"
        const val MOTHERBRAIN_NAME = "FAF"
        // roundConfidence reports any rounded value at or below this as 0.
        const val MIN_ALLOWED_CONFIDENCE = 0.05f
        // Both eyes must reach this probability to pass; unlike the other thresholds, it is fixed
        // here rather than read from paramMgr.
        const val MIN_EYES_OPEN_CONFIDENCE = 0.6f
    }

    internal var faceDetectorProvider: FaceDetectorProvider = FaceDetectorProvider()
    /**
     * The detector is built on first access, so replacing faceDetectorProvider affects detection
     * only if done before the first analyze call.
     */
    private val faceDetectorLazy: Lazy<FaceDetector> = lazy { faceDetectorProvider.createDetector() }
    private val faceDetector get() = faceDetectorLazy.value

    fun analyze(frame: Frame): FaceAnalyzerResult {
        return try {
            val imageFormat = frame.imageFormat.mapImageFormat()

            // Unsupported formats return an error without running the detector.
            if (imageFormat == -2) {
                FaceAnalyzerResult.Error(FaceAnalyzerError.InvalidImageFormat)
            } else {
                // JPEG bytes are decoded to a bitmap. NV21 and YV12 bytes are passed raw with
                // frame.width and frame.height. Both paths use imageRotationAdjustment as the
                // rotation.
                val image = if (imageFormat == -1) {
                    val bitmap = BitmapFactory.decodeByteArray(frame.imageBytes, 0, frame.imageBytes.size)
                    InputImage.fromBitmap(bitmap, frame.deviceDisplayInfo.imageRotationAdjustment)
                } else {
                    InputImage.fromByteArray(frame.imageBytes, frame.width, frame.height, frame.deviceDisplayInfo.imageRotationAdjustment, imageFormat)
                }

                // Tasks.await blocks this thread until detection finishes. Called on the main
                // thread, it throws IllegalStateException, which the AnalyzerInitialization branch
                // below catches. Detector failures arrive wrapped in ExecutionException.
                val faces = Tasks.await(faceDetector.process(image))
                // The unrotated frame size is passed here; evaluateAnalysis swaps width and height
                // itself for 90 and 270 degree rotations.
                evaluateAnalysis(faces, frame.width, frame.height, frame.deviceDisplayInfo)
            }
        } catch (exception: MlKitException) {
            Log.e(TAG, "Unable to analyze frame, ML Kit exception", exception)
            FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerInitialization)
        } catch (exception: IllegalStateException) {
            Log.e(TAG, "Unable to continue, unrecoverable exception", exception)
            FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerInitialization)
        } catch (exception: ExecutionException) {
            Log.e(TAG, "Unable to analyze frame, ML Kit Task failed", exception)
            FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerExecution)
        } catch (exception: InterruptedException) {
            Log.e(TAG, "Unable to analyze frame, execution interrupted", exception)
            FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerInterruption)
        } catch (exception: Exception) {
            Log.e(TAG, "Unable to analyze frame", exception)
            FaceAnalyzerResult.Error(FaceAnalyzerError.AnalyzerProcessing)
        }
    }

    /**
     * Branches on the face count. Zero faces gives an empty Processed result. One face runs every
     * threshold check and returns its screen box. Two or more faces report only that faces were
     * found and that several were present, with no box. Every branch puts at least one key into
     * uxpValues before the final flush.
     */
    internal fun evaluateAnalysis(
        faces: List<Face>,
        previewWidth: Int,
        previewHeight: Int,
        deviceDisplayInfo: DeviceDisplayInfo
    ): FaceAnalyzerResult {
        return when (faces.size) {
            0 -> {
                uxpValues.put("FNF", 0)
                FaceAnalyzerResult.Processed()
            }
            1 -> {
                val face = faces.first()
                val faceBoxRect = face.boundingBox
                val pitch = face.headEulerAngleX
                val yaw = face.headEulerAngleY
                val roll = face.headEulerAngleZ
                // A missing probability counts as 0, so the eye and smile checks fail rather than
                // pass.
                val leftEyeOpenConfidence = face.leftEyeOpenProbability ?: 0f
                val rightEyeOpenConfidence = face.rightEyeOpenProbability ?: 0f
                val smileConfidence = face.smilingProbability ?: 0f
                // Example: a 640x480 frame with rotation 90 gives frameSize (480, 640), so fill
                // and padding are measured against the upright image.
                val frameSize = orientedFrameSize(previewWidth, previewHeight, deviceDisplayInfo.imageRotationAdjustment)

                // IS_FACE_FOUND always comes first; each other check is appended, in this fixed
                // order, only when it passes.
                val detectedFaceTraits = mutableListOf(FaceCheck.IS_FACE_FOUND)
                uxpValues.put("FSF", 1)
                uxpValues.put("FSC", roundConfidence(smileConfidence))

                if (isHorizontalFillSufficient(faceBoxRect.width(), frameSize.first)) detectedFaceTraits.add(FaceCheck.IS_FACE_WITHIN_MIN_FILL)
                if (isFacePaddingSufficient(faceBoxRect, frameSize)) detectedFaceTraits.add(FaceCheck.IS_FACE_WITHIN_MIN_PADDING)
                if (isHeadTiltWithinLimit(pitch, yaw, roll)) detectedFaceTraits.add(FaceCheck.IS_FACE_WITHIN_MAX_TILT)
                if (areEyesOpen(leftEyeOpenConfidence, rightEyeOpenConfidence)) detectedFaceTraits.add(FaceCheck.IS_WITH_EYES_OPEN)
                if (isSmiling(smileConfidence)) detectedFaceTraits.add(FaceCheck.IS_SMILING)

                FaceAnalyzerResult.Processed(
                    detectedFaceTraits,
                    faceBoxRect.toScreenRect(
                        frameSize,
                        Pair(deviceDisplayInfo.deviceWidth, deviceDisplayInfo.deviceHeight),
                        deviceDisplayInfo.useFrontCamera
                    )
                )
            }
            else -> {
                uxpValues.put("FMF", faces.size)
                FaceAnalyzerResult.Processed(listOf(FaceCheck.IS_FACE_FOUND, FaceCheck.IS_MULTI_FACE_DETECTED))
            }
        }.also { flushUxpValues() }
    }

    // Maps the frame's image format to an ML Kit format; -1 means decode as bitmap, -2 means unsupported
    private fun Int.mapImageFormat(): Int {
        return when (this) {
            ImageFormat.NV21 -> InputImage.IMAGE_FORMAT_NV21
            ImageFormat.JPEG -> -1
            ImageFormat.YV12 -> InputImage.IMAGE_FORMAT_YV12
            else -> -2
        }
    }

    /**
     * Scales each edge by the screen-to-frame ratio on its axis, then mirrors horizontally for the
     * front camera. Example: frame (480, 640) and screen (1080, 1440) give ratios of 2.25, so left
     * 100 and right 300 become 225 and 675. With the front camera the result has left 1080-675=405
     * and right 1080-225=855.
     */
    private fun Rect.toScreenRect(
        frameSize: Pair<Int, Int>, screenSize: Pair<Int, Int>, isFrontCamera: Boolean
    ): Rect {
        val widthRatio = screenSize.first.toFloat() / frameSize.first
        val heightRatio = screenSize.second.toFloat() / frameSize.second

        val left = (left * widthRatio).roundToInt()
        val top = (top * heightRatio).roundToInt()
        val right = (right * widthRatio).roundToInt()
        val bottom = (bottom * heightRatio).roundToInt()

        return if (isFrontCamera) {
            Rect(screenSize.first - right, top, screenSize.first - left, bottom)
        } else {
            Rect(left, top, right, bottom)
        }
    }

    private fun orientedFrameSize(frameWidth: Int, frameHeight: Int, rotationAdjustment: Int) =
        when (rotationAdjustment) {
            90, 270 -> Pair(frameHeight, frameWidth)
            else -> Pair(frameWidth, frameHeight)
        }

    /**
     * The parameter is divided by 1000 before the comparison, so 700 means a smile probability of
     * at least 0.7.
     */
    private fun isSmiling(smileConfidence: Float) =
        smileConfidence >= paramMgr.getMinSmileConfidence() / 1000f

    private fun areEyesOpen(leftEyeOpenConfidence: Float, rightEyeOpenConfidence: Float) =
        (leftEyeOpenConfidence >= MIN_EYES_OPEN_CONFIDENCE && rightEyeOpenConfidence >= MIN_EYES_OPEN_CONFIDENCE)
            .also {
                if (!it) {
                    // Recorded only on failure. Example: probabilities of 0.82 and 0.31 record
                    // 0.31.
                    val smaller = minOf(leftEyeOpenConfidence, rightEyeOpenConfidence)
                    uxpValues.put("FEO", roundConfidence(smaller))
                }
            }

    /**
     * Uses the largest absolute angle, so any one axis can fail the check. Example: pitch -12, yaw
     * 5 and roll 8 give 12, which is compared with getMaxTilt and recorded only if it exceeds it.
     */
    private fun isHeadTiltWithinLimit(pitch: Float, yaw: Float, roll: Float) =
        max(abs(pitch), max(abs(yaw), abs(roll)))
            .let { maxTiltValue ->
                (maxTiltValue <= paramMgr.getMaxTilt())
                    .also {
                        if (!it) uxpValues.put("FMT", roundConfidence(maxTiltValue))
                    }
            }

    private fun isHorizontalFillSufficient(faceWidth: Int, frameWidth: Int) =
    // find the horizontal fill and convert it to a 3-digit int (ie 53.3% = 533)
        (((faceWidth.toFloat() / frameWidth) * 1000).let { fillValue ->
            (fillValue >= paramMgr.getMinHorizontalFill())
                .also {
                    // The fill is recorded truncated. Example: a 200 px face in a 480 px wide
                    // frame gives 416.67, which is stored as 416.
                    if (!it) uxpValues.put("FHF", fillValue.toInt())
                }
            })

    /**
     * Padding is the smallest of the four gaps to the oriented frame edges, clamped to 0 when the
     * box sticks out of the frame. Example: left 20, top 50, right gap 480-400=80 and bottom gap
     * 640-600=40 give 20.
     */
    private fun isFacePaddingSufficient(faceBoxRect: Rect, frameSize: Pair<Int, Int>) =
        paramMgr.getMinPadding().let { minPadding ->
            // Determine smallest space between face and horizontal and vertical edges
            max(
                listOf(
                    faceBoxRect.left,
                    faceBoxRect.top,
                    frameSize.first - faceBoxRect.right,
                    frameSize.second - faceBoxRect.bottom
                ).sorted().first(), 0
            ).let { smallestPadding ->
                (smallestPadding >= minPadding)
                    .also {
                        if (!it) uxpValues.put("FMP", smallestPadding)
                    }
            }
        }

    /**
     * The two sets are equal only when they have the same key count and every key of uxp1 is in
     * uxp2 with an equal value.
     */
    private fun sameValues(uxp1: JSONObject, uxp2: JSONObject) =
        uxp1.length() == uxp2.length() &&
                uxp1.keys().asSequence().none { !uxp2.has(it) || uxp1.get(it) != uxp2.get(it) }

    /**
     * Rounds to two decimals, with ties going to the even neighbour through rint. Example: 0.456
     * becomes 0.46, while 0.04 becomes 0 because it is at or below the minimum.
     */
    private fun roundConfidence(value: Float) =
        Math.rint((value * 100).toDouble()).toFloat().div(100)
            .let { rounded -> if (rounded <= MIN_ALLOWED_CONFIDENCE) 0f else rounded }

    /**
     * Sends the set only when it is non-empty and differs from the previous one, so an unchanged
     * state is reported once. previousUxpValues is replaced even when nothing is sent, so a set
     * that returns after a different one is sent again.
     */
    private fun flushUxpValues() {
        if (uxpValues.length() > 0) {
            if (!sameValues(uxpValues, previousUxpValues)) {
                MibiData.getInstance().addUXPEvent(MOTHERBRAIN_NAME, uxpValues.toString())
            }
        }

        previousUxpValues = uxpValues
        uxpValues = JSONObject()
    }
}
