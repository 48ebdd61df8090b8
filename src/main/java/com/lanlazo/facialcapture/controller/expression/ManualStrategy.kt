package com.lanlazo.facialcapture.controller.expression

import com.lanlazo.facialcapture.controller.api.FrameAssessment
import com.lanlazo.facialcapture.controller.api.UserAction
import com.lanlazo.facialcapture.science.api.Frame

/**
 * Photo mode: never captures by itself; the user keeps still and takes the picture.
 */
internal class ManualStrategy : CaptureStrategy {

    override fun getFrame(): Frame? = null

    override fun evaluate(frame: Frame, checkResults: FrameAssessment): UserAction = UserAction.HOLD_STILL

    override fun reset() {}
}
