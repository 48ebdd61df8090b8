/*
 * Domain list of message texts, with a visibility flag and a count computed once at construction.
 */
package com.mivetix.android.framework.accountV2.globalCommunications.domain.model

data class GlobalCommunicationsEntity(
    val messages: List<String>
) {
    val showGlobalCommunications: Boolean = messages.isNotEmpty()

    val numberOfMessages = messages.size
}
