/*
 * Names the document entries an account overview can list; DOCUMENTS is its only value.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

enum class AccountOverviewDocumentEntity {
    DOCUMENTS,
}
