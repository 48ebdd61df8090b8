/*
 * The response body of uploadPicture, reduced to a single integer id.
 */
package com.mivetix.android.framework.pulse.network

data class PulsePicture(val id: Int)
