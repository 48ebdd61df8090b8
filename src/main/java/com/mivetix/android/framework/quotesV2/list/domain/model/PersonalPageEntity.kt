package com.mivetix.android.framework.quotesV2.list.domain.model

/**
 * A page of quotes the user keeps on the information site, stored in a folder.
 */
data class PersonalPageEntity(
    val folderName: String,
    val pageIdentifier: String,
    val pageName: String,
)
