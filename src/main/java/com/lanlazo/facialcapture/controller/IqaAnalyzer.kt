/*
 * Turns the face checks found in one processed frame into a quality verdict. Each configured IQA
 * check is matched to the face check that proves it, and every failing check becomes one user
 * action. The frame is good only when no check fails. passes and actionFor switch over the same
 * six checks, so a new IqaCheck needs a branch in both.
 */
package com.lanlazo.facialcapture.controller

import com.lanlazo.facialcapture.controller.api.FrameAssessment
import com.lanlazo.facialcapture.controller.api.IqaCheck
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.science.api.FaceAnalyzerResult
import com.lanlazo.facialcapture.science.api.FaceCheck

/**
 * Judges an analyzed frame against the required image quality checks, in their ranked order: the
 * frame is good when every check passes; each failed check asks the user for one action.
 */
internal class IqaAnalyzer(
    private val result: FaceAnalyzerResult.Processed,
    private val iqaChecks: List<IqaCheck>,
) {

    fun analyze(): FrameAssessment {
        // Actions keep the order of iqaChecks, so the first comes from the highest-ranked failed
        // check; distinct drops the repeat when a check is listed twice. For example,
        // [FACE_PRESENT, EYES_OPEN] with neither flag set gives [NO_FACE, OPEN_EYES].
        val userActions = iqaChecks.mapNotNull { check -> if (passes(check)) null else actionFor(check) }
            .distinct()
        // An empty check list yields FRAME_GOOD with no actions; isSmiling is reported whatever
        // the quality.
        return FrameAssessment(
            quality = if (userActions.isEmpty()) FrameAssessment.FrameQuality.FRAME_GOOD
            else FrameAssessment.FrameQuality.FRAME_BAD,
            userActions = userActions,
            isSmiling = FaceCheck.IS_SMILING in result.faceChecks,
        )
    }

    private fun passes(check: IqaCheck): Boolean {
        val faceChecks = result.faceChecks
        return when (check) {
            IqaCheck.FACE_PRESENT -> FaceCheck.IS_FACE_FOUND in faceChecks
            // This passes on the absence of the multi-face flag, so it also passes when no face
            // was found.
            IqaCheck.SINGLE_FACE -> FaceCheck.IS_MULTI_FACE_DETECTED !in faceChecks
            IqaCheck.STRAIGHT_FACE -> FaceCheck.IS_FACE_WITHIN_MAX_TILT in faceChecks
            IqaCheck.FACE_CLOSE_ENOUGH -> FaceCheck.IS_FACE_WITHIN_MIN_FILL in faceChecks
            IqaCheck.FACE_WITHIN_BOUNDS -> FaceCheck.IS_FACE_WITHIN_MIN_PADDING in faceChecks
            IqaCheck.EYES_OPEN -> FaceCheck.IS_WITH_EYES_OPEN in faceChecks
        }
    }

    private fun actionFor(check: IqaCheck): UserAction = when (check) {
        IqaCheck.FACE_PRESENT -> UserAction.NO_FACE
        IqaCheck.SINGLE_FACE -> UserAction.MULTIPLE_FACES
        IqaCheck.STRAIGHT_FACE -> UserAction.STRAIGHTEN_FACE
        // A failed minimum fill means the face is too small in the frame, so the user is told it
        // is too far.
        IqaCheck.FACE_CLOSE_ENOUGH -> UserAction.FACE_TOO_FAR
        // A failed minimum padding means the face reaches the frame's edges, so the user is told
        // it is too close.
        IqaCheck.FACE_WITHIN_BOUNDS -> UserAction.FACE_TOO_CLOSE
        IqaCheck.EYES_OPEN -> UserAction.OPEN_EYES
    }
}
