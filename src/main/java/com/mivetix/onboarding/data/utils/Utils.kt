/*
 * Returns the given value or, by chance, throws the given exception instead.
 */
package com.mivetix.onboarding.data.utils

import com.mivetix.onboarding.domain.exception.OnboardingException
import kotlin.random.Random

fun <T> randomFailure(
    failIfBiggerThan: Int = 8,
    value: T,
    exception: OnboardingException,
    threshold: Int = 10
): T {
    // The upper bound of nextInt is exclusive, so the defaults draw 1..9 and only 9 throws.
    return if (Random.nextInt(1, threshold) > failIfBiggerThan)
        throw exception
    else value
}
