package com.mivetix.cards.presentation.util

/**
 * A one-off value exposed through state: each new Event is a new object, so the same value sent
 * twice is seen twice. Only the first read of value gets it; later reads get null.
 */
class Event<out T>(private val content: T) {
    private var hasBeenHandled = false

    val value: T?
        get() = if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
