/*
 * Gives Gson the full generic list type, which type erasure would otherwise hide at runtime.
 */
package com.mivetix.android.framework.common.ui

import com.google.gson.reflect.TypeToken
import com.mivetix.android.framework.mobileLevel3.presentation.model.MobileLevel3DeviceItem

internal class MobileLevel3DeviceListTypeToken : TypeToken<List<MobileLevel3DeviceItem>>()
