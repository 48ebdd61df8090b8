/*
 * Pills of the assets tab; AssetPillItem mirrors these names.
 */
package com.mivetix.android.framework.accountV2.assets.domain.model

enum class AssetPillEntity {
    POSITIONS,
    LENDING,
}
