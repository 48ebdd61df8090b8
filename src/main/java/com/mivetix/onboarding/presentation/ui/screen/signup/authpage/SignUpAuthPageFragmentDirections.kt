/*
 * Builds the navigation actions that leave the sign-up auth page, each pairing a destination
 * action ID with a Bundle of arguments. Callers go through the companion factories, which return
 * the private data classes as plain NavDirections. The navigation component then reads actionId
 * and arguments when it navigates. Each access to arguments builds a fresh Bundle from the
 * immutable fields.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.authpage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mivetix.onboarding.domain.model.ProcessingFromEntity
import com.mivetix.onboarding.presentation.R
import java.io.Serializable

public class SignUpAuthPageFragmentDirections private constructor() {
    private data class GotoLinkContent(
        public val title: String,
        public val message: String
    ) : NavDirections {
        public override val actionId: Int = R.id.goto_link_content

        /**
         * The keys "title" and "message" must match the argument names the destination reads.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("title", this.title)
                result.putString("message", this.message)
                return result
            }
    }

    private data class GotoProcessing(
        public val from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
        public val password: String = "\"\""
    ) : NavDirections {
        public override val actionId: Int = R.id.goto_processing

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // Picks the storage form at runtime by checking Parcelable first, then
                // Serializable. If ProcessingFromEntity is neither, "from" is left out of the
                // bundle. A Kotlin enum is Serializable through java.lang.Enum, so the second
                // branch applies unless the enum also implements Parcelable.
                if (Parcelable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
                    result.putParcelable("from", this.from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProcessingFromEntity::class.java)) {
                    result.putSerializable("from", this.from as Serializable)
                }
                result.putString("password", this.password)
                return result
            }
    }

    public companion object {
        /**
         * Returns the interface type, so callers cannot depend on the private classes.
         */
        public fun gotoLinkContent(title: String, message: String): NavDirections =
                GotoLinkContent(title, message)

        /**
         * The defaults mirror GotoProcessing's, so a call with no arguments navigates with from =
         * PASSWORD.
         */
        public fun gotoProcessing(
            from: ProcessingFromEntity = ProcessingFromEntity.PASSWORD,
            password: String = "\"\""
        ): NavDirections = GotoProcessing(from, password)
    }
}
