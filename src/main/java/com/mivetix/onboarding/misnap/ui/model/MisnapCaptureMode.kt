/*
 * The two ways a capture can be taken: automatically or manually.
 */
package com.mivetix.onboarding.misnap.ui.model

enum class MisnapCaptureMode {
    AUTO,
    MANUAL
}
