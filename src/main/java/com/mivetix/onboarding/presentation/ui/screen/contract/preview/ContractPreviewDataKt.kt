/*
 * Holds FIRST_PAGE, the zero-based page index a preview starts on.
 */
@file:JvmName("ContractPreviewDataKt")

package com.mivetix.onboarding.presentation.ui.screen.contract.preview

internal const val FIRST_PAGE    = 0
