/*
 * Forwards the dialog's dismiss request straight to the injected use cases and keeps no state of
 * its own.
 */
package com.mivetix.android.framework.whatsNew.presentation

import androidx.lifecycle.ViewModel
import com.mivetix.android.framework.whatsNew.domain.WhatsNewUseCases

class WhatsNewViewModel(private val whatsNewUseCases: WhatsNewUseCases) : ViewModel() {
    fun dismissWhatsNew() {
        whatsNewUseCases.dismissWhatsNew()
    }
}
