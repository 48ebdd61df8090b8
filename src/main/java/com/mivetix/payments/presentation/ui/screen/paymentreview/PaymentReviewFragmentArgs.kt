/*
 * Carries the five arguments of the payment review screen and converts them to and from the two
 * containers Android navigation uses: a Bundle and a SavedStateHandle. Writing and reading agree
 * on the string keys "beneficiary", "beneficiaryAddress", "currencyAmount", "paymentSummary" and
 * "paymentType", so a key renamed on one side breaks the other. For each argument a runtime
 * isAssignableFrom check picks the Parcelable or the Serializable path, and a type that is neither
 * throws UnsupportedOperationException. Reading rebuilds the class only when all four required
 * arguments are present and non-null, while beneficiaryAddress may be absent or null.
 */
package com.mivetix.payments.presentation.ui.screen.paymentreview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryAddressNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.BeneficiaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.CurrencyAmountNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentSummaryNavItem
import com.mivetix.payments.presentation.ui.screen.paymentdetails.model.PaymentTypeItem
import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * As a data class, equality and copy() cover all five arguments. beneficiaryAddress is the only
 * optional one and is declared last, so positional construction can omit it; fromBundle and
 * fromSavedStateHandle rely on this order when they call the constructor.
 */
data class PaymentReviewFragmentArgs(
    val beneficiary: BeneficiaryNavItem,
    val currencyAmount: CurrencyAmountNavItem,
    val paymentSummary: PaymentSummaryNavItem,
    val paymentType: PaymentTypeItem,
    val beneficiaryAddress: BeneficiaryAddressNavItem? = null
) : NavArgs {
    /**
     * Builds a new Bundle on each call, one entry per argument, taking the Parcelable path before
     * the Serializable one. A type that is both is therefore always stored with putParcelable.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared class, not on the runtime object, so every
        // BeneficiaryNavItem value takes the same branch.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
            result.putParcelable("beneficiary", this.beneficiary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
            result.putSerializable("beneficiary", this.beneficiary as Serializable)
        } else {
            // Reached only when BeneficiaryNavItem implements neither interface, so this throws on
            // every call, whatever the value.
            throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // No else branch here: if BeneficiaryAddressNavItem fits neither interface, no entry is
        // written and the call goes on. When the value is null, putParcelable still adds the key
        // with a null value, so fromBundle later sees the key and reads back null.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
            result.putParcelable("beneficiaryAddress", this.beneficiaryAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
            result.putSerializable("beneficiaryAddress", this.beneficiaryAddress as Serializable?)
        }
        // Same rules as for beneficiary: a required, non-null value, written under the key that
        // fromBundle reads.
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
            result.putParcelable("currencyAmount", this.currencyAmount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
            result.putSerializable("currencyAmount", this.currencyAmount as Serializable)
        } else {
            throw UnsupportedOperationException(CurrencyAmountNavItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Follows the same Parcelable-then-Serializable choice as the arguments above.
        if (Parcelable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
            result.putParcelable("paymentSummary", this.paymentSummary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
            result.putSerializable("paymentSummary", this.paymentSummary as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentSummaryNavItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Last argument written; any exception thrown earlier means no Bundle is returned at all.
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
            result.putParcelable("paymentType", this.paymentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
            result.putSerializable("paymentType", this.paymentType as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The Bundle holds four entries, or five when beneficiaryAddress fits one of the two
        // interfaces, including when its value is null.
        return result
    }

    /**
     * Mirrors toBundle, but writes into a fresh SavedStateHandle through set(). The casts only
     * pick the static type passed to set; the key names match the ones fromSavedStateHandle reads.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Throws before any later argument is written, so a failing type leaves no partly filled
        // handle with the caller.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
            result.set("beneficiary", this.beneficiary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
            result.set("beneficiary", this.beneficiary as Serializable)
        } else {
            throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // As in toBundle, a null beneficiaryAddress is still stored under its key. A type that
        // fits neither interface is skipped without an error.
        if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
            result.set("beneficiaryAddress", this.beneficiaryAddress as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
            result.set("beneficiaryAddress", this.beneficiaryAddress as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
            result.set("currencyAmount", this.currencyAmount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
            result.set("currencyAmount", this.currencyAmount as Serializable)
        } else {
            throw UnsupportedOperationException(CurrencyAmountNavItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
            result.set("paymentSummary", this.paymentSummary as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
            result.set("paymentSummary", this.paymentSummary as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentSummaryNavItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Both the Parcelable and the Serializable branch call set() with the same key and object;
        // only the static cast differs.
        if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
            result.set("paymentType", this.paymentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
            result.set("paymentType", this.paymentType as Serializable)
        } else {
            throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The handle returned is a new instance, not shared with any earlier call.
        return result
    }

    /**
     * The readers live on the companion object so callers can build the args without an instance.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentReviewFragmentArgs {
            // A Bundle that came through a Parcel must know which class loader to use for app
            // classes. Setting it before any get() lets the Parcelable nav items be unmarshalled
            // instead of failing to find their classes.
            bundle.classLoader = PaymentReviewFragmentArgs::class.java.classLoader
            // Arguments are read in the order beneficiary, beneficiaryAddress, currencyAmount,
            // paymentSummary, paymentType, and the first failure throws. For example, a Bundle
            // holding only "beneficiary" sets the address to null and then fails with the
            // missing-argument message for "currencyAmount".
            val __beneficiary : BeneficiaryNavItem?
            if (bundle.containsKey("beneficiary")) {
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    // The as-cast is checked: a value of another type stored under this key throws
                    // ClassCastException rather than yielding null.
                    __beneficiary = bundle.get("beneficiary") as BeneficiaryNavItem?
                } else {
                    throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null gets its own error, separate from a missing
                // key, so the two cases can be told apart from the message.
                if (__beneficiary == null) {
                    throw IllegalArgumentException("Argument \"beneficiary\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A required argument has no fallback. Its absence is reported as
                // IllegalArgumentException, not by returning a partial object.
                throw IllegalArgumentException("Required argument \"beneficiary\" is missing and does not have an android:defaultValue")
            }
            // Unlike the required arguments, a null value read here is kept and passed to the
            // constructor.
            val __beneficiaryAddress : BeneficiaryAddressNavItem?
            if (bundle.containsKey("beneficiaryAddress")) {
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
                    __beneficiaryAddress = bundle.get("beneficiaryAddress") as BeneficiaryAddressNavItem?
                } else {
                    throw UnsupportedOperationException(BeneficiaryAddressNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is treated the same as a stored null, matching the constructor's
                // default.
                __beneficiaryAddress = null
            }
            // Read and validated exactly like beneficiary: checked cast, then the null check, then
            // the missing-key error.
            val __currencyAmount : CurrencyAmountNavItem?
            if (bundle.containsKey("currencyAmount")) {
                if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    __currencyAmount = bundle.get("currencyAmount") as CurrencyAmountNavItem?
                } else {
                    throw UnsupportedOperationException(CurrencyAmountNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__currencyAmount == null) {
                    throw IllegalArgumentException("Argument \"currencyAmount\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The message names the key, which is the same string that toBundle writes.
                throw IllegalArgumentException("Required argument \"currencyAmount\" is missing and does not have an android:defaultValue")
            }
            val __paymentSummary : PaymentSummaryNavItem?
            if (bundle.containsKey("paymentSummary")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
                    __paymentSummary = bundle.get("paymentSummary") as PaymentSummaryNavItem?
                } else {
                    throw UnsupportedOperationException(PaymentSummaryNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__paymentSummary == null) {
                    throw IllegalArgumentException("Argument \"paymentSummary\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentSummary\" is missing and does not have an android:defaultValue")
            }
            val __paymentType : PaymentTypeItem?
            if (bundle.containsKey("paymentType")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
                    __paymentType = bundle.get("paymentType") as PaymentTypeItem?
                } else {
                    throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // paymentType is the last required check; passing it means all four required
                // values are non-null.
                if (__paymentType == null) {
                    throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
            }
            // The smart-cast locals are passed by position, so the constructor's parameter order
            // must match: the address comes last here, although it was read second.
            return PaymentReviewFragmentArgs(__beneficiary, __currencyAmount, __paymentSummary,
                    __paymentType, __beneficiaryAddress)
        }

        /**
         * Same reading rules as fromBundle, applied to a SavedStateHandle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PaymentReviewFragmentArgs {
            // No class loader step here, because the handle returns objects already in memory by
            // key.
            val __beneficiary : BeneficiaryNavItem?
            if (savedStateHandle.contains("beneficiary")) {
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(BeneficiaryNavItem::class.java)) {
                    // get is unchecked at runtime because of type erasure, so a value of the wrong
                    // type under this key only fails later, where it is used as a
                    // BeneficiaryNavItem.
                    __beneficiary = savedStateHandle.get<BeneficiaryNavItem?>("beneficiary")
                } else {
                    throw UnsupportedOperationException(BeneficiaryNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that exists with a null value fails here, not at the missing-key branch.
                if (__beneficiary == null) {
                    throw IllegalArgumentException("Argument \"beneficiary\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"beneficiary\" is missing and does not have an android:defaultValue")
            }
            // Optional, as in fromBundle: either an absent key or a stored null yields null.
            val __beneficiaryAddress : BeneficiaryAddressNavItem?
            if (savedStateHandle.contains("beneficiaryAddress")) {
                if (Parcelable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(BeneficiaryAddressNavItem::class.java)) {
                    __beneficiaryAddress =
                            savedStateHandle.get<BeneficiaryAddressNavItem?>("beneficiaryAddress")
                } else {
                    throw UnsupportedOperationException(BeneficiaryAddressNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Keeps the result equal to one built with the constructor default.
                __beneficiaryAddress = null
            }
            // Required. The order of the checks decides which error is reported when several
            // arguments are wrong.
            val __currencyAmount : CurrencyAmountNavItem?
            if (savedStateHandle.contains("currencyAmount")) {
                if (Parcelable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(CurrencyAmountNavItem::class.java)) {
                    __currencyAmount = savedStateHandle.get<CurrencyAmountNavItem?>("currencyAmount")
                } else {
                    throw UnsupportedOperationException(CurrencyAmountNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__currencyAmount == null) {
                    throw IllegalArgumentException("Argument \"currencyAmount\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currencyAmount\" is missing and does not have an android:defaultValue")
            }
            val __paymentSummary : PaymentSummaryNavItem?
            if (savedStateHandle.contains("paymentSummary")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentSummaryNavItem::class.java)) {
                    __paymentSummary = savedStateHandle.get<PaymentSummaryNavItem?>("paymentSummary")
                } else {
                    throw UnsupportedOperationException(PaymentSummaryNavItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__paymentSummary == null) {
                    throw IllegalArgumentException("Argument \"paymentSummary\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentSummary\" is missing and does not have an android:defaultValue")
            }
            // Same contains, get, null-check sequence as for the other required arguments.
            val __paymentType : PaymentTypeItem?
            if (savedStateHandle.contains("paymentType")) {
                if (Parcelable::class.java.isAssignableFrom(PaymentTypeItem::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentTypeItem::class.java)) {
                    __paymentType = savedStateHandle.get<PaymentTypeItem?>("paymentType")
                } else {
                    throw UnsupportedOperationException(PaymentTypeItem::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__paymentType == null) {
                    throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
            }
            // Built only after every required value has passed its check, so the result never
            // holds a null required field.
            return PaymentReviewFragmentArgs(__beneficiary, __currencyAmount, __paymentSummary,
                    __paymentType, __beneficiaryAddress)
        }
    }
}
