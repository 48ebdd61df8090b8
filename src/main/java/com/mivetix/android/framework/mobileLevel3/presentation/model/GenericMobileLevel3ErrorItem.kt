/*
 * Exception whose message is the sq_service_unavailable string resource, read through the given
 * Context when constructed.
 */
package com.mivetix.android.framework.mobileLevel3.presentation.model

import android.content.Context
import com.mivetix.android.framework.R

internal class GenericMobileLevel3ErrorItem(context: Context)
    : Exception(context.getString(R.string.sq_service_unavailable))
