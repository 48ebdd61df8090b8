package com.mivetix.cards.presentation.util

/**
 * A one-off value exposed through state: each new Event is a new object, so the same value sent
 * twice is seen twice.
 */
class Event<out T>(val value: T)
