/*
 * Serializable record of a document's numeric id, with a nullable file name and category string.
 */
package com.mivetix.onboarding.domain.dao.identification.document.model

import java.io.Serializable

data class DocumentEntity(
    val documentId: Long,
    val fileName: String?,
    val category: String?
) : Serializable {
    private companion object {
        private const val serialVersionUID: Long = 1L
    }
}
