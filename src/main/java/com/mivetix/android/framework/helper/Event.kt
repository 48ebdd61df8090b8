package com.mivetix.android.framework.helper

/**
 * Wraps a value that should be handled once, such as an error to show. Events compare by
 * instance, so a new Event with an equal value still counts as a new occurrence.
 */
class Event<out T>(val value: T) {

    fun peekContent(): T = value

    fun <R> map(transform: (T) -> R): Event<R> = Event(transform(value))
}
