package com.lanlazo.facialcapture.controller.api

import kotlinx.serialization.Serializable

/**
 * Image quality checks a frame must pass before it can be captured, given in ranked order in the
 * job settings.
 */
@Serializable
enum class IqaCheck {
    FACE_PRESENT,
    SINGLE_FACE,
    STRAIGHT_FACE,
    FACE_CLOSE_ENOUGH,
    FACE_WITHIN_BOUNDS,
    EYES_OPEN,
}
