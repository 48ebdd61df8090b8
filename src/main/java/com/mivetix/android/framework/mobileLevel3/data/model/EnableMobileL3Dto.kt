package com.mivetix.android.framework.mobileLevel3.data.model

/**
 * Body of the activation request; with fallbackToL3 the level 3 card stays usable.
 */
data class EnableMobileL3Dto(val fallbackToL3: Boolean)
