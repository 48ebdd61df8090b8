/*
 * Shared URL constants: a flag image address pattern and a default login address.
 */
package com.mivetix.onboarding.presentation.ui.theme

/**
 * The %s placeholder must be filled with one value before use.
 */
const val FLAG_ROUNDED_URL_PATTERN = "https://static.example/resources/onboarding-static-resources/images/flags/rounded/%s.svg"

const val DEFAULT_WEB_LOGIN_URL = "https://login.example/my.policy"
