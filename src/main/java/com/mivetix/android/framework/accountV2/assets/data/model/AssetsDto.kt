/*
 * Wraps the list of AssetDto items returned for an account's assets.
 */
package com.mivetix.android.framework.accountV2.assets.data.model

data class AssetsDto(
    val assets: List<AssetDto>
)
