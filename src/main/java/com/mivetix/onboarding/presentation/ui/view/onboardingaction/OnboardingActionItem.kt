/*
 * Turns domain onboarding action entities into list items for the onboarding screen, and opens the
 * matching screen when an item is tapped. fromEntity first maps the entity status to the UI
 * Status. It then clears the estimated duration for completed actions, picks the message string
 * through resolveMessage, and builds the subclass that matches the entity type. Each subclass
 * works out its enabled state, icon visibility and extra action title from its status and
 * constructor data. launchActivity dispatches on the subclass to a private starter in the
 * companion, and most starters do nothing when the item is already completed.
 */
package com.mivetix.onboarding.presentation.ui.view.onboardingaction

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.mivetix.onboarding.domain.common.model.OnboardingActionEntity
import com.mivetix.onboarding.domain.dao.clarification.model.AdditionalQuestionsParamEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.additionalquestions.AdditionalQuestionsActivity
import com.mivetix.onboarding.presentation.ui.screen.clarification.ClarificationActivity
import com.mivetix.onboarding.presentation.ui.screen.contract.ContractActivity
import com.mivetix.onboarding.presentation.ui.screen.firstdeposit.FirstDepositActivity
import com.mivetix.onboarding.presentation.ui.screen.onlineidentification.OnlineIdentificationActivity
import com.mivetix.onboarding.presentation.ui.screen.proofofresidence.ProofOfResidenceActivity
import com.mivetix.onboarding.presentation.ui.theme.done
import com.mivetix.onboarding.presentation.ui.theme.doneBackground
import com.mivetix.onboarding.presentation.ui.theme.errorBackground
import com.mivetix.onboarding.presentation.ui.theme.info
import com.mivetix.onboarding.presentation.ui.theme.infoBackground
import com.mivetix.onboarding.presentation.ui.theme.warning
import com.mivetix.onboarding.presentation.ui.theme.warningBackground

/**
 * Base for every onboarding row. The title and message are Android string resource ids, except
 * that Clarification passes 0 as its title id and carries readable text in clarificationTitle.
 * enabled and isIconDisplayed default to true, and each subclass narrows them from its own status.
 */
sealed class OnboardingActionItem(
    val titleStringRes: Int,
    val messageStringRes: Int,
    val status: Status,
    val enabled: Boolean = true,
    val isIconDisplayed: Boolean = true,
    val extractActionTitleRes: Int? = null,
    val estimatedDuration: Int? = null,
    open val clarificationId: String? = null,
    val clarificationTitle: String = ""
) {
    enum class Status(
        val iconDrawableRes: Int,
        val contentDescriptionStringRes: Int
    ) {
        NEW(
            R.drawable.onboarding_ic_arrow,
            R.string.onboarding_content_description_icon_arrow
        ),
        IN_PROGRESS(
            R.drawable.mivetix_alert_info,
            R.string.onboarding_content_description_icon_pending
        ),
        COMPLETED(
            R.drawable.mivetix_alert_success,
            R.string.onboarding_content_description_icon_done
        ),
        FAILED(
            R.drawable.mivetix_alert_warning,
            R.string.onboarding_content_description_icon_failed
        ),
        UNKNOWN(
            R.drawable.mivetix_alert_error,
            R.string.onboarding_content_description_icon_error
        );

        /**
         * NEW is the only status whose foreground comes from a plain colour resource; every other
         * status uses a theme colour extension.
         */
        val color: Color
            @Composable get() = when (this) {
                NEW -> colorResource(id = R.color.mivetix_core_02)
                COMPLETED -> MaterialTheme.colors.done
                IN_PROGRESS -> MaterialTheme.colors.info
                FAILED -> MaterialTheme.colors.warning
                UNKNOWN -> MaterialTheme.colors.error
            }

        /**
         * NEW gets a transparent background, so a fresh item shows no tinted state background,
         * while every other status gets a themed tint.
         */
        val backgroundColor: Color
            @Composable get() = when (this) {
                NEW -> Color.Transparent
                COMPLETED -> MaterialTheme.colors.doneBackground
                IN_PROGRESS -> MaterialTheme.colors.infoBackground
                FAILED -> MaterialTheme.colors.warningBackground
                UNKNOWN -> MaterialTheme.colors.errorBackground
            }
    }

    /**
     * The when covers every sealed subclass and smart-casts this, so each starter receives its
     * concrete type. Unknown has an empty branch, so tapping an unknown item does nothing.
     */
    fun launchActivity(context: Context) {
        when (this) {
            is SignContracts -> startContractActivity(context, this)
            is FirstDeposit -> startFirstDepositActivity(context, this)
            is OnlineIdentification -> startDocumentSelectionActivity(context, this)
            is ProofOfResidence -> startProofOfResidenceActivity(context, this)
            is AdditionalQuestions -> startAdditionalQuestionsActivity(context, this)
            is Clarification -> startClarificationActivity(context, this)
            is Unknown -> {}
        }
    }

    /**
     * Unlike the other subclasses, enabled defaults to false here. Both the enabled state and the
     * icon need the caller's flag to be true and the status to be known. For example, flag true
     * with FAILED gives enabled true and the icon shown; flag true with UNKNOWN gives both false.
     * The account-info extra action depends only on pathCompleted, not on status. clarificationId
     * overrides the base property, so reads return this value rather than the base default of
     * null.
     */
    internal class FirstDeposit(
        titleStringRes: Int,
        messageStringRes: Int,
        status: Status,
        estimatedDuration: Int?,
        enabled: Boolean = false,
        val pathCompleted: Boolean = false,
        override val clarificationId: String? = null
    ) : OnboardingActionItem(
        titleStringRes = titleStringRes,
        messageStringRes = messageStringRes,
        status = status,
        enabled = enabled && status != Status.UNKNOWN,
        isIconDisplayed = enabled && status != Status.UNKNOWN,
        extractActionTitleRes = if (pathCompleted) R.string.onboarding_action_account_info else null,
        estimatedDuration = estimatedDuration
    )

    /**
     * The item is enabled for any known status. The icon keeps the base default and is always
     * displayed.
     */
    internal class OnlineIdentification(
        titleStringRes: Int,
        messageStringRes: Int,
        status: Status,
        estimatedDuration: Int?,
        override val clarificationId: String? = null
    ) : OnboardingActionItem(
        titleStringRes = titleStringRes,
        messageStringRes = messageStringRes,
        status = status,
        enabled = status != Status.UNKNOWN,
        estimatedDuration = estimatedDuration
    )

    /**
     * Same enabled rule as OnlineIdentification. Its clarificationId is forwarded to the
     * proof-of-residence screen on launch.
     */
    internal class ProofOfResidence(
        titleStringRes: Int,
        messageStringRes: Int,
        status: Status,
        estimatedDuration: Int?,
        override val clarificationId: String? = null
    ) : OnboardingActionItem(
        titleStringRes = titleStringRes,
        messageStringRes = messageStringRes,
        status = status,
        enabled = status != Status.UNKNOWN,
        estimatedDuration = estimatedDuration
    )

    /**
     * Only a COMPLETED contract item gets the download-contracts extra action title. Other
     * statuses leave it null.
     */
    internal class SignContracts(
        titleStringRes: Int,
        messageStringRes: Int,
        status: Status,
        estimatedDuration: Int?,
        override val clarificationId: String? = null
    ) : OnboardingActionItem(
        titleStringRes = titleStringRes,
        messageStringRes = messageStringRes,
        status = status,
        enabled = status != Status.UNKNOWN,
        extractActionTitleRes = if (status == Status.COMPLETED) R.string.onboarding_action_download_contracts else null,
        estimatedDuration = estimatedDuration
    )

    /**
     * param may be null. It is forwarded unchanged, together with clarificationId, to the
     * additional-questions screen.
     */
    internal class AdditionalQuestions(
        titleStringRes: Int,
        messageStringRes: Int,
        status: Status,
        estimatedDuration: Int?,
        val param: AdditionalQuestionsParamEntity?,
        override val clarificationId: String? = null,
    ) : OnboardingActionItem(
        titleStringRes = titleStringRes,
        messageStringRes = messageStringRes,
        status = status,
        enabled = status != Status.UNKNOWN,
        estimatedDuration = estimatedDuration
    )

    /**
     * titleStringRes is 0, which is never a valid Android resource id, so the readable title is
     * the free text in clarificationTitle. enabled keeps the base default of true whatever the
     * status, including UNKNOWN.
     */
    internal class Clarification(
        title: String,
        messageStringRes: Int,
        status: Status,
        clarificationId: String
    ) : OnboardingActionItem(
        titleStringRes = 0,
        messageStringRes = messageStringRes,
        status = status,
        clarificationTitle = title
    ) {
        // Declared in the body because the constructor takes a non-null String, while the
        // overridden base property is nullable.
        override val clarificationId: String? = clarificationId
    }

    /**
     * Always disabled, whatever its status. The icon keeps the base default of displayed.
     */
    internal class Unknown(
        titleStringRes: Int,
        messageStringRes: Int,
        status: Status
    ) : OnboardingActionItem(
        titleStringRes = titleStringRes,
        messageStringRes = messageStringRes,
        status = status,
        enabled = false
    )

    companion object {
        /**
         * Only NEW and IN_PROGRESS reach the block. COMPLETED, FAILED and UNKNOWN get the shared
         * strings from resolveMessage.
         */
        private fun getContractMessage(
            entity: OnboardingActionEntity.SignContracts
        ): Int = resolveMessage(entity.status) {
            R.string.onboarding_action_description_sign_contracts
        }

        /**
         * Passes hasCustomFailedMessage = true, so FAILED also reaches the block. FAILED gives the
         * first-deposit failed text, IN_PROGRESS gives the in-progress text, and NEW falls to the
         * default description.
         */
        private fun getFirstDepositMessage(
            entity: OnboardingActionEntity.FirstDeposit
        ): Int = resolveMessage(entity.status, true) {
            when (it) {
                // This branch is reachable only because of the custom-failed flag above. Without
                // it, FAILED would get the generic failed string.
                OnboardingActionEntity.Status.FAILED -> R.string.onboarding_action_description_first_deposit_failed
                OnboardingActionEntity.Status.IN_PROGRESS -> R.string.onboarding_action_description_first_deposit_in_progress
                else -> R.string.onboarding_action_description_first_deposit
            }
        }

        private fun getIdentificationMessage(
            entity: OnboardingActionEntity.OnlineIdentification
        ): Int = resolveMessage(entity.status) {
            R.string.onboarding_action_description_online_identification
        }

        private fun getProofOfResidenceMessage(
            entity: OnboardingActionEntity.ProofOfResidence
        ): Int = resolveMessage(entity.status) {
            R.string.onboarding_action_description_proof_of_residence
        }

        /**
         * IN_PROGRESS gets its own text and NEW gets the default description. FAILED uses the
         * generic failed string, because no custom-failed flag is passed.
         */
        private fun getAdditionalQuestionsMessage(
            entity: OnboardingActionEntity.AdditionalQuestions
        ): Int = resolveMessage(entity.status) {
            when (it) {
                OnboardingActionEntity.Status.IN_PROGRESS -> R.string.onboarding_action_description_additional_questions_in_progress
                else -> R.string.onboarding_action_description_additional_questions
            }
        }

        /**
         * The subtype message is chosen before the status is looked at. The when is exhaustive
         * over the sealed clarification subtypes, so adding a new subtype will not compile until
         * it gets a string here.
         */
        private fun getClarificationMessageStringRes(
            clarification: OnboardingActionEntity.Clarification
        ): Int {
            val messageStringRes = when (clarification) {
                is OnboardingActionEntity.Clarification.Upload -> R.string.onboarding_action_item_clarification_upload_message
                is OnboardingActionEntity.Clarification.Post -> R.string.onboarding_action_item_clarification_post_message
                is OnboardingActionEntity.Clarification.CallCustomerCare -> R.string.onboarding_action_item_clarification_call_customer_care_message
                is OnboardingActionEntity.Clarification.Questions -> R.string.onboarding_action_item_clarification_questions_message
                is OnboardingActionEntity.Clarification.QuestionsUpload -> R.string.onboarding_action_item_clarification_questions_upload_message
            }

            // resolveMessage still overrides the subtype message for COMPLETED, FAILED and
            // UNKNOWN. Only NEW and IN_PROGRESS keep messageStringRes.
            return resolveMessage(clarification.status) {
                when (it) {
                    OnboardingActionEntity.Status.COMPLETED -> R.string.onboarding_action_description_completed
                    else -> messageStringRes
                }
            }
        }

        /**
         * Shared status-to-message rule. COMPLETED and UNKNOWN always map to common strings.
         * FAILED maps to the common failed string unless hasCustomFailedMessage is set. Every
         * other status calls block once with the status and returns its result.
         */
        private fun resolveMessage(
            status: OnboardingActionEntity.Status,
            hasCustomFailedMessage: Boolean = false,
            block: (OnboardingActionEntity.Status) -> Int
        ) = when (status) {
            OnboardingActionEntity.Status.COMPLETED -> R.string.onboarding_action_description_completed
            OnboardingActionEntity.Status.FAILED -> {
                if (hasCustomFailedMessage) {
                    block(status)
                } else {
                    R.string.onboarding_action_description_failed
                }
            }

            OnboardingActionEntity.Status.UNKNOWN -> R.string.onboarding_action_description_unknown
            else -> block(status)
        }

        /**
         * A one-to-one mapping between the domain and UI enums. As an exhaustive expression with
         * no else, it stops compiling if the domain enum gains a constant that is not mapped here.
         */
        private fun fromEntityStatus(status: OnboardingActionEntity.Status): Status = when (status) {
            OnboardingActionEntity.Status.COMPLETED -> Status.COMPLETED
            OnboardingActionEntity.Status.FAILED -> Status.FAILED
            OnboardingActionEntity.Status.UNKNOWN -> Status.UNKNOWN
            OnboardingActionEntity.Status.NEW -> Status.NEW
            OnboardingActionEntity.Status.IN_PROGRESS -> Status.IN_PROGRESS
        }

        /**
         * Single entry point from domain to UI. The status is converted once and shared by all
         * branches. Each branch builds its subclass from the entity fields after a smart cast,
         * with the message resolved from the entity's domain status.
         */
        fun fromEntity(
            entity: OnboardingActionEntity
        ): OnboardingActionItem = fromEntityStatus(entity.status)
            .let { status ->
                val estimatedDuration = when (status) {
                    // A completed action shows no remaining time. A COMPLETED entity with duration
                    // 5 gives null, while IN_PROGRESS with 5 keeps 5.
                    Status.COMPLETED -> null
                    else -> entity.estimatedDuration
                }

                // Entity types without a dedicated branch fall to else and become Unknown. They
                // keep their mapped status, so the status icon and colours still reflect the
                // entity.
                when (entity) {
                    is OnboardingActionEntity.SignContracts -> SignContracts(
                        titleStringRes = R.string.onboarding_action_sign_contracts,
                        messageStringRes = getContractMessage(entity),
                        status = status,
                        estimatedDuration = estimatedDuration,
                        clarificationId = entity.clarificationId
                    )

                    is OnboardingActionEntity.FirstDeposit -> FirstDeposit(
                        titleStringRes = R.string.onboarding_action_first_deposit,
                        messageStringRes = getFirstDepositMessage(entity),
                        status = status,
                        estimatedDuration = estimatedDuration,
                        enabled = entity.enabled,
                        pathCompleted = entity.pathCompleted,
                        clarificationId = entity.clarificationId
                    )

                    is OnboardingActionEntity.OnlineIdentification -> OnlineIdentification(
                        titleStringRes = R.string.onboarding_action_online_identification,
                        messageStringRes = getIdentificationMessage(entity),
                        status = status,
                        estimatedDuration = estimatedDuration,
                        clarificationId = entity.clarificationId,
                    )

                    is OnboardingActionEntity.ProofOfResidence -> ProofOfResidence(
                        titleStringRes = R.string.onboarding_action_proof_of_residence,
                        messageStringRes = getProofOfResidenceMessage(entity),
                        status = status,
                        estimatedDuration = estimatedDuration,
                        clarificationId = entity.clarificationId,
                    )

                    is OnboardingActionEntity.AdditionalQuestions -> AdditionalQuestions(
                        titleStringRes = R.string.onboarding_action_additional_questions,
                        messageStringRes = getAdditionalQuestionsMessage(entity),
                        status = status,
                        estimatedDuration = estimatedDuration,
                        param = entity.param,
                        clarificationId = entity.clarificationId,
                    )

                    is OnboardingActionEntity.Clarification -> Clarification(
                        title = entity.title,
                        clarificationId = entity.clarificationId,
                        messageStringRes = getClarificationMessageStringRes(entity),
                        status = status
                    )

                    else -> Unknown(
                        titleStringRes = R.string.onboarding_action_unknown,
                        messageStringRes = R.string.onboarding_action_description_unknown,
                        status = status
                    )
                }
            }

        /**
         * Unlike the other starters, this opens the contract screen for any status, COMPLETED
         * included, passing clarificationId.
         */
        private fun startContractActivity(context: Context, item: SignContracts) {
            context.startActivity(
                ContractActivity.newIntent(context, item.clarificationId)
            )
        }

        /**
         * A completed deposit opens nothing. Otherwise the screen receives pathCompleted and the
         * UI status.
         */
        private fun startFirstDepositActivity(context: Context, item: FirstDeposit) {
            if (item.status != Status.COMPLETED) {
                context.startActivity(
                    FirstDepositActivity.newIntent(context, item.pathCompleted, item.status)
                )
            }
        }

        /**
         * A completed identification opens nothing. The intent carries only the context and no
         * item data.
         */
        private fun startDocumentSelectionActivity(context: Context, item: OnlineIdentification) {
            if (item.status != Status.COMPLETED) {
                context.startActivity(
                    OnlineIdentificationActivity.newIntent(context)
                )
            }
        }

        /**
         * Skips navigation when completed. Otherwise it passes clarificationId, which may be null.
         */
        private fun startProofOfResidenceActivity(context: Context, item: ProofOfResidence) {
            if (item.status != Status.COMPLETED) {
                context.startActivity(
                    ProofOfResidenceActivity.newIntent(context, item.clarificationId)
                )
            }
        }

        /**
         * Skips navigation when completed. Otherwise it forwards both the nullable param and
         * clarificationId.
         */
        private fun startAdditionalQuestionsActivity(context: Context, item: AdditionalQuestions) {
            if (item.status != Status.COMPLETED) {
                context.startActivity(
                    AdditionalQuestionsActivity.newIntent(context, item.param, item.clarificationId)
                )
            }
        }

        /**
         * Skips navigation when completed. The id passed here is always the non-null value given
         * to the Clarification constructor.
         */
        private fun startClarificationActivity(context: Context, item: Clarification) {
            if (item.status != Status.COMPLETED) {
                context.startActivity(
                    ClarificationActivity.newIntent(context, item.clarificationId)
                )
            }
        }
    }
}
