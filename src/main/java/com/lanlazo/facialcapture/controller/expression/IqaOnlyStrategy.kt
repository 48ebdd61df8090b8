package com.lanlazo.facialcapture.controller.expression

import com.lanlazo.facialcapture.controller.api.FrameAssessment
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.science.api.Frame

/**
 * Captures the first frame that is evaluated: by then the image quality checks have passed and the
 * trigger delay is over.
 */
internal class IqaOnlyStrategy : CaptureStrategy {

    private var frame: Frame? = null

    override fun getFrame(): Frame? = frame

    override fun evaluate(frame: Frame, checkResults: FrameAssessment): UserAction {
        this.frame = frame
        return UserAction.NONE
    }

    override fun reset() {
        frame = null
    }
}
