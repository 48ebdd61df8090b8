/*
 * Runs personal lists and personal pages through use cases and view models taken from the global
 * Koin context, and asserts on the fixture data they serve. Each change (create, add, rename,
 * delete) is checked by reading the lists back through getCustomLists, not by trusting the call's
 * own answer. Tests that need a logged-in user call ProfileUseCases.logIn first. After each test,
 * tearDown logs out and then stops Koin.
 */
package com.mivetix.android.framework.market

import com.mivetix.android.framework.market.customLists.domain.CustomListsUseCases
import com.mivetix.android.framework.market.customLists.domain.model.CustomListEntity
import com.mivetix.android.framework.market.customLists.domain.model.CustomListTypeEntity
import com.mivetix.android.framework.profile.domain.ProfileUseCases
import com.mivetix.android.framework.quotesV2.createList.presentation.CreateListViewModel
import com.mivetix.android.framework.common.ui.model.UiState
import com.mivetix.android.framework.quotesV2.list.domain.QuotesListUseCases
import com.mivetix.android.framework.quotesV2.list.domain.model.PersonalPageEntity
import com.mivetix.android.framework.quotesV2.list.domain.model.QuotesListTypeEntity
import com.mivetix.android.framework.quotesV2.list.presentation.model.QuotesListTypeItem
import androidx.lifecycle.asFlow
import com.mivetix.android.framework.common.Resource
import com.mivetix.android.framework.market.detail.ui.QuoteDetailViewModel
import com.mivetix.android.framework.quotesV2.list.presentation.QuotesListViewModel
import kotlinx.coroutines.flow.first
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Market › Watchlists › personal lists and personal pages, through the app's Koin wiring (fake environment). */
@RunWith(RobolectricTestRunner::class)
class CustomListsJobsTest {
    /**
     * These are getters, so each access looks up the current global Koin context instead of
     * resolving once when the test instance is built.
     */
    private val koin get() = GlobalContext.get()
    private val customLists: CustomListsUseCases get() = koin.get()
    private val quotesLists: QuotesListUseCases get() = koin.get()

    @After
    fun tearDown() {
        // Logging out comes before stopKoin, because looking up ProfileUseCases needs the context
        // that stopKoin ends.
        koin.get<ProfileUseCases>().logOut()
        stopKoin()
    }

    /**
     * Blocks on the first emission of the PERSONAL_LIST query. getOrThrow turns a failed Result
     * into an exception, so a failing read fails the test instead of looking like an empty list.
     */
    private fun personalLists() = runBlocking {
        customLists.getCustomLists(CustomListTypeEntity.PERSONAL_LIST).first().getOrThrow().customLists
    }

    @Test
    fun personalListCreateAddQuoteRenameDelete() = runBlocking {
        koin.get<ProfileUseCases>().logIn()
        // Precondition of the logged-in fixture: it already holds a personal list, while the
        // logged-out test below expects none.
        assertTrue(personalLists().any { it.name == "Swiss blue chips" })

        // first skips Loading, so the state taken is the settled Success or Error. The name is
        // padded with spaces, and the assertion below expects it stored trimmed as Pharma.
        val created = koin.get<CreateListViewModel>().createList("  Pharma  ", listOf("CH0012005267_4_CHF"))
            .first { it !is UiState.Loading }
        val item = ((created as UiState.Success).data as QuotesListTypeItem.PersonalList).personalList
        // Reads the list back by the id the view model reported. single fails if that id is
        // missing or appears twice.
        val list = personalLists().single { it.id == item.id } as CustomListEntity.PersonalList
        assertEquals("Pharma", list.name)

        // The quotes-list use cases address a list by QuotesListTypeEntity, so the created list's
        // id and name are wrapped again in a PersonalListEntity.
        val listType = QuotesListTypeEntity.PersonalList(
            com.mivetix.android.framework.quotesV2.list.domain.model.PersonalListEntity(list.id, list.name),
        )
        assertTrue(quotesLists.addStockKeyToList("CH0012032048_4_CHF", listType).first().getOrThrow())
        // The quote the list was created with comes first and the added one second, so the
        // expected order is Novartis N, then Roche GS.
        assertEquals(listOf("Novartis N", "Roche GS"), quotesLists.getQuotes(listType).first().getOrThrow().map { it.name })

        customLists.renameCustomList(list, "Health").first().getOrThrow()
        assertEquals("Health", personalLists().single { it.id == list.id }.name)

        customLists.deleteCustomList(list).first().getOrThrow()
        assertFalse(personalLists().any { it.id == list.id })
    }

    @Test
    fun quoteDetailAddsTheQuoteToAPickedPersonalList() {
        koin.get<ProfileUseCases>().logIn()
        val nestle = "CH0038863350_4_CHF"
        // The picker offers the user's personal lists.
        val picker = koin.get<QuoteDetailViewModel> { parametersOf(nestle) }.customLists.awaitFirst { it is UiState.Success }
        // The picker state must settle on Success before its lists are read, and the fixture must
        // hold exactly one list named US tech.
        val usTech = (picker as UiState.Success).data.single { it.name == "US tech" }
        // Picking one adds the quote through the screen's quotes list view model.
        val quotesList = koin.get<QuotesListViewModel> { parametersOf(QuotesListTypeItem.Favorites) }
        // addStockKeyToList answers with a LiveData. asFlow lets the test wait for the first
        // Resource that is not Loading.
        val added = quotesList.addStockKeyToList(nestle, usTech.toQuotesListType()).asFlow().awaitFirst { it !is Resource.Loading }
        assertEquals(Resource.Success(true), added)
        // The picker item's id is not statically a Long, so it is cast before rebuilding the
        // PersonalListEntity the use cases take.
        val listType = QuotesListTypeEntity.PersonalList(
            com.mivetix.android.framework.quotesV2.list.domain.model.PersonalListEntity(usTech.id as Long, usTech.name),
        )
        val names = runBlocking { quotesLists.getQuotes(listType).first().getOrThrow().map { it.name } }
        // The added quote is appended, so it must be the last name in the list.
        assertEquals("Nestlé N", names.last())
        // Removes the key again, leaving US tech with the contents it had before the add.
        runBlocking { quotesLists.removeStockKeyFromList(nestle, listType).first().getOrThrow() }
    }

    @Test
    fun loggedOutUserHasNoPersonalListsAndBlankNamesAreRefused() = runBlocking {
        koin.get<ProfileUseCases>().logOut()
        assertTrue(personalLists().isEmpty())
        // first() would throw on an empty result, so this also asserts that personal pages are
        // still served after logout.
        val page = customLists.getCustomLists(CustomListTypeEntity.PERSONAL_PAGE).first().getOrThrow().customLists.first()
        // A name of only spaces is refused: the rename flow emits a failed Result instead of
        // throwing.
        assertTrue(customLists.renameCustomList(page, "   ").first().isFailure)
        val created = koin.get<CreateListViewModel>().createList(" ", emptyList()).first { it !is UiState.Loading }
        assertTrue(created is UiState.Error)
    }

    @Test
    fun personalPagesShowTheirQuotesAndCanBeRenamed() = runBlocking {
        // This test never calls logIn, so the pages are read in whatever login state the test
        // starts in.
        val pages = customLists.getCustomLists(CustomListTypeEntity.PERSONAL_PAGE).first().getOrThrow()
        val page = pages.customLists.first { it.name == "Dividends" } as CustomListEntity.PersonalPage
        // The page id is split into folderName and pageIdentifier to build the PersonalPageEntity
        // that getQuotes takes.
        val listType = QuotesListTypeEntity.PersonalPage(PersonalPageEntity(page.id.folderName, page.id.pageIdentifier, page.name))
        assertTrue(quotesLists.getQuotes(listType).first().getOrThrow().isNotEmpty())

        customLists.renameCustomList(page, "Income").first().getOrThrow()
        val renamed = customLists.getCustomLists(CustomListTypeEntity.PERSONAL_PAGE).first().getOrThrow().customLists
        assertEquals("Income", renamed.single { it.id == page.id }.name)
        // Renames the page back to Dividends, undoing the change.
        customLists.renameCustomList(page, "Dividends").first().getOrThrow()
    }
}
