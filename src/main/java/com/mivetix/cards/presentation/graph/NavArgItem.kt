/*
 * Pairs one navigation argument key with its value, read-only and covariant in T.
 */
package com.mivetix.cards.presentation.graph

data class NavArgItem<out T>(val key: String, val value: T)
