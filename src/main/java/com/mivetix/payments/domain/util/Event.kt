package com.mivetix.payments.domain.util

/**
 * Wraps a one-shot value: only the first contentIfNotHandled call gets it, and later calls get
 * null.
 */
open class Event<out T>(
    private val content: T,
) {
    var hasBeenHandled = false
        private set

    /**
     * Returns the content and prevents its use again.
     */
    fun contentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun contentIfNotHandled(action: (content: T) -> Unit) {
        contentIfNotHandled()?.let { action(it) }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun content(): T = content
}
