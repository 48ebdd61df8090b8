/*
 * Callback that receives a promotions count once it is ready.
 */
package com.mivetix.android.framework.listener

interface OnPromotionsCountReadyListener {
    fun onPromotionsCountReady(promotionsCount: Int)
}
