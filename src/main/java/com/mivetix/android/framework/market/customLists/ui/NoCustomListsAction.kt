/*
 * Defines a no-op action that returns immediately without any effect.
 */
package com.mivetix.android.framework.market.customLists.ui

internal fun noCustomListsAction() {}
