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

    override fun mimeTypeUnresolved(path: String?): String =
        context.getString(R.string.onboarding_exception_mime_type_unresolved, path.orEmpty())

    override fun notFound(): String = context.getString(R.string.onboarding_exception_not_found)

    override fun fake(): String = context.getString(R.string.onboarding_exception_fake)

    override fun badRequest(): String = context.getString(R.string.onboarding_exception_bad_request)

    override fun generic(message: String?): String =
        context.getString(R.string.onboarding_exception_generic, message.orEmpty())

    override fun forbidden(): String = context.getString(R.string.onboarding_exception_forbidden)

    override fun fileNotFound(): String = context.getString(R.string.onboarding_exception_file_not_found)

    override fun emptyContentUri(): String = context.getString(R.string.onboarding_exception_empty_content_uri)

    override fun mimeTypeNotSupportedForCategory(category: DocumentCategoryDto): String =
        context.getString(R.string.onboarding_exception_mime_type_not_supported, category.name)

    override fun invalidContentUri(contentUri: String): String =
        context.getString(R.string.onboarding_exception_invalid_content_uri, contentUri)

    override fun clarificationNotSubmitted(): String =
        context.getString(R.string.onboarding_exception_clarification_not_submitted)
}
