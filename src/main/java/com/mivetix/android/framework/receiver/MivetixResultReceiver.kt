/*
 * Adapts ResultReceiver to a Kotlin lambda: each result posted through the given Handler is passed
 * unchanged to the receiver function. The companion holds shared key names and result codes.
 */
package com.mivetix.android.framework.receiver

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

@SuppressLint("ParcelCreator")
class MivetixResultReceiver(handler: Handler, private val receiver: (resultCode: Int, resultData: Bundle?) -> Unit) :
    ResultReceiver(handler) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        receiver.invoke(resultCode, resultData)
    }

    companion object {

        val RECEIVER_TAG = "receiverTag"
        val QUERY_TAG = "queryTag"
        val RESULT_TAG = "resultTag"

        val SUCCESS = 0
        val ERROR = 1
    }
}
