/*
 * Usage kinds counted toward a rating prompt; the names must match RatingPromptEventDto.Type.
 */
package com.mivetix.android.framework.ratingPrompt.domain.model

enum class RatingPromptEventEntity {
    TRADE,
    LOGIN,
    APP_LAUNCH,
}
