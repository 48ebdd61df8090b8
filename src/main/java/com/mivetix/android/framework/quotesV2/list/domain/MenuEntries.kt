package com.mivetix.android.framework.quotesV2.list.domain

import com.mivetix.android.framework.quotesV2.list.domain.model.MenuEntryEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity

/**
 * Compute the menu entries according to the given parameters.
 *
 * @param isSignedIn       if the user is signed-in.
 * @param canEditPortfolio if is it possible to edit personals portfolios navigationItem.
 * @param selectedListType the selected list type.
 * @return the computed list of menu entries.
 */
internal fun menuEntries(
    isSignedIn: Boolean,
    canEditPortfolio: Boolean,
    selectedListType: QuotesListTypeEntity?
): List<MenuEntryEntity> {
    // Entries whose condition is false are dropped, so this order is the menu order; a null list
    // type yields an empty list.
    return listOfNotNull(
        // Rename list
        MenuEntryEntity.RENAME_LIST.takeIf {
            // Only personal lists and pages can be renamed or deleted.
            selectedListType is QuotesListTypeEntity.PersonalList ||
                selectedListType is QuotesListTypeEntity.PersonalPage
        },
        // Delete list
        MenuEntryEntity.DELETE_LIST.takeIf {
            selectedListType is QuotesListTypeEntity.PersonalList ||
                selectedListType is QuotesListTypeEntity.PersonalPage
        },
        // Reset list
        MenuEntryEntity.RESET_LIST.takeIf { selectedListType is QuotesListTypeEntity.Favorites },
        // Removes all quotes
        MenuEntryEntity.REMOVE_ALL_QUOTES.takeIf { selectedListType is QuotesListTypeEntity.Favorites },
        // Create list
        MenuEntryEntity.CREATE_LIST.takeIf {
            // Needs sign-in and edit rights, and is offered from Favorites or a personal list,
            // never from a personal page.
            isSignedIn && canEditPortfolio &&
                (selectedListType is QuotesListTypeEntity.Favorites || selectedListType is QuotesListTypeEntity.PersonalList)
        }
    )
}
