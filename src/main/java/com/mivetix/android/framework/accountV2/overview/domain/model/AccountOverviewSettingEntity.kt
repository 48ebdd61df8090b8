/*
 * Lists the two settings an overview can show, collected in AccountOverviewInfoEntity.settings.
 */
package com.mivetix.android.framework.accountV2.overview.domain.model

enum class AccountOverviewSettingEntity {
    MOBILE_LEVEL3,
    UNLINK_DEVICE,
}
