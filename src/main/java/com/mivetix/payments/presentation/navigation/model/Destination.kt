package com.mivetix.payments.presentation.navigation.model

/**
 * Navigation destinations are plain value classes (or objects).
 */
interface Destination {
    /**
     * Not a start destination: toStartDestination throws IllegalArgumentException for it.
     */
    object Up : Destination
}
