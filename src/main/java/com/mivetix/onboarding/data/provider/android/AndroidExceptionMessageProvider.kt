/*
 * Supplies the user-facing text of each onboarding exception from the app's string resources
 * through the given Context, so the text follows the app's current language. Messages that carry
 * details pass them as format arguments of the resource string.
 */
package com.mivetix.onboarding.data.provider.android

import android.content.Context
import com.mivetix.onboarding.data.R
import com.mivetix.onboarding.data.dto.DocumentCategoryDto
import com.mivetix.onboarding.data.provider.ExceptionMessageProvider

/**
 * [ExceptionMessageProvider] reading the messages from the app's string resources.
 */
internal class AndroidExceptionMessageProvider(private val context: Context) : ExceptionMessageProvider {

    override fun internalServer(): String = context.getString(R.string.onboarding_exception_internal_server)

    /**
     * A null path is formatted as an empty string rather than the text null.
     */
    override fun mimeTypeUnresolved(path: String?): String =
        context.getString(R.string.onboarding_exception_mime_type_unresolved, path.orEmpty())

    override fun notFound(): String = context.getString(R.string.onboarding_exception_not_found)

    override fun fake(): String = context.getString(R.string.onboarding_exception_fake)

    override fun badRequest(): String = context.getString(R.string.onboarding_exception_bad_request)

    /**
     * toOnboardingException uses this for a GraphQL error without a known code, passing that
     * error's message.
     */
    override fun generic(message: String?): String =
        context.getString(R.string.onboarding_exception_generic, message.orEmpty())

    override fun forbidden(): String = context.getString(R.string.onboarding_exception_forbidden)

    override fun fileNotFound(): String = context.getString(R.string.onboarding_exception_file_not_found)

    override fun emptyContentUri(): String = context.getString(R.string.onboarding_exception_empty_content_uri)

    /**
     * The category is first mapped to the resource of its title, and that text becomes the
     * argument of the not-supported message.
     */
    override fun mimeTypeNotSupportedForCategory(category: DocumentCategoryDto): String =
        context.getString(R.string.onboarding_exception_mime_type_not_supported, context.getString(category.title()))

    /** The document's name as the screens show it. */
    private fun DocumentCategoryDto.title(): Int = when (this) {
        // The front and the back of the ID card share one title, so the message does not say which
        // side was meant. With no else branch, a new DocumentCategoryDto constant stops this when
        // from compiling until it gets a title.
        DocumentCategoryDto.ID_CARD_FRONT_ONLINE, DocumentCategoryDto.ID_CARD_BACK_ONLINE ->
            R.string.onboarding_document_selection_type_id_card
        DocumentCategoryDto.PASSPORT_ONLINE -> R.string.onboarding_document_selection_type_passport
        DocumentCategoryDto.PASSPORT_SIGNATURE_ONLINE -> R.string.onboarding_document_selection_type_passport_signature
        // The selfie has no title of its own and is named by the online identification action.
        DocumentCategoryDto.SELFIE_ONLINE -> R.string.onboarding_action_online_identification
        // Proof of residence and additional documents reuse the header titles of their screens.
        DocumentCategoryDto.PROOF_OF_RESIDENCE -> R.string.onboarding_proof_of_residence_instructions_header_title
        DocumentCategoryDto.ADDITIONAL -> R.string.onboarding_clarification_header_title
    }

    /**
     * The content URI is put into the message exactly as given.
     */
    override fun invalidContentUri(contentUri: String): String =
        context.getString(R.string.onboarding_exception_invalid_content_uri, contentUri)

    override fun clarificationNotSubmitted(): String =
        context.getString(R.string.onboarding_exception_clarification_not_submitted)
}
