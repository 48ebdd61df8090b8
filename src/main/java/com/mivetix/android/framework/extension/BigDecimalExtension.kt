package com.mivetix.android.framework.extension

import androidx.annotation.DrawableRes
import com.mivetix.android.framework.R
import java.math.BigDecimal

/** Equal to zero whatever the scale (0.00 counts). */
fun BigDecimal.isZero(): Boolean = signum() == 0

/** Below zero; null is not. */
fun BigDecimal?.isStrictlyNegative(): Boolean = this != null && signum() < 0

/** Above zero; null is not. */
fun BigDecimal?.isStrictlyPositive(): Boolean = this != null && signum() > 0

/**
 * Whether the value is a whole multiple of [divisor], e.g. 1.50 of 0.25; every value is a
 * multiple of a zero divisor.
 */
fun BigDecimal.isDivisibleBy(divisor: BigDecimal): Boolean =
    divisor.signum() == 0 || remainder(divisor).signum() == 0

/**
 * The arrow shown before a change: up when positive, down when negative, right when unchanged.
 */
@DrawableRes
fun BigDecimal.toVariationArrow(): Int = when (signum()) {
    1 -> R.drawable.sq_ic_arrow_up
    -1 -> R.drawable.sq_ic_arrow_down
    else -> R.drawable.sq_ic_arrow_right
}
