/*
 * Pairs a validation message id with its format arguments, which default to none.
 */
package com.mivetix.onboarding.presentation.ui.screen.form

data class FormValidationMessage(val id: Int, val formatArgList: List<Any> = emptyList())
