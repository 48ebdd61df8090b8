package com.mivetix.onboarding.domain.dao.clarification.model

import java.io.Serializable

/**
 * Parameters for additional questions.
 *
 * @property url The URL of the additional questions.
 * @property completedPath The path that indicates completion.
 * @property errorPath The path for handling errors.
 */
data class AdditionalQuestionsParamEntity(
    val url: String,
    val completedPath: String?,
    val errorPath: String?
) : Serializable {

    private companion object {
        /**
         * Fixed stream version. Changing it makes already serialized instances fail to deserialize
         * with InvalidClassException.
         */
        private const val serialVersionUID = 1L
    }
}
