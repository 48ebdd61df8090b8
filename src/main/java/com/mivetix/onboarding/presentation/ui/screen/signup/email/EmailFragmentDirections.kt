/*
 * Builds the two routes the email screen can take: one to processing, carrying a source entity and
 * a password, and one to change email, carrying no arguments. Callers get NavDirections only
 * through the companion functions, because the outer constructor and the argument-carrying data
 * class are private.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.email

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.R
import java.io.Serializable

class EmailFragmentDirections private constructor() {
    private data class GotoProcessing(
        val from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
        val password: String = "\"\""
    ) : NavDirections {
        override val actionId: Int = R.id.goto_processing

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The from value goes into the Bundle as a Parcelable if the entity type
                // implements that interface, otherwise as a Serializable, and if it implements
                // neither, the from key is left out.
                if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
                    result.putParcelable("from", this.from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
                    result.putSerializable("from", this.from as Serializable)
                }
                result.putString("password", this.password)
                return result
            }
    }

    companion object {
        fun gotoProcessing(from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
                password: String = "\"\""): NavDirections = GotoProcessing(from, password)

        fun gotoChangeEmail(): NavDirections = ActionOnlyNavDirections(R.id.goto_change_email)
    }
}
