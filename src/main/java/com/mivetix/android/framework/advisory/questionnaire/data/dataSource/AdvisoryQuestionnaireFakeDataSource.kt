/*
 * Serves the questionnaire from a bundled file and records a submission in the fake store shared
 * with the check source.
 */
package com.mivetix.android.framework.advisory.questionnaire.data.dataSource

import com.mivetix.android.framework.advisory.questionnaire.data.model.AdvisoryQuestionnaireDto
import com.mivetix.android.framework.advisory.root.data.dataSource.AdvisoryFakeStore
import com.mivetix.android.framework.common.data.dataSource.FakeDataSource
import com.mivetix.android.framework.common.extensions.loadJsonObjectResult
import com.mivetix.android.framework.common.extensions.mapToResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Submitting opts the client in for the rest of the process.
 */
class AdvisoryQuestionnaireFakeDataSource : AdvisoryQuestionnaireDataSource, FakeDataSource {
    override fun getQuestionnaire(): Flow<Result<AdvisoryQuestionnaireDto>> =
        loadJsonObjectResult("advisory/questionnaire.json")

    override fun submitQuestionnaire(questionnaire: AdvisoryQuestionnaireDto): Flow<Result<Unit>> = flow {
        // The flow is cold, so the store changes only when the result is collected. It is set
        // before Unit is emitted, so a check started after the result arrives sees the opt-in.
        AdvisoryFakeStore.hasOptedIn.value = true
        emit(Unit)
    }.mapToResult()
}
