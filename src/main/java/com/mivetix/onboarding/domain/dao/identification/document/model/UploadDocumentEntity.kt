package com.mivetix.onboarding.domain.dao.identification.document.model

data class UploadDocumentEntity(val contentUriString: String, val category: DocumentCategoryEntity) {

    /**
     * This string is the form read back by toEntity. For example, "uri||SELFIE_ONLINE" gives the
     * URI "uri" and SELFIE_ONLINE.
     */
    override fun toString(): String {
        return contentUriString + SEPARATOR + category.name
    }

    companion object {
        private const val SEPARATOR = "||"

        /**
         * Rebuilds an entity from its [toString] form.
         * Throws an IllegalStateException if the category part is unknown.
         */
        fun toEntity(serialized: String): UploadDocumentEntity {
            // Without the separator, the whole string is used as both parts and must then be a
            // category name.
            val tempList = serialized.split(SEPARATOR)
            return UploadDocumentEntity(
                tempList.first(),
                DocumentCategoryEntity.toEntity(tempList.last())
            )
        }
    }
}
