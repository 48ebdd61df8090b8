package com.mivetix.onboarding

import com.mivetix.onboarding.domain.exception.OnboardingException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test helper: the fake environment's randomFailure (data/utils/Utils.kt) fails 1 call in 9 at
 * random. Tests pin that draw, as they would pin a clock: [failing] false (the default) lets every
 * fake call answer, true makes every randomFailure call throw its exception.
 * Use with @Config(shadows = [PinnedFakeFailures::class], instrumentedPackages = [UTILS_PACKAGE]).
 */
@Implements(className = "com.mivetix.onboarding.data.utils.UtilsKt")
class PinnedFakeFailures {
    companion object {
        @Volatile
        var failing = false

        @JvmStatic
        @Implementation
        fun randomFailure(failIfBiggerThan: Int, value: Any?, exception: OnboardingException, threshold: Int): Any? =
            if (failing) throw exception else value
    }
}

const val UTILS_PACKAGE = "com.mivetix.onboarding.data.utils"
