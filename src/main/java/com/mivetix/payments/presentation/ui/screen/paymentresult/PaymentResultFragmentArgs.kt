/*
 * Holds the three navigation arguments of the payment result screen and converts them to and from
 * a Bundle or a SavedStateHandle under the keys "isSuccess", "paymentId" and "executionDate". Both
 * readers throw IllegalArgumentException when the isSuccess or paymentId key is absent. A missing
 * executionDate falls back to 0L, the same value as the constructor default.
 */
package com.mivetix.payments.presentation.ui.screen.paymentresult

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * executionDate defaults to 0L, the same value both readers use when its key is absent.
 */
data class PaymentResultFragmentArgs(
  val isSuccess: Boolean,
  val paymentId: String?,
  val executionDate: Long = 0L
) : NavArgs {
  /**
   * Every field is written, including a null paymentId, so fromBundle later finds each required
   * key present.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isSuccess", this.isSuccess)
    result.putLong("executionDate", this.executionDate)
    result.putString("paymentId", this.paymentId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isSuccess", this.isSuccess)
    result.set("executionDate", this.executionDate)
    result.set("paymentId", this.paymentId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentResultFragmentArgs {
      bundle.classLoader = PaymentResultFragmentArgs::class.java.classLoader
      val __isSuccess : Boolean
      if (bundle.containsKey("isSuccess")) {
        __isSuccess = bundle.getBoolean("isSuccess")
      } else {
        throw IllegalArgumentException("Required argument \"isSuccess\" is missing and does not have an android:defaultValue")
      }
      val __executionDate : Long
      // An absent executionDate yields 0L instead of an error.
      if (bundle.containsKey("executionDate")) {
        __executionDate = bundle.getLong("executionDate")
      } else {
        __executionDate = 0L
      }
      val __paymentId : String?
      if (bundle.containsKey("paymentId")) {
        __paymentId = bundle.getString("paymentId")
      } else {
        throw IllegalArgumentException("Required argument \"paymentId\" is missing and does not have an android:defaultValue")
      }
      return PaymentResultFragmentArgs(__isSuccess, __paymentId, __executionDate)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentResultFragmentArgs {
      val __isSuccess : Boolean?
      if (savedStateHandle.contains("isSuccess")) {
        __isSuccess = savedStateHandle["isSuccess"]
        // Unlike the Bundle path, a key that is present but holds null is rejected here, because
        // isSuccess is non-nullable.
        if (__isSuccess == null) {
          throw IllegalArgumentException("Argument \"isSuccess\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isSuccess\" is missing and does not have an android:defaultValue")
      }
      val __executionDate : Long?
      if (savedStateHandle.contains("executionDate")) {
        __executionDate = savedStateHandle["executionDate"]
        // A present but null executionDate is rejected, while an absent one still falls back to
        // 0L.
        if (__executionDate == null) {
          throw IllegalArgumentException("Argument \"executionDate\" of type long does not support null values")
        }
      } else {
        __executionDate = 0L
      }
      val __paymentId : String?
      if (savedStateHandle.contains("paymentId")) {
        // There is no null check because paymentId is nullable, so a present key holding null is
        // accepted.
        __paymentId = savedStateHandle["paymentId"]
      } else {
        throw IllegalArgumentException("Required argument \"paymentId\" is missing and does not have an android:defaultValue")
      }
      return PaymentResultFragmentArgs(__isSuccess, __paymentId, __executionDate)
    }
  }
}
