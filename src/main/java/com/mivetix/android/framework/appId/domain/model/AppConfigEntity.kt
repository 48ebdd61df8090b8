/*
 * Domain form: message is never null and mid is null when none was assigned.
 */
package com.mivetix.android.framework.appId.domain.model

data class AppConfigEntity(
    val autoRefresh: Boolean,
    val blocked: Boolean,
    val count: Int,
    val message: String,
    val mid: String?,
    val sid: String?
)
