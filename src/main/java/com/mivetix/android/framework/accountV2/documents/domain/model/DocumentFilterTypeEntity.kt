package com.mivetix.android.framework.accountV2.documents.domain.model

data class DocumentFilterTypeEntity(
    val name: String,
    val documentType: String,
    val operationType: String
) {
    // Equality only considers document and operation type, not the display name.
    override fun equals(other: Any?) = if (other is DocumentFilterTypeEntity) {
        documentType == other.documentType && operationType == other.operationType
    } else {
        false
    }

    /**
     * Built only from the fields equals compares, so equal types always share a hash.
     */
    override fun hashCode(): Int = documentType.hashCode() * operationType.hashCode()
}
