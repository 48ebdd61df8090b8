/*
 * Holds the two ways a Lombard loan disclaimer is presented: opened in a browser from a URL, or
 * shown in the app. The in-app form is built from the domain entity through its factory, which
 * also maps nested content.
 */
package com.mivetix.android.framework.accountV2.lombardLoan.presentation.model

import com.mivetix.android.framework.accountV2.lombardLoan.domain.model.LombardLoanDisclaimerEntity
import com.mivetix.android.framework.config.Urls

sealed class LombardLoanDisclaimerItem {
    /**
     * A url starting with "http" (which includes "https") is kept as is; otherwise trailing
     * slashes are cut from the base and the url is appended directly, so "x" with no leading slash
     * gets no separator.
     */
    data class Browser(
        private val url: String
    ) : LombardLoanDisclaimerItem() {
        // Relative URLs are resolved against the account base URL
        fun getAbsoluteUrl(): String = if (url.startsWith("http")) url else {
            "${Urls.getInstance().accountBase.trimEnd('/')}${url}"
        }
    }

    data class InApp(
        val acceptDisclaimerParam: String?,
        val cancelButton: String?,
        val content: LombardLoanDisclaimerContentItem?,
        val disclaimerUrl: String?,
        val okButton: String,
        val input: LombardLoanDisclaimerInputItem
    ) : LombardLoanDisclaimerItem() {
        companion object {
            /**
             * Content is converted only when present. Input always starts as a fresh default item,
             * whatever the entity holds.
             */
            fun fromEntity(entity: LombardLoanDisclaimerEntity): InApp {
                return InApp(
                    entity.acceptDisclaimerParam,
                    entity.cancelButton,
                    entity.content?.let { LombardLoanDisclaimerContentItem.fromEntity(it) },
                    entity.disclaimerUrl,
                    entity.okButton,
                    LombardLoanDisclaimerInputItem()
                )
            }
        }
    }
}
