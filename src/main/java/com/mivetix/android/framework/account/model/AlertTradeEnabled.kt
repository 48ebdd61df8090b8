/*
 * Wraps a single flag saying whether trade alerts are enabled.
 */
package com.mivetix.android.framework.account.model

class AlertTradeEnabled(var alertTradeEnabled: Boolean)
