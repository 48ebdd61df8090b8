/*
 * Sets out the questionnaire repository in entity types: one load, and one submit that yields only
 * success or failure.
 */
package com.mivetix.android.framework.advisory.questionnaire.domain

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionnaireEntity
import kotlinx.coroutines.flow.Flow

interface AdvisoryQuestionnaireRepositoryInterface {
    fun getQuestionnaire(): Flow<Result<AdvisoryQuestionnaireEntity>>

    fun submitQuestionnaire(questionnaire: AdvisoryQuestionnaireEntity): Flow<Result<Unit>>
}
