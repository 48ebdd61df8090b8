/*
 * Holds the exact key strings that FacialCaptureControllerParamMgr looks up in the job settings
 * JSON; the private constructor means the keys are used only through the companion.
 */
package com.lanlazo.facialcapture.controller.params

/****************************
 * API:
 * -SetParameter(FacialCaptureAutoCaptureTrigger, String)
 * -SetParameter(FacialCaptureRequiredIqaChecks, String)
 * -SetParameter(FacialCaptureTriggerDelay, Integer)
 ****************************/
class FacialCaptureControllerApi private constructor() {
    /**
     * Each key's value is identical to its name, so settings JSON must use these spellings
     * exactly.
     */
    companion object {
        const val FacialCaptureAutoCaptureTrigger: String = "FacialCaptureAutoCaptureTrigger"
        const val FacialCaptureRequiredIqaChecks: String = "FacialCaptureRequiredIqaChecks"
        const val FacialCaptureTriggerDelay: String = "FacialCaptureTriggerDelay"
    }
}
