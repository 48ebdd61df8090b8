/*
 * Holds reusable composable lambdas for the themes-trading tab: three icons (filter, sort, info)
 * and an empty grid-item body. Each icon draws a drawable, sets a localized content description
 * for accessibility and is tinted with the theme's primary color.
 */
package com.mivetix.android.framework.themesTrading.list.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.R

internal val FilterIcon: @Composable () -> Unit = @Composable {
          // The tint is read from MaterialTheme during composition, so the icon follows whichever
          // theme wraps it.
          Icon(
              painter = painterResource(id = R.drawable.sq_ic_filter),
              contentDescription = stringResource(id = R.string.sq_filter),
              tint = MaterialTheme.colors.primary
          )
      }

internal val SortIcon: @Composable () -> Unit = @Composable {
          // The content description comes from string resources, so it changes with the device
          // locale.
          Icon(
              painter = painterResource(id = R.drawable.sq_ic_sort),
              contentDescription = stringResource(id = R.string.sq_sort),
              tint = MaterialTheme.colors.primary
          )
      }

internal val InfoIcon: @Composable () -> Unit = @Composable {
          // Follows the same icon pattern as FilterIcon and SortIcon.
          Icon(
              painter = painterResource(id = R.drawable.sq_ic_info),
              contentDescription = stringResource(id = R.string.sq_information),
              tint = MaterialTheme.colors.primary
          )
      }

// Empty content for a bottom-rounded grid item.
internal val EmptyGridItem: @Composable LazyGridItemScope.() -> Unit =
    {
    }
