/*
 * Models the onboarding steps as a closed hierarchy: every action carries a Status, an optional
 * clarification id and an optional estimated duration, and a when over the subclasses can be
 * exhaustive. Clarification groups the customer-care, question, upload, combined and post
 * variants, which share a title and optional bodies. The other subclasses are single steps, some
 * with extra data such as document groups, deposit flags or question parameters. Each subclass
 * reports an empty exceptions list.
 */
package com.mivetix.onboarding.domain.common.model

import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentGroupEntity
import com.mivetix.onboarding.domain.exception.OnboardingException
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.domain.model.PartialEntity

/**
 * Subclasses pass status up and may leave clarificationId and estimatedDuration null; only
 * ProofOfResidence and OnlineIdentification set a duration, 1 and 5.
 */
sealed class OnboardingActionEntity(
    val status: Status,
    open val clarificationId: String? = null,
    val estimatedDuration: Int? = null
): PartialEntity {

    /**
     * UNKNOWN is the status that Unknown always carries; the other subclasses receive theirs from
     * callers.
     */
    enum class Status {
        NEW,
        IN_PROGRESS,
        COMPLETED,
        FAILED,
        UNKNOWN
    }

    /**
     * Clarification does not forward its id to the base constructor, so the base field stays null
     * and the override at the end of this class supplies the non-null value.
     */
    sealed class Clarification(
        clarificationId: String,
        val title: String,
        val bodies: List<ClarificationBodyEntity>? = null,
        status: Status
    ): OnboardingActionEntity(status = status) {

        /**
         * CallCustomerCare fixes bodies to null; the other variants default to null but may carry
         * them.
         */
        class CallCustomerCare(
            clarificationId: String,
            title: String,
            status: Status
        ): Clarification(
            clarificationId = clarificationId,
            title = title,
            bodies = null,
            status = status
        ) {
            /**
             * exceptions is declared by PartialEntity, since the base class only implements that
             * interface; every subclass here returns an empty list.
             */
            override val exceptions: List<OnboardingException>
                get() = emptyList()
        }

        class Questions(
            clarificationId: String,
            title: String,
            status: Status,
            bodies: List<ClarificationBodyEntity>? = null
        ): Clarification(
            clarificationId = clarificationId,
            title = title,
            bodies = bodies,
            status = status
        ) {
            override val exceptions: List<OnboardingException>
                get() = emptyList()
        }

        class Upload(
            clarificationId: String,
            title: String,
            status: Status,
            bodies: List<ClarificationBodyEntity>? = null
        ): Clarification(
            clarificationId = clarificationId,
            title = title,
            bodies = bodies,
            status = status
        ) {
            override val exceptions: List<OnboardingException>
                get() = emptyList()
        }

        class QuestionsUpload(
            clarificationId: String,
            title: String,
            status: Status,
            bodies: List<ClarificationBodyEntity>? = null
        ): Clarification(
            clarificationId = clarificationId,
            title = title,
            bodies = bodies,
            status = status
        ) {
            override val exceptions: List<OnboardingException>
                get() = emptyList()
        }

        class Post(
            clarificationId: String,
            title: String,
            status: Status,
            bodies: List<ClarificationBodyEntity>? = null
        ): Clarification(
            clarificationId = clarificationId,
            title = title,
            bodies = bodies,
            status = status
        ) {
            override val exceptions: List<OnboardingException>
                get() = emptyList()
        }

        /**
         * Reading clarificationId on any Clarification returns this constructor value, e.g.
         * Questions("q1", ...) gives "q1" rather than the base default null.
         */
        override val clarificationId: String = clarificationId
    }

    class ProofOfResidence(
        status: Status,
        clarificationId: String? = null
    ): OnboardingActionEntity(
        status = status,
        clarificationId = clarificationId,
        estimatedDuration = 1,
    ) {
        override val exceptions: List<OnboardingException>
            get() = emptyList()
    }

    /**
     * groups defaults to an empty list rather than null, so callers can iterate without a null
     * check.
     */
    class OnlineIdentification(
        status: Status,
        clarificationId: String? = null,
        val groups: List<DocumentGroupEntity> = listOf(),
    ): OnboardingActionEntity(
        status = status,
        clarificationId = clarificationId,
        estimatedDuration = 5
    ) {
        override val exceptions: List<OnboardingException>
            get() = emptyList()
    }

    class SignContracts(
        status: Status,
        clarificationId: String? = null
    ): OnboardingActionEntity(
        status = status,
        clarificationId = clarificationId,
    ) {
        override val exceptions: List<OnboardingException>
            get() = emptyList()
    }

    /**
     * pathCompleted and enabled both default to false when callers omit them.
     */
    class FirstDeposit(
        status: Status,
        val pathCompleted: Boolean = false,
        val enabled: Boolean = false,
        clarificationId: String? = null
    ): OnboardingActionEntity(
        status = status,
        clarificationId = clarificationId,
    ) {
        override val exceptions: List<OnboardingException>
            get() = emptyList()
    }

    /**
     * param may be null, and is null by default.
     */
    class AdditionalQuestions(
        status: Status,
        clarificationId: String? = null,
        val param: AdditionalQuestionsParamEntity? = null
    ): OnboardingActionEntity(
        status = status,
        clarificationId = clarificationId,
    ) {
        override val exceptions: List<OnboardingException>
            get() = emptyList()
    }

    /**
     * Unknown takes no arguments and always has status UNKNOWN, with null clarificationId and
     * estimatedDuration.
     */
    class Unknown():
        OnboardingActionEntity(
            status = Status.UNKNOWN,
        ) {
        override val exceptions: List<OnboardingException>
            get() = emptyList()
    }

}
