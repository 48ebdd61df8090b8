/*
 * Turns a stored contract record into a parcelable row model for the onboarding contract list.
 * fromEntity reads the entity's status once to pick both a subtitle string resource and a display
 * Status. Status supplies the icon, the content description and two colors, and it decides which
 * actions the row allows. writeToParcel and CREATOR must write and read the fields in the same
 * order.
 */
package com.mivetix.onboarding.presentation.ui.view.contract

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.mivetix.onboarding.domain.dao.contract.model.ContractEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.done
import com.mivetix.onboarding.presentation.ui.theme.doneBackground
import com.mivetix.onboarding.presentation.ui.theme.errorBackground
import com.mivetix.onboarding.presentation.ui.theme.info
import com.mivetix.onboarding.presentation.ui.theme.infoBackground
import com.mivetix.onboarding.presentation.ui.theme.warning
import com.mivetix.onboarding.presentation.ui.theme.warningBackground

/**
 * The title is never null here. fromEntity maps a missing contract name to an empty string.
 */
class ContractItem(
    val documentId: Long,
    val title: String,
    @StringRes val subtitleRes: Int,
    val status: Status
) : Parcelable {

    /**
     * Preview is allowed for NEW, COMPLETED and UNSUCCESSFUL only. IN_PROGRESS, NOT_READY, FAILED
     * and UNKNOWN all return false.
     */
    fun canBePreviewed() = (status == Status.NEW || status == Status.COMPLETED || status == Status.UNSUCCESSFUL)

    fun inProgress() = (status == Status.IN_PROGRESS)

    /**
     * Every signable state can also be previewed. UNSUCCESSFUL is included, so a contract whose
     * signing did not succeed can be signed again.
     */
    fun canBeSigned() = (status == Status.NEW || status == Status.UNSUCCESSFUL)

    @Suppress("MagicNumber")
    enum class Status(
        @DrawableRes val iconDrawableRes: Int,
        @StringRes val contentDescriptionStringRes: Int
    ) {
        // Some constants share an icon and description. IN_PROGRESS and NOT_READY both show the
        // pending icon, and FAILED and UNSUCCESSFUL both show the warning icon. The two states in
        // each pair differ only in how they are mapped and which actions they allow.
        NEW(R.drawable.onboarding_ic_arrow, R.string.onboarding_content_description_icon_arrow),
        IN_PROGRESS(R.drawable.mivetix_alert_info, R.string.onboarding_content_description_icon_pending),
        NOT_READY(R.drawable.mivetix_alert_info, R.string.onboarding_content_description_icon_pending),
        COMPLETED(R.drawable.mivetix_alert_success, R.string.onboarding_content_description_icon_done),
        FAILED(R.drawable.mivetix_alert_warning, R.string.onboarding_content_description_icon_failed),
        UNSUCCESSFUL(R.drawable.mivetix_alert_warning, R.string.onboarding_content_description_icon_failed),
        UNKNOWN(R.drawable.mivetix_alert_error, R.string.onboarding_content_description_icon_warning);

        // The getter is @Composable because it reads MaterialTheme and colorResource, so it can
        // only be called during composition. NEW is the only state that takes its color from a
        // resource instead of the theme palette.
        val color: Color
            @Composable
            get() {
                return when (this) {
                    NEW -> colorResource(R.color.mivetix_core_02)
                    IN_PROGRESS -> MaterialTheme.colors.info
                    NOT_READY -> MaterialTheme.colors.info
                    COMPLETED -> MaterialTheme.colors.done
                    FAILED -> MaterialTheme.colors.warning
                    UNSUCCESSFUL -> MaterialTheme.colors.warning
                    UNKNOWN -> MaterialTheme.colors.error
                }
            }

        // This follows the same pairing as color. NEW gets a transparent background, so only
        // non-new rows are tinted.
        val backgroundColor: Color
            @Composable
            get() {
                return when (this) {
                    NEW -> Color.Transparent
                    IN_PROGRESS -> MaterialTheme.colors.infoBackground
                    NOT_READY -> MaterialTheme.colors.infoBackground
                    COMPLETED -> MaterialTheme.colors.doneBackground
                    FAILED -> MaterialTheme.colors.warningBackground
                    UNSUCCESSFUL -> MaterialTheme.colors.warningBackground
                    UNKNOWN -> MaterialTheme.colors.errorBackground
                }
            }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order is Long, String, Int, String, and createFromParcel must read in exactly this
     * order. The status is stored by its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(documentId)
        parcel.writeString(title)
        parcel.writeInt(subtitleRes)
        parcel.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContractItem> = object : Parcelable.Creator<ContractItem> {
            override fun createFromParcel(parcel: Parcel): ContractItem {
                // Status.valueOf throws IllegalArgumentException if the stored name no longer
                // matches a constant. readString()!! throws if a null string was read.
                return ContractItem(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    Status.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ContractItem?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The subtitle and the status both come from contract.status. For example,
         * SIGNING_UNSUCCESSFUL gives the signing_unsuccessful subtitle and Status.UNSUCCESSFUL,
         * which canBeSigned accepts.
         */
        fun fromEntity(
            contract: ContractEntity
        ): ContractItem {
            return ContractItem(
                contract.document.documentId,
                contract.name ?: "",
                getSubtitle(contract),
                getStatus(contract.status)
            )
        }

        /**
         * Some states are renamed on the way: OK becomes NEW, SIGNED becomes COMPLETED and
         * CORRUPTED becomes FAILED. The when has no else branch, so a new entity status will not
         * compile until it is mapped here.
         */
        private fun getStatus(status: ContractEntity.Status): ContractItem.Status {
            return when (status) {
                ContractEntity.Status.NOT_READY -> Status.NOT_READY
                ContractEntity.Status.OK -> Status.NEW
                ContractEntity.Status.SIGNING_IN_PROGRESS -> Status.IN_PROGRESS
                ContractEntity.Status.SIGNING_UNSUCCESSFUL -> Status.UNSUCCESSFUL
                ContractEntity.Status.SIGNED -> Status.COMPLETED
                ContractEntity.Status.CORRUPTED -> Status.FAILED
                ContractEntity.Status.UNKNOWN -> Status.UNKNOWN
            }
        }

        /**
         * Only the contract's status is read, and each entity status has its own string resource.
         */
        @StringRes
        private fun getSubtitle(contract: ContractEntity): Int {
            return when (contract.status) {
                ContractEntity.Status.NOT_READY -> R.string.onboarding_contract_status_not_ready
                ContractEntity.Status.OK -> R.string.onboarding_contract_status_ok
                ContractEntity.Status.SIGNING_IN_PROGRESS -> R.string.onboarding_contract_status_signing_in_progress
                ContractEntity.Status.SIGNING_UNSUCCESSFUL -> R.string.onboarding_contract_status_signing_unsuccessful
                ContractEntity.Status.SIGNED -> R.string.onboarding_contract_status_signed
                ContractEntity.Status.CORRUPTED -> R.string.onboarding_contract_status_corrupted
                ContractEntity.Status.UNKNOWN -> R.string.onboarding_contract_status_unknown
            }
        }
    }
}
