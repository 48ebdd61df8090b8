/*
 * Defines a private predicate that accepts every ModalBottomSheetValue.
 */
package com.mivetix.cards.presentation.ui.screen.checkout.linked_porfolio

import androidx.compose.material.ModalBottomSheetValue

private val modalBottomSheetState = { it: ModalBottomSheetValue -> true }
