/*
 * True when any argument element is in the receiver; an empty argument gives false.
 */
package com.mivetix.onboarding.presentation.extension

internal fun Collection<*>.containsAny(elements: Collection<*>): Boolean {
    return elements.any { this.contains(it) }
}
