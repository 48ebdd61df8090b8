/*
 * Declares the error message texts the data layer builds for each failure kind. Some methods take
 * a path, URI, category or message to include.
 */
package com.mivetix.onboarding.data.provider

import com.mivetix.onboarding.data.dto.DocumentCategoryDto

interface ExceptionMessageProvider {
    fun internalServer(): String
    fun mimeTypeUnresolved(path: String?): String
    fun notFound(): String
    fun fake(): String
    fun badRequest(): String
    fun generic(message: String?): String
    fun forbidden(): String
    fun fileNotFound(): String
    fun emptyContentUri(): String
    fun mimeTypeNotSupportedForCategory(category: DocumentCategoryDto): String
    fun invalidContentUri(contentUri: String): String
    fun clarificationNotSubmitted(): String
}
