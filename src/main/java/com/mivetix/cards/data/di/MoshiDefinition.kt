/*
 * Builds the Moshi instance with BigDecimalAdapter and a reflection-based fallback for Kotlin
 * classes.
 */
package com.mivetix.cards.data.di

import com.squareup.moshi.Moshi
import com.mivetix.cards.data.net.adapter.BigDecimalAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoshiDefinition : (Scope, ParametersHolder) -> Moshi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Moshi {
        // Adapters added with add are consulted before factories added with addLast, so
        // BigDecimalAdapter handles BigDecimal values before the reflective factory is tried.
        return Moshi.Builder()
            .add(BigDecimalAdapter)
            // DTOs without a generated adapter are read through Kotlin reflection.
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }
}
