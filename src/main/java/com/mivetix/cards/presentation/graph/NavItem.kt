package com.mivetix.cards.presentation.graph

/**
 * Helper class so that you can start an activity with arguments.
 *
 * With this class, you can create a NavItem to hold the [route] and the list [NavArgItem].
 */
data class NavItem<out T>(val route: String, val argItems: List<NavArgItem<T>>)
