package com.lanlazo.facialcapture.controller.api

/**
 * What the user is asked to do during a facial capture. NONE: nothing more, the capture can end.
 */
enum class UserAction {
    NONE,
    HOLD_STILL,
    NO_FACE,
    MULTIPLE_FACES,
    STRAIGHTEN_FACE,
    FACE_TOO_FAR,
    FACE_TOO_CLOSE,
    OPEN_EYES,
    SMILE,
    STOP_SMILE,
}
