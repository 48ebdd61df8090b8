/*
 * Converts a nullable fraction to a percentage. For example, 0.456 gives 45.6, which rounds to 46;
 * null gives null, or 0 from toIntPercent.
 */
package com.mivetix.onboarding.misnap.extension

import kotlin.math.roundToInt

internal const val ONE_HUNDRED: Double = 100.0

internal fun Double?.toPercentOrNull(): Double? {
    return this?.times(ONE_HUNDRED)
}

internal fun Double?.toIntPercentOrNull(): Int? {
    return toPercentOrNull()?.roundToInt()
}

internal fun Double?.toIntPercent(): Int {
    return toIntPercentOrNull() ?: 0
}
