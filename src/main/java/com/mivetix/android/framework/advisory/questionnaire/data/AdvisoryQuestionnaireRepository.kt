/*
 * Converts the questionnaire between the data source's DTOs and the domain entities, in both
 * directions. It adds no checks of its own; the use cases check the answers before submitting.
 */
package com.mivetix.android.framework.advisory.questionnaire.data

import com.mivetix.android.framework.advisory.questionnaire.data.dataSource.AdvisoryQuestionnaireDataSource
import com.mivetix.android.framework.advisory.questionnaire.data.model.AdvisoryQuestionnaireDto
import com.mivetix.android.framework.advisory.questionnaire.domain.AdvisoryQuestionnaireRepositoryInterface
import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionnaireEntity
import com.mivetix.android.framework.common.extensions.mapResult
import kotlinx.coroutines.flow.Flow

class AdvisoryQuestionnaireRepository(
    private val advisoryQuestionnaireDataSource: AdvisoryQuestionnaireDataSource,
) : AdvisoryQuestionnaireRepositoryInterface {

    override fun getQuestionnaire(): Flow<Result<AdvisoryQuestionnaireEntity>> =
        advisoryQuestionnaireDataSource.getQuestionnaire().mapResult { it.toEntity() }

    /**
     * The entity is converted while this method runs, before any flow exists, not when the result
     * is collected.
     */
    override fun submitQuestionnaire(questionnaire: AdvisoryQuestionnaireEntity): Flow<Result<Unit>> =
        advisoryQuestionnaireDataSource.submitQuestionnaire(AdvisoryQuestionnaireDto.fromEntity(questionnaire))
}
