package com.mivetix.android.framework.accountV2.orders

import com.mivetix.android.framework.accountV2.common.data.api.DeleteOrderServices
import com.mivetix.android.framework.accountV2.orders.data.OrdersRepository
import com.mivetix.android.framework.accountV2.orders.data.api.OrdersServices
import com.mivetix.android.framework.accountV2.orders.data.dataSource.OrdersDataSource
import com.mivetix.android.framework.accountV2.orders.data.dataSource.OrdersFakeDataSource
import com.mivetix.android.framework.accountV2.orders.data.dataSource.OrdersRemoteDataSource
import com.mivetix.android.framework.accountV2.orders.domain.OrdersRepositoryInterface
import com.mivetix.android.framework.accountV2.orders.domain.OrdersUseCases
import com.mivetix.android.framework.accountV2.orders.presentation.OpenOrdersViewModel
import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val accountOrdersModule = module {
    factory<OrdersServices> { Services.account(OrdersServices::class.java) }
    // Deleting orders goes through the trading service, while listing them uses the account
    // service.
    factory<DeleteOrderServices> { Services.trading(DeleteOrderServices::class.java) }
    // These qualifier names must match what environmentQualifier yields, or the repository below
    // finds no data source.
    factory<OrdersDataSource>(named("fakeEnv")) { OrdersFakeDataSource() }
    factory<OrdersDataSource>(named("realEnv")) {
        OrdersRemoteDataSource(get<OrdersServices>(), get<DeleteOrderServices>())
    }
    // The data source is picked by the current environment (fake or real)
    factory<OrdersRepositoryInterface> { OrdersRepository(get(environmentQualifier)) }
    factory { OrdersUseCases(get()) }
    // The id of the order an alert was opened for may be passed as a parameter; without it the
    // view model loads the open orders alone.
    viewModel { params -> OpenOrdersViewModel(params.getOrNull<String>(), get()) }
}
