/*
 * Holds one payment card as a parcelable presentation model and works out from its tag, type,
 * status and pending operations which card features and amounts the UI shows. The computed
 * properties are getters with no stored state, so each read reflects the current constructor
 * values. Parceling is hand-written: writeToParcel and CREATOR.createFromParcel must read and
 * write the same fields in the same order. The two nested items, ReplacementCardItem and
 * BuyingPowerItem, are written inline inside the card's parcel and read back through their own
 * creators.
 */
package com.mivetix.cards.presentation.model.card

import android.os.Parcel
import android.os.Parcelable
import com.mivetix.cards.domain.enums.CardPendingOperationType
import com.mivetix.cards.domain.enums.CardStatus
import com.mivetix.cards.domain.enums.CardTag
import com.mivetix.cards.domain.enums.CardType
import com.mivetix.cards.presentation.extension.toFormattedAmountWithCurrency
import java.math.BigDecimal

/**
 * Data holder whose nullable fields stay nullable across parceling; buyingPowers defaults to an
 * empty list but a parcel can still restore it as null.
 */
data class CardItem(
        val id: Long,
        val tag: CardTag,
        val type: CardType,
        val portfolioId: String,
        val displayName: String,
        val name: String,
        val imageRes: Int,
        val limitedPan: String,
        val masterCurrency: String?,
        val expiration: String,
        val status: CardStatus,
        val paymentCardConfigurationId: Int?,
        val paymentCardTypeName: String?,
        val creationDate: String,
        val limit: Int?,
        val minLimit: Int?,
        val maxLimit: Int?,
        val isBillable: Boolean,
        val spentAmount: BigDecimal?,
        val availableAmount: BigDecimal?,
        val replacementCard: ReplacementCardItem?,
        val pendingOperations: List<CardPendingOperationType>?,
        val buyingPowers: List<BuyingPowerItem>? = emptyList()
) : Parcelable {

    /**
     * Yields an empty string when availableAmount is null; otherwise the amount is formatted with
     * masterCurrency, and a null currency is passed on as an empty string.
     */
    val formattedAmount: String
        get() = availableAmount?.toFormattedAmountWithCurrency(masterCurrency ?: "") ?: ""

    val hasLockUnlockFeature: Boolean
        get() = true

    val isLocked: Boolean
        get() = status == CardStatus.LOCK_BY_CLIENT

    val isDebit: Boolean
        get() = type == CardType.DEBIT

    val hasSettingFeature: Boolean
        get() = true

    /**
     * Compares signum to -1, so a null amount gives false, and so does zero. For example, -5.00
     * gives true and 0.00 gives false.
     */
    val isBuyingPowerNegative: Boolean
        get() = availableAmount?.run { signum() == -1 } == true

    val isCustomerCareRequired: Boolean
        get() = status == CardStatus.FAIL_ACTIVATION
                || status == CardStatus.LOCK_BY_OPERATOR
                || status == CardStatus.LOCK_BY_SYSTEM

    /**
     * The amount is hidden while the card is locked by the client or a REPLACE_CARD operation is
     * pending, even when availableAmount is present.
     */
    val isAmountDisplayed: Boolean
        get() = !isLocked
                && !hasPendingReplacementCardOperation
                && availableAmount != null

    val hasTopUpFeature: Boolean
        get() = type == CardType.PREPAID

    /**
     * Covers both null and empty buyingPowers, so a card restored with a null list behaves like
     * one built with the default empty list.
     */
    val hasBuyingPowerDetailsFeature: Boolean
        get() = !buyingPowers.isNullOrEmpty()

    /**
     * True for every DEBIT type, and also for the VIRTUAL_CREDIT tag whatever its type.
     */
    val hasCardDetailsFeature: Boolean
        get() = type == CardType.DEBIT || tag == CardTag.VIRTUAL_CREDIT

    val hasMonthlyLimitFeature: Boolean
        get() = tag != CardTag.PREPAID

    val hasAddingWalletFeature: Boolean
        get() = type == CardType.DEBIT

    val hasCardReplacementFeature: Boolean
        get() = tag == CardTag.SMART_DEBIT

    /**
     * A new list is built on each read and searched linearly; any tag not listed gets false.
     */
    val hasChangePinCodeFeature: Boolean
        get() = listOf(
                CardTag.SILVER_CREDIT,
                CardTag.GOLD_CREDIT,
                CardTag.PREPAID,
                CardTag.SMART_DEBIT,
                CardTag.VIRTUAL_DEBIT
        ).contains(tag)

    val hasPaymentConfigurationFeature: Boolean
        get() = listOf(CardTag.GOLD_CREDIT, CardTag.SILVER_CREDIT, CardTag.PREPAID).contains(tag)

    val hasCreatedReplacementCardRequest: Boolean
        get() = replacementCard != null

    /**
     * A null pendingOperations list counts as no pending operation.
     */
    val hasPendingReplacementCardOperation: Boolean
        get() = pendingOperations?.contains(CardPendingOperationType.REPLACE_CARD) == true

    val hasPendingChangePinCodeOperation: Boolean
        get() = pendingOperations?.contains(CardPendingOperationType.CHANGE_PIN) == true

    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in createFromParcel. Adding, removing or reordering a
     * field on one side only shifts every later read. Enums are stored by name, so renaming a
     * constant breaks restoring older parcels.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeLong(id)
            writeString(tag.name)
            writeString(type.name)
            writeString(portfolioId)
            writeString(displayName)
            writeString(name)
            writeInt(imageRes)
            writeString(limitedPan)
            writeString(masterCurrency)
            writeString(expiration)
            writeString(status.name)
            // Nullable ints carry a presence flag first. For example, null writes only 0, while 7
            // writes 1 and then 7; the reader checks the flag before it reads a value.
            paymentCardConfigurationId.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            writeString(paymentCardTypeName)
            writeString(creationDate)
            limit.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            minLimit.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            maxLimit.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it)
                }
            }
            // The Boolean is stored as an int, and any nonzero value reads back as true.
            writeInt(if (isBillable) 1 else 0)
            // BigDecimal values go through Java serialization, and writeSerializable accepts null
            // for absent amounts.
            writeSerializable(spentAmount)
            writeSerializable(availableAmount)
            replacementCard.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    // The nested item is written inline into the same parcel, so its fields sit
                    // between availableAmount and pendingOperations.
                    it.writeToParcel(out, flags)
                }
            }
            // Lists are written as a flag, a size and then the elements, so null and empty stay
            // distinct. An empty list writes 1 and 0; null writes only 0.
            pendingOperations.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach {
                        out.writeString(it.name)
                    }
                }
            }
            buyingPowers.let {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach {
                        item -> item.writeToParcel(out, flags)
                    }
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CardItem> {
        /**
         * Arguments are read left to right, matching writeToParcel. The !! calls mean those
         * strings must have been written non-null. Enum valueOf throws IllegalArgumentException
         * for a name the current enum lacks. In each flagged field the flag is read before the
         * value or size.
         */
        override fun createFromParcel(parcel: Parcel): CardItem =
                CardItem(
                        parcel.readLong(),
                        parcel.readString()!!.let { CardTag.valueOf(it) },
                        parcel.readString()!!.let { CardType.valueOf(it) },
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!.let { CardStatus.valueOf(it) },
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readSerializable() as BigDecimal?,
                        parcel.readSerializable() as BigDecimal?,
                        if (parcel.readInt() == 0) null else ReplacementCardItem.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { CardPendingOperationType.valueOf(parcel.readString()!!) },
                        if (parcel.readInt() == 0) null else (0 until parcel.readInt()).map { BuyingPowerItem.createFromParcel(parcel) }
                )

        /**
         * Required by Parcelable.Creator for typed arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<CardItem?> = arrayOfNulls(size)
    }

    /**
     * Holds the replacement card's id and status; a present item makes
     * hasCreatedReplacementCardRequest true.
     */
    data class ReplacementCardItem(
            val id: Long,
            val status: CardStatus
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The two fields are written in the order that createFromParcel below reads them.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(id)
            out.writeString(status.name)
        }

        companion object CREATOR : Parcelable.Creator<ReplacementCardItem> {
            /**
             * Reads the id and then the status name; a null or unknown status name throws.
             */
            override fun createFromParcel(parcel: Parcel): ReplacementCardItem =
                    ReplacementCardItem(
                            parcel.readLong(),
                            parcel.readString()!!.let { CardStatus.valueOf(it) }
                    )

            override fun newArray(size: Int): Array<ReplacementCardItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Every field is optional and defaults to null, so an item can be built with no arguments.
     */
    data class BuyingPowerItem(
            val currency: String? = null,
            val currencyDisplayName: String? = null,
            val currencyIconLink: String? = null,
            val value: BigDecimal? = null
    ) : Parcelable {
        /**
         * Works like the card's formattedAmount: a null value gives an empty string, and a null
         * currency is passed as an empty string.
         */
        val formattedAmount: String
            get() = value?.toFormattedAmountWithCurrency(currency ?: "") ?: ""

        override fun describeContents(): Int = 0

        /**
         * No presence flags are needed here, because writeString and writeSerializable each encode
         * null themselves.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeString(currency)
                writeString(currencyDisplayName)
                writeString(currencyIconLink)
                writeSerializable(value)
            }
        }

        companion object CREATOR : Parcelable.Creator<BuyingPowerItem> {
            /**
             * Reads the three strings and then the serialized value in write order; a null value
             * casts back to null.
             */
            override fun createFromParcel(parcel: Parcel): BuyingPowerItem = BuyingPowerItem(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as BigDecimal?
            )

            override fun newArray(size: Int): Array<BuyingPowerItem?> = arrayOfNulls(size)
        }
    }
}
