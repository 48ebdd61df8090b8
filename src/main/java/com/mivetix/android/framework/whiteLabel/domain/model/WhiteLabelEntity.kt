package com.mivetix.android.framework.whiteLabel.domain.model

/**
 * Constant names match WhiteLabelDto, which maps by name.
 */
enum class WhiteLabelEntity {
    POST_FINANCE,
    MIVETIX,
    UNKNOWN,
}
