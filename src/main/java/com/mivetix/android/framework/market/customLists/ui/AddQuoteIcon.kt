/*
 * Draws the add icon for a quote list. Its accessibility label comes from the string resource that
 * the given list type names.
 */
package com.mivetix.android.framework.market.customLists.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.mivetix.android.framework.R
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity

/**
 * The drawable is fixed, but the label comes from listType.addQuoteToListLabelRes, so each list
 * type can describe the same icon differently.
 */
@Composable
internal fun AddQuoteIcon(listType: CustomListTypeEntity) =
    Icon(
        painterResource(R.drawable.sq_ic_add),
        stringResource(listType.addQuoteToListLabelRes)
    )
