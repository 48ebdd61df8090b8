/*
 * Maps clarifications from the onboarding actions query into onboarding action entities. The type
 * picks the entity subclass, and entityStatus turns the query status into an entity status. ACTION
 * clarifications are further split by their id. An IDENTIFICATION_DOCUMENTS action can take its
 * groups from actions the caller has already parsed, so the order in which the caller converts
 * actions matters.
 */
package com.mivetix.onboarding.data.mapper

import com.mivetix.onboarding.data.GetOnboardingActionsQuery
import com.mivetix.onboarding.data.type.BodyElementType
import com.mivetix.onboarding.data.type.ClarificationStatus
import com.mivetix.onboarding.data.type.ClarificationType
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity

/**
 * A null body stays null rather than becoming an empty list; any unlisted type, including unknown
 * server values, yields Unknown.
 */
internal fun GetOnboardingActionsQuery.Clarification.toEntity(alreadyParsedActions: List<OnboardingActionEntity> = emptyList()) =
    when (type) {
        ClarificationType.POST -> OnboardingActionEntity.Clarification.Post(
            clarificationId,
            title.orEmpty(),
            entityStatus(),
            body?.map { it.toBodyEntity() }
        )

        ClarificationType.UPLOAD -> OnboardingActionEntity.Clarification.Upload(
            clarificationId,
            title.orEmpty(),
            entityStatus(),
            body?.map { it.toBodyEntity() }
        )

        ClarificationType.QUESTIONS -> OnboardingActionEntity.Clarification.Questions(
            clarificationId,
            title.orEmpty(),
            entityStatus(),
            body?.map { it.toBodyEntity() }
        )

        ClarificationType.QUESTIONS_UPLOAD -> OnboardingActionEntity.Clarification.QuestionsUpload(
            clarificationId,
            title.orEmpty(),
            entityStatus(),
            body?.map { it.toBodyEntity() }
        )

        // Call customer care clarifications carry no body, even if the query returned one.
        ClarificationType.CCC -> OnboardingActionEntity.Clarification.CallCustomerCare(
            clarificationId,
            title.orEmpty(),
            entityStatus()
        )

        // Only ACTION clarifications use alreadyParsedActions; every other branch ignores it.
        ClarificationType.ACTION -> clarificationActionDtoToActionEntity(alreadyParsedActions)

        else -> OnboardingActionEntity.Unknown()
    }

/**
 * Every known id forces a NEW status to FAILED, so a NEW "SIGN_CONTRACT" action maps to FAILED,
 * while a NEW POST clarification stays NEW; an unrecognised id yields Unknown.
 */
private fun GetOnboardingActionsQuery.Clarification.clarificationActionDtoToActionEntity(
    alreadyParsedActions: List<OnboardingActionEntity>
): OnboardingActionEntity =
    when (clarificationId) {
        "PROOF_OF_RESIDENCE" -> OnboardingActionEntity.ProofOfResidence(
            status = entityStatus(forceFailedWhenNew = true),
            clarificationId = clarificationId
        )

        "FIRST_CASH_IN" -> OnboardingActionEntity.FirstDeposit(
            status = entityStatus(forceFailedWhenNew = true),
            enabled = true,
            clarificationId = clarificationId
        )

        "SIGN_CONTRACT" -> OnboardingActionEntity.SignContracts(
            status = entityStatus(forceFailedWhenNew = true),
            clarificationId = clarificationId
        )

        "IDENTIFICATION_DOCUMENTS" -> {
            // The status and id come from this clarification, while the groups come from a
            // previously parsed action.
            val status = entityStatus(forceFailedWhenNew = true)
            val id = clarificationId
            // Reuse the document groups of an online identification parsed earlier, if any
            val onlineIdentification =
                alreadyParsedActions.firstOrNull { it is OnboardingActionEntity.OnlineIdentification }
            // If no OnlineIdentification was parsed before this one, the groups are an empty list,
            // never null.
            val groups =
                (onlineIdentification as? OnboardingActionEntity.OnlineIdentification)?.groups.orEmpty()

            OnboardingActionEntity.OnlineIdentification(status, id, groups)
        }

        else -> OnboardingActionEntity.Unknown()
    }

/**
 * NEW maps to FAILED when forceFailedWhenNew is true and to NEW otherwise; DONE maps to COMPLETED,
 * and every other status maps to UNKNOWN.
 */
private fun GetOnboardingActionsQuery.Clarification.entityStatus(forceFailedWhenNew: Boolean = false) =
    when (status) {
        ClarificationStatus.NEW ->
            if (forceFailedWhenNew) {
                OnboardingActionEntity.Status.FAILED
            } else {
                OnboardingActionEntity.Status.NEW
            }

        ClarificationStatus.DONE -> OnboardingActionEntity.Status.COMPLETED
        else -> OnboardingActionEntity.Status.UNKNOWN
    }

/**
 * Missing text or url becomes an empty string. The when is exhaustive over BodyElementType, so a
 * new element type needs its own branch here before this compiles.
 */
private fun GetOnboardingActionsQuery.Body.toBodyEntity() =
    when (elementType) {
        BodyElementType.HEADER -> ClarificationBodyEntity.Header(text.orEmpty())
        BodyElementType.TEXT -> ClarificationBodyEntity.Text(text.orEmpty())
        BodyElementType.LINK -> ClarificationBodyEntity.Link(text.orEmpty(), url.orEmpty())
        BodyElementType.ADDRESS -> ClarificationBodyEntity.Address(text.orEmpty())
        BodyElementType.UNKNOWN__ -> ClarificationBodyEntity.Unknown
    }
