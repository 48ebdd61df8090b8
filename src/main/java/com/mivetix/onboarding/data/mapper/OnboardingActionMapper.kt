/*
 * Converts the onboarding actions query result into domain action entities. Actions are mapped
 * first, and the entity type comes from the first fragment that is present. Clarifications are
 * then mapped with that action list, and they displace actions of the same class before being
 * appended.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.GetOnboardingActionsQuery
import com.mivetix.onboarding.data.type.OnboardingActionStatus
import com.mivetix.onboarding.data.type.OnboardingStatus
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentGroupEntity

/**
 * A null receiver or null lists give an empty result. Actions are built first because
 * clarification mapping receives them.
 */
internal fun GetOnboardingActionsQuery.AccountOnboarding?.mapActionsAndClarifications(): List<OnboardingActionEntity> {
    val onboardingActions = this?.onboardingActions
    val clarifications = this?.clarifications
    val actions = onboardingActions?.map { onboardingAction ->
        onboardingAction.toEntity(this?.status)
    } ?: emptyList()
    val clarificationActions = clarifications?.map { clarification ->
        clarification.toEntity(actions)
    } ?: emptyList()

    // Only entities that are not of type Clarification can displace an action, and they are
    // compared by exact runtime class.
    val clarificationsToAdd = clarificationActions.filterNot {
        it is OnboardingActionEntity.Clarification
    }

    // Actions replaced by a clarification of the same type are dropped
    val notClarifiedActions = actions.filter { a ->
        clarificationsToAdd.none { c ->
            c::class == a::class
        }
    }

    // Example: actions [SignContracts, FirstDeposit] plus a clarification yielding SignContracts
    // give [FirstDeposit, SignContracts].
    return notClarifiedActions + clarificationActions
}

/**
 * Branches are checked top to bottom, so the first non-null fragment decides the type, and none
 * gives Unknown. The onboarding status affects only the first-deposit branch.
 */
internal fun GetOnboardingActionsQuery.OnboardingAction.toEntity(
    onboardingStatus: OnboardingStatus? = null,
): OnboardingActionEntity = when {
    asIdentificationDocuments != null -> {
        OnboardingActionEntity.OnlineIdentification(
            entityStatus(),
            groups = asIdentificationDocuments.documentGroups(),
        )
    }

    asContracts != null -> {
        OnboardingActionEntity.SignContracts(entityStatus())
    }

    asFirstCashIn != null -> {
        // Onboarding ACTION_REQUIRED (or null, the default) with action NEW gives IN_PROGRESS and
        // enabled. Onboarding IN_PROGRESS keeps NEW and disables the deposit.
        OnboardingActionEntity.FirstDeposit(
            entityStatus(forceInProgress = onboardingStatus != OnboardingStatus.IN_PROGRESS && status == OnboardingActionStatus.NEW),
            enabled = onboardingStatus != OnboardingStatus.IN_PROGRESS,
        )
    }

    asProofOfResidence != null -> {
        OnboardingActionEntity.ProofOfResidence(entityStatus())
    }

    asAdditionalQuestions != null -> {
        OnboardingActionEntity.AdditionalQuestions(
            entityStatus(),
            param = asAdditionalQuestions.additionalQuestionsWebViewParameters?.toEntity(),
        )
    }

    else -> {
        OnboardingActionEntity.Unknown()
    }
}

/**
 * A null receiver or group list gives an empty list, and null category lists become empty per
 * group.
 */
private fun GetOnboardingActionsQuery.AsIdentificationDocuments?.documentGroups(): List<DocumentGroupEntity> =
    this?.let {
        this.documentsGroups?.map { documentGroup ->
            DocumentGroupEntity(
                type = documentGroup.name.let {
                    DocumentGroupEntity.Type.fromRaw(it?.rawValue ?: "") },
                categories = documentGroup.categories?.map(DocumentCategoryEntity.Companion::toEntity)
                    ?: emptyList(),
                uploadedCategories = documentGroup.uploadedCategories?.map(DocumentCategoryEntity.Companion::toEntity)
                    ?: emptyList(),
            )
        }
    } ?: emptyList()

/**
 * forceInProgress overrides the server status. Otherwise the unknown fallback and null both give
 * UNKNOWN.
 */
private fun GetOnboardingActionsQuery.OnboardingAction.entityStatus(
    forceInProgress: Boolean = false,
) =
    if (forceInProgress) OnboardingActionEntity.Status.IN_PROGRESS
    else when (this.status) {
        OnboardingActionStatus.NEW -> OnboardingActionEntity.Status.NEW
        OnboardingActionStatus.IN_PROGRESS -> OnboardingActionEntity.Status.IN_PROGRESS
        OnboardingActionStatus.COMPLETED -> OnboardingActionEntity.Status.COMPLETED
        OnboardingActionStatus.FAILED -> OnboardingActionEntity.Status.FAILED

        OnboardingActionStatus.UNKNOWN__,
        null,
        -> OnboardingActionEntity.Status.UNKNOWN
    }
