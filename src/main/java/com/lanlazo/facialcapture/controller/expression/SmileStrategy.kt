/*
 * Walks the user through neutral, then smile, then neutral again, using only the isSmiling flag of
 * each assessed frame, and returns the prompt to show. State is kept across calls: the last
 * expression, the transition expected next, the neutral frame kept as the picture, and done.
 * getFrame returns that frame only once done is set. reset must run before the instance serves a
 * new capture.
 */
package com.lanlazo.facialcapture.controller.expression

import com.lanlazo.facialcapture.controller.api.FrameAssessment
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.science.api.Frame

/**
 * Liveness by expression: the user shows a neutral face, smiles, then goes back to neutral. The
 * neutral frame seen first is the captured picture.
 */
internal class SmileStrategy : CaptureStrategy {

    enum class Expression {
        UNDEFINED,
        NEUTRAL,
        SMILING,
    }

    enum class Transition {
        TO_SMILING,
        TO_NEUTRAL,
    }

    private var expression = Expression.UNDEFINED
    private var expected = Transition.TO_SMILING
    private var neutralFrame: Frame? = null
    private var done = false

    override fun getFrame(): Frame? = if (done) neutralFrame else null

    override fun evaluate(frame: Frame, checkResults: FrameAssessment): UserAction {
        // Any frame that is not smiling counts as neutral.
        val current = if (checkResults.isSmiling) Expression.SMILING else Expression.NEUTRAL
        // Only the first frame evaluated after a reset can be stored here, since expression is set
        // right after.
        if (expression == Expression.UNDEFINED && current == Expression.NEUTRAL) {
            neutralFrame = frame
        }
        expression = current
        return when (expected) {
            Transition.TO_SMILING -> when (expression) {
                // A smile before any neutral frame keeps the expected transition TO_SMILING, so
                // the user must show a neutral face and then smile again.
                Expression.SMILING -> if (neutralFrame == null) {
                    // A neutral picture is needed first.
                    UserAction.STOP_SMILE
                } else {
                    expected = Transition.TO_NEUTRAL
                    UserAction.STOP_SMILE
                }
                else -> {
                    // This covers a first frame that smiled, followed by a neutral one. Trace:
                    // frames N, S, N store the first N and ask SMILE, then STOP_SMILE, then NONE.
                    if (neutralFrame == null) neutralFrame = frame
                    UserAction.SMILE
                }
            }
            Transition.TO_NEUTRAL -> when (expression) {
                Expression.NEUTRAL -> {
                    // done stays true until reset, even if later frames smile.
                    done = true
                    UserAction.NONE
                }
                else -> UserAction.STOP_SMILE
            }
        }
    }

    override fun reset() {
        expression = Expression.UNDEFINED
        expected = Transition.TO_SMILING
        neutralFrame = null
        done = false
    }
}
