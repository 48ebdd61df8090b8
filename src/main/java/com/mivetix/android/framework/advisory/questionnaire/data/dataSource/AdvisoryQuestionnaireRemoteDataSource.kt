/*
 * Sends the questionnaire calls to the advisory services.
 */
package com.mivetix.android.framework.advisory.questionnaire.data.dataSource

import com.mivetix.android.framework.advisory.questionnaire.data.model.AdvisoryQuestionnaireDto
import com.mivetix.android.framework.advisory.root.data.api.AdvisoryServices
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCallResult
import kotlinx.coroutines.flow.Flow

class AdvisoryQuestionnaireRemoteDataSource(
    private val advisoryServices: AdvisoryServices,
) : AdvisoryQuestionnaireDataSource, RemoteDataSource {
    /**
     * The same DTO type is the response here and the request body on submit, so one type serves
     * both directions.
     */
    override fun getQuestionnaire(): Flow<Result<AdvisoryQuestionnaireDto>> =
        apiCallResult(call = { advisoryServices.getQuestionnaire() })

    /**
     * The DTO comes from the answered entity, so each question carries only the answers that the
     * use cases placed on it.
     */
    override fun submitQuestionnaire(questionnaire: AdvisoryQuestionnaireDto): Flow<Result<Unit>> =
        apiCallResult(call = { advisoryServices.submitQuestionnaire(questionnaire) })
}
