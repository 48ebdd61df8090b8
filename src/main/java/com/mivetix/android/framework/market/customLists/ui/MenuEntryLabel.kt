/*
 * Resolves a menu entry's label string resource into text using the current composition's
 * resources.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.quotesV2.list.presentation.model.MenuEntryItem

@Composable
internal fun menuEntryLabel(entry: MenuEntryItem) = stringResource(entry.labelRes)
