package com.mivetix.android.framework.advisory.root.data.model

/**
 * Whether the client may use the investment inspiration and whether they have opted in by
 * answering its questionnaire; a missing flag counts as false.
 */
data class AdvisoryStatusDto(
    val eligible: Boolean?,
    val optedIn: Boolean?,
)
