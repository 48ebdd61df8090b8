/*
 * A single shared exception instance, carrying no message or cause.
 */
package com.mivetix.android.framework.mobileLevel3.domain.model

object GenericMobileLevel3Error : Exception()
