/*
 * Registers with Koin one shared analytics tracker configuration and a view model built fresh for
 * each request.
 */
package com.mivetix.android

import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import com.mivetix.android.framework.whiteLabel.domain.WhiteLabelUseCases
import org.koin.dsl.module
import pro.piwik.sdk.TrackerConfig

val appModule = module {
    single {
        TrackerConfig.createDefault(
            "https://analytics.example/",
            "YOUR_PIWIK_SITE_ID"
        )
    }

    // Both use cases come from other modules, and resolution fails at runtime if either is
    // missing.
    factory {
        ShortcutsViewModel(get<RegulatoryAuthorityUseCases>(), get<WhiteLabelUseCases>())
    }
}
