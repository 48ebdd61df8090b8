/*
 * Builds analytics screen names for the onboarding flow. Each nested object or class passes fixed
 * text sections up to TrackerScreen, and screenName joins them into one label. Every group puts
 * the shared project prefix and its group name first, then the group's own section. The
 * companion's fromDestination maps a navigation destination id to one of these screens, or returns
 * null if the id is not listed.
 */
package com.mivetix.onboarding.presentation.ui.screen.base

import android.os.Bundle
import androidx.navigation.NavDestination
import com.mivetix.onboarding.presentation.R

/**
 * Represents each screen to be tracked.
 *
 * @property sections the list of string sections defining the screen name
 */
sealed class TrackerScreen(private vararg val sections: String?) {

    /**
     * The label is rebuilt on every access. Null sections are dropped, so they never produce
     * "null" text or a doubled separator. For example, ProofOfResidence.Success gives
     * "[Onboarding] - Proof of Residence - Task completed".
     */
    val screenName: String
        get() = sections.filterNotNull().joinToString(separator = SECTION_SEPARATOR)

    /**
     * The group name is fixed as the second section, so every subtype differs only by the section
     * passed in.
     */
    sealed class OnlineIdentification(section: String) :
        TrackerScreen(PROJECT_PREFIX, "Online identification", section) {

        object Selfie : OnlineIdentification("Selfie scan")

        object DocumentSelection : OnlineIdentification("document selection")
        object IdCardWarning : OnlineIdentification("ID Card source")
        object IdCardFrontPreview : OnlineIdentification("ID Card front preview")
        object IdCardBackPreview : OnlineIdentification("ID Card back preview")
        // The constant is inserted into the section text itself, so the result is the single
        // section "ID Card Task completed". There is no separator between the two words, unlike
        // ProofOfResidence.Success.
        object IdCardSuccess : OnlineIdentification("ID Card $STEP_TASK_COMPLETED")

        object PassportWarning : OnlineIdentification("Passport source")
        object PassportPreview : OnlineIdentification("Passport preview")
        object PassportSuccess : OnlineIdentification("Passport $STEP_TASK_COMPLETED")
        object PassportSignatureWarning : OnlineIdentification("Passport signature source")
        object PassportSignaturePreview : OnlineIdentification("Passport signature preview")
        object PassportSignatureSuccess : OnlineIdentification("Passport signature $STEP_TASK_COMPLETED")

        object SelfiePreview : OnlineIdentification("Selfie preview")
        object SelfieSuccess : OnlineIdentification("Selfie $STEP_TASK_COMPLETED")
    }

    sealed class ProofOfResidence(section: String) :
        TrackerScreen(PROJECT_PREFIX, "Proof of Residence", section) {
        object Instructions : ProofOfResidence(STEP_INSTRUCTIONS)
        /**
         * The section tracked for this screen is "preview", not its object name.
         */
        object UploadDocument : ProofOfResidence("preview")
        object Success : ProofOfResidence(STEP_TASK_COMPLETED)
    }

    /**
     * Contract.List shadows kotlin.collections.List inside this sealed class, so code nested here
     * must qualify the collection type.
     */
    sealed class Contract(section: String) : TrackerScreen(PROJECT_PREFIX, "Contract", section) {
        object List : Contract("list")
        object Preview : Contract("read and sign")
        object Disclaimer : Contract("confirm signature")
        object Success : Contract(STEP_TASK_COMPLETED)
    }

    sealed class FirstDeposit(section: String) :
        TrackerScreen(PROJECT_PREFIX, "First Deposit", section) {
        object Instructions : FirstDeposit(STEP_INSTRUCTIONS)
        object Validated : FirstDeposit("validated")
    }

    sealed class Clarification(section: String) :
        TrackerScreen(PROJECT_PREFIX, "Clarification", section) {
        object Instructions : Clarification(STEP_INSTRUCTIONS)
        object Success : Clarification(STEP_TASK_COMPLETED)
    }

    sealed class AdditionalQuestions(section: String) :
        TrackerScreen(PROJECT_PREFIX, "Additional Questions", section) {
        object Form : AdditionalQuestions("Form")
        object Error : AdditionalQuestions("Error")
        object Success : AdditionalQuestions(STEP_TASK_COMPLETED)
    }

    sealed class SignUp(section: String) : TrackerScreen(PROJECT_PREFIX, "SignUp", section) {
        object Welcome : SignUp("Welcome")
        object Password : SignUp("Set password")
        object Email : SignUp("Email")
        object ProcessingCompleted : SignUp("Processing completed")
        /**
         * Page and Link are classes rather than objects, so each call builds a new instance with a
         * caller-supplied name. Page("Terms") yields "[Onboarding] - SignUp - Page - Terms", which
         * has the same " - " text as the separator.
         */
        class Page(pageName: String) : SignUp("Page - $pageName")
        class Link(linkRedirection: String) : SignUp("Link - $linkRedirection")
    }

    companion object {

        /**
         * These constants are private to the companion, yet the nested constructors above can read
         * them because they sit inside TrackerScreen.
         */
        private const val PROJECT_PREFIX = "[Onboarding]"
        private const val SECTION_SEPARATOR = " - "
        private const val STEP_INSTRUCTIONS = "Instructions"
        private const val STEP_TASK_COMPLETED = "Task completed"

        /**
         * Only navDestination.id decides the result. Several screens are never returned here: the
         * preview and success steps of OnlineIdentification, AdditionalQuestions.Error,
         * SignUp.Page and SignUp.Link.
         */
        fun fromDestination(navDestination: NavDestination, arguments: Bundle?): TrackerScreen? {
            return when (navDestination.id) {
                R.id.fragment_id_selection -> OnlineIdentification.DocumentSelection
                R.id.fragment_selfie_scan -> OnlineIdentification.Selfie
                R.id.dialog_fragment_id_card_warning -> OnlineIdentification.IdCardWarning
                R.id.dialog_fragment_passport_warning -> OnlineIdentification.PassportWarning
                R.id.dialog_fragment_passport_signature_warning -> OnlineIdentification.PassportSignatureWarning

                R.id.fragment_proof_of_residence_instructions -> ProofOfResidence.Instructions
                R.id.fragment_upload_document -> ProofOfResidence.UploadDocument
                R.id.fragment_proof_of_residence_success -> ProofOfResidence.Success

                R.id.fragment_contract_list -> Contract.List
                R.id.fragment_contract_preview -> Contract.Preview
                R.id.fragment_contract_disclaimer -> Contract.Disclaimer
                R.id.fragment_contract_success -> Contract.Success

                R.id.fragment_first_deposit_instructions -> FirstDeposit.Instructions
                // The details destination is tracked under the "validated" section.
                R.id.fragment_first_deposit_details -> FirstDeposit.Validated

                R.id.fragment_clarification -> Clarification.Instructions
                R.id.fragment_clarification_success -> Clarification.Success

                // The web view destination is reported as the Form screen.
                R.id.fragment_additional_questions_webview -> AdditionalQuestions.Form
                R.id.fragment_additional_questions_success -> AdditionalQuestions.Success

                R.id.fragment_sign_up_welcome -> SignUp.Welcome
                R.id.fragment_sign_up_password -> SignUp.Password
                R.id.fragment_sign_up_email -> SignUp.Email
                R.id.fragment_sign_up_processing -> SignUp.ProcessingCompleted

                else -> null
            }
        }
    }
}
