/*
 * Keeps the environment in memory, starting at Production, and rebuilds the Environment-Scope Koin
 * scope on each real change.
 */
package com.mivetix.payments.data.datasource

import com.mivetix.payments.data.datasource.model.EnvironmentDto
import com.mivetix.payments.data.di.environmentScope

import java.util.concurrent.atomic.AtomicReference

import org.koin.java.KoinJavaComponent

internal class EnvironmentMemoryLocalDataSource : EnvironmentLocalDataSource {

    private val environmentRef: AtomicReference<EnvironmentDto> = AtomicReference(EnvironmentDto.Production)

    override var environment: EnvironmentDto
        get() = environmentRef.get()
        set(value) {
            // Equal values return early, which keeps the current scope alive.
            if (environmentRef.get() == value) {
                return
            }

            environmentRef.set(value)

            restartKoinScope()
        }

    private fun restartKoinScope() {
        val koin = KoinJavaComponent.getKoin()

        // Closing first matters because Koin rejects creating a scope whose id is still live.
        koin.getScopeOrNull("Environment-Scope")
            ?.close()

        koin.createScope("Environment-Scope", environmentScope)
    }
}
