package com.mivetix.onboarding.presentation.ui.screen.base

/**
 * Used as a wrapper for data that represents an event.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun contentIfNotHandled(): T? {
        // Only the first call returns the content and marks it handled. Every later call returns
        // null.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun content(): T = content
}
