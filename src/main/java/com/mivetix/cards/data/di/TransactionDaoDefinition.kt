/*
 * Exposes the TransactionDao by asking the CardDatabase resolved from the scope for it, so the DAO
 * belongs to whichever database instance that scope supplies.
 */
package com.mivetix.cards.data.di

import com.mivetix.cards.data.datasource.local.database.CardDatabase
import com.mivetix.cards.data.datasource.local.database.dao.TransactionDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TransactionDaoDefinition : (Scope, ParametersHolder) -> TransactionDao {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TransactionDao {
        return scope.get<CardDatabase>().transactionDao()
    }
}
