package com.mivetix.onboarding.presentation.ui.view.alert

/**
 * Enum classes for AlertType.
 *
 * This class defines various types of alerts that can be displayed, such as error, warning, info, success, and default.
 *
 * @property ERROR Represents an error alert.
 * @property WARNING Represents a warning alert.
 * @property INFO Represents an info alert.
 * @property SUCCESS Represents a success alert.
 * @property DEFAULT Represents a default alert.
 */
enum class AlertType {
    /**
     * Entries are declared in this order, so reordering them changes each ordinal and any
     * comparison by ordinal.
     */
    ERROR,
    WARNING,
    INFO,
    SUCCESS,
    DEFAULT
}
