/*
 * Registers the white-label dependencies with Koin. One shared WhiteLabelDto is built from a fixed
 * name, and two data sources are registered under string qualifiers. The repository and use cases
 * are factories, so each request creates a new instance that is wired to the data source picked by
 * the environment.
 */
package com.mivetix.android.framework.whiteLabel

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.whiteLabel.data.WhiteLabelRepository
import com.mivetix.android.framework.whiteLabel.data.dataSource.WhiteLabelDataSource
import com.mivetix.android.framework.whiteLabel.data.dataSource.WhiteLabelFakeDataSource
import com.mivetix.android.framework.whiteLabel.data.dataSource.WhiteLabelRealDataSource
import com.mivetix.android.framework.whiteLabel.data.model.WhiteLabelDto
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelRepositoryInterface
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module

val whiteLabelModule: Module = module {
    // single keeps one WhiteLabelDto for the whole Koin context.
    single<WhiteLabelDto> {
        WhiteLabelDto.fromName("mivetix")
    }
    // environmentQualifier must equal one of these two qualifiers, or the repository's get() finds
    // no matching definition.
    factory<WhiteLabelDataSource>(StringQualifier("fakeEnv")) { WhiteLabelFakeDataSource() }
    factory<WhiteLabelDataSource>(StringQualifier("realEnv")) { WhiteLabelRealDataSource(get()) }

    // The data source (fake or real) is chosen by the current environment qualifier
    factory<WhiteLabelRepositoryInterface> { WhiteLabelRepository(get(environmentQualifier)) }
    factory { WhiteLabelUseCases(get()) }
}
