/*
 * Wires the transactions feature into Koin. A request for a view model resolves the use cases,
 * then the repository, then a data source picked by environment, and the remote source also pulls
 * in the account service. Every definition is a factory, so each lookup builds a new instance and
 * nothing is shared between callers.
 */
package com.mivetix.android.framework.accountV2.transactions

import com.mivetix.android.framework.accountV2.transactions.data.api.TransactionsServices
import com.mivetix.android.framework.accountV2.transactions.data.dataSource.TransactionsDataSource
import com.mivetix.android.framework.accountV2.transactions.data.dataSource.TransactionsFakeDataSource
import com.mivetix.android.framework.accountV2.transactions.data.dataSource.TransactionsRemoteDataSource
import com.mivetix.android.framework.accountV2.transactions.data.TransactionsRepository
import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsRepositoryInterface
import com.mivetix.android.framework.accountV2.transactions.domain.TransactionsUseCases
import com.mivetix.android.framework.accountV2.transactions.presentation.CryptoTransactionsViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionDetailsViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsDateFormatter
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsFiltersViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.TransactionsViewModel
import com.mivetix.android.framework.accountV2.transactions.presentation.model.CryptoTransactionsFiltersItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionListItem
import com.mivetix.android.framework.accountV2.transactions.presentation.model.TransactionsFiltersItem
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services

import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val accountTransactionsModule = module {
    factory<TransactionsServices> {
        Services.account(TransactionsServices::class.java)
    }

    // Data source depending on the application environment
    factory<TransactionsDataSource>(qualifier = StringQualifier("fakeEnv")) { TransactionsFakeDataSource() }
    // The remote source's get() resolves the TransactionsServices factory defined above.
    factory<TransactionsDataSource>(qualifier = StringQualifier("realEnv")) { TransactionsRemoteDataSource(get()) }

    factory<TransactionsRepositoryInterface> {
        // The qualifier passed to get() must equal one of the two StringQualifier names above. If
        // it matches neither, Koin fails at resolution time with no bean found.
        TransactionsRepository(get(environmentQualifier))
    }

    factory {
        TransactionsUseCases(get())
    }

    factory { TransactionsDateFormatter() }

    // The filters must be passed as a parameter at injection time; Koin destructures it in order,
    // and the remaining constructor arguments are resolved by type.
    factory { (initialFilters: TransactionsFiltersItem) ->
        TransactionsViewModel(initialFilters, get(), get())
    }

    factory { (initialFilters: TransactionsFiltersItem) ->
        TransactionsFiltersViewModel(initialFilters, get())
    }

    // Each details view model is bound to the single transaction passed in when it is injected.
    factory { (transaction: TransactionListItem.Transaction) ->
        TransactionDetailsViewModel(transaction, get())
    }

    // Takes no injection parameter and always starts from a default CryptoTransactionsFiltersItem.
    factory { CryptoTransactionsViewModel(CryptoTransactionsFiltersItem(), get(), get()) }
}
