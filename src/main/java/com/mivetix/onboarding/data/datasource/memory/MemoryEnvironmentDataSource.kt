/*
 * Holds the selected environment in memory, starting at Production, behind an AtomicReference so
 * reads and writes from different threads see the latest value without locking. all returns the
 * four environments, independent of the current selection.
 */
package com.mivetix.onboarding.data.datasource.memory

import com.mivetix.onboarding.data.datasource.EnvironmentDataSource
import com.mivetix.onboarding.data.dto.EnvironmentDto
import java.util.concurrent.atomic.AtomicReference

internal class MemoryEnvironmentDataSource : EnvironmentDataSource {
    private val atomicEnvironment = AtomicReference<EnvironmentDto>(EnvironmentDto.Production)

    override fun getEnvironment(): EnvironmentDto = atomicEnvironment.get()
    override fun setEnvironment(environment: EnvironmentDto) = atomicEnvironment.set(environment)

    /**
     * Returned in a fixed order, with the default Production last.
     */
    override suspend fun all(): List<EnvironmentDto> = listOf(
        EnvironmentDto.Fake,
        EnvironmentDto.PreProduction,
        EnvironmentDto.Staging,
        EnvironmentDto.Production,
    )
}
