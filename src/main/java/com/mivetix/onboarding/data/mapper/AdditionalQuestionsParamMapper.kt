/*
 * Turns additional-question web view parameters from two query results into one entity type, so
 * both sources share the same rules for empty paths.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.GetAdditionalQuestionsWebViewParametersQuery
import com.mivetix.onboarding.data.GetOnboardingActionsQuery
import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity

/**
 * Copies the fields into the other query's type and delegates to its toEntity, so the path cleanup
 * below applies here too.
 */
internal fun GetOnboardingActionsQuery.AdditionalQuestionsWebViewParameters.toEntity() =
    GetAdditionalQuestionsWebViewParametersQuery.AdditionalQuestionsWebViewParameters(
        url = url,
        completedPath = completedPath,
        errorPath = errorPath
    ).toEntity()

/**
 * The two paths are cleaned differently: a completedPath of " " is kept, while an errorPath of " "
 * becomes null; "" becomes null for both.
 */
internal fun GetAdditionalQuestionsWebViewParametersQuery.AdditionalQuestionsWebViewParameters.toEntity() =
    AdditionalQuestionsParamEntity(
        url = url,
        completedPath = completedPath?.takeIf { it.isNotEmpty() },
        errorPath = errorPath?.takeIf { it.isNotBlank() }
    )
