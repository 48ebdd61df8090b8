package com.mivetix.onboarding.data.api

/**
 * Sign-up gateway calls made within the onboarding session. No call of the app uses it yet; it is
 * bound in Koin over the session Retrofit.
 */
interface SignUpSessionApi
