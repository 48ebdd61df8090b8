/*
 * Plain AndroidX FileProvider subclass that adds no behaviour of its own.
 */
package com.mivetix.onboarding.presentation

import androidx.core.content.FileProvider

class OnboardingFileProvider : FileProvider()
