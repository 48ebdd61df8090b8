/*
 * Declares loading a questionnaire and sending it back, both as flows of Result.
 */
package com.mivetix.android.framework.advisory.questionnaire.data.dataSource

import com.mivetix.android.framework.advisory.questionnaire.data.model.AdvisoryQuestionnaireDto
import kotlinx.coroutines.flow.Flow

interface AdvisoryQuestionnaireDataSource {
    /**
     * Returns the DTO as the source holds it; the repository turns it into an entity.
     */
    fun getQuestionnaire(): Flow<Result<AdvisoryQuestionnaireDto>>

    /**
     * Sends the questionnaire with the chosen answers only.
     */
    fun submitQuestionnaire(questionnaire: AdvisoryQuestionnaireDto): Flow<Result<Unit>>
}
