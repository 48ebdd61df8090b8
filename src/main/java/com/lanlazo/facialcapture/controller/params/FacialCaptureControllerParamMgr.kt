/*
 * Reads the facial capture controller settings from the job settings JSON. Each getter returns a
 * default when its key is missing. When the key is present but its value cannot be used, the
 * getter also records the default through addToChangedValues. getTriggerDelay calls
 * getAutoCaptureTrigger first, because the default delay depends on the trigger.
 */
package com.lanlazo.facialcapture.controller.params

import com.lanlazo.facialcapture.controller.api.AutoCaptureTrigger
import com.lanlazo.facialcapture.controller.api.IqaCheck
import com.lanlazo.misnap.params.BaseParamMgr
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

internal class FacialCaptureControllerParamMgr(jobSettings: JSONObject) : BaseParamMgr(jobSettings) {
    /**
     * valueOf needs the exact enum constant name, so an unknown or differently cased name throws
     * and yields IQA_ONLY.
     */
    fun getAutoCaptureTrigger(): AutoCaptureTrigger {
        return if (params.has(FacialCaptureControllerApi.FacialCaptureAutoCaptureTrigger)) {
            try {
                val stringValue = params.getString(FacialCaptureControllerApi.FacialCaptureAutoCaptureTrigger)
                AutoCaptureTrigger.valueOf(stringValue)
            } catch (e: Exception) {
                AutoCaptureTrigger.IQA_ONLY.also {
                    addToChangedValues(FacialCaptureControllerApi.FacialCaptureAutoCaptureTrigger, it.name)
                }
            }
        } else {
            AutoCaptureTrigger.IQA_ONLY
        }
    }

    /**
     * The value must be a JSON array string of IqaCheck names, e.g.
     * ["FACE_PRESENT","SINGLE_FACE"]; an empty array decodes to an empty list and does not fall
     * back.
     */
    fun getIqaChecks(): List<IqaCheck> {
        return if (params.has(FacialCaptureControllerApi.FacialCaptureRequiredIqaChecks)) {
            try {
                val json = Json {
                    encodeDefaults = true
                }
                val stringValue = params.getString(FacialCaptureControllerApi.FacialCaptureRequiredIqaChecks)
                json.decodeFromString<List<IqaCheck>>(stringValue)
            } catch (e: Exception) {
                // The fallback is recorded as the list's toString, not as a JSON array.
                addToChangedValues(FacialCaptureControllerApi.FacialCaptureRequiredIqaChecks, FacialCaptureControllerApiConstants.DEFAULT_RANKED_IQA_CHECKS.toString())
                FacialCaptureControllerApiConstants.DEFAULT_RANKED_IQA_CHECKS
            }
        } else {
            FacialCaptureControllerApiConstants.DEFAULT_RANKED_IQA_CHECKS
        }
    }

    fun getTriggerDelay(): Int {
        // This call may itself record a trigger fallback. SMILE gives a default of 1500 and any
        // other trigger gives 3000.
        val defaultValue = when (getAutoCaptureTrigger()) {
            AutoCaptureTrigger.SMILE -> { FacialCaptureControllerApiConstants.SMILE_TRIGGER_DELAY_DEFAULT }
            else -> { FacialCaptureControllerApiConstants.TRIGGER_DELAY_DEFAULT }
        }

        return if (params.has(FacialCaptureControllerApi.FacialCaptureTriggerDelay)) {
            try {
                // The bounds 0 and 90000 are handed to getIntParameterValueInRange together with
                // the trigger-dependent default.
                getIntParameterValueInRange(
                    FacialCaptureControllerApi.FacialCaptureTriggerDelay,
                    FacialCaptureControllerApiConstants.TRIGGER_DELAY_LOWER_BOUND,
                    FacialCaptureControllerApiConstants.TRIGGER_DELAY_UPPER_BOUND,
                    defaultValue
                )
            } catch (e: Exception) {
                addToChangedValues(FacialCaptureControllerApi.FacialCaptureTriggerDelay, defaultValue)
                defaultValue
            }
        } else {
            defaultValue
        }
    }
}
