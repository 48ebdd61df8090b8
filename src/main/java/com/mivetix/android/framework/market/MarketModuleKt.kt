package com.mivetix.android.framework.market

/**
 * The market module, for callers that reach it through a function. There is one module,
 * [marketModule], and this returns it.
 */
fun getMarketModule() = marketModule
