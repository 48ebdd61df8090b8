/*
 * Builds the navigation actions that leave the proof-of-residence instructions destination. One
 * action carries upload arguments packed into a Bundle, one has no arguments, and one comes from
 * another directions class. The constructor is private, so callers get every action from the
 * companion factories.
 */
package com.mivetix.onboarding.presentation.ui.screen.proofofresidence.instructions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.presentation.OnboardingNavigationProofOfResidenceDirections
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import java.io.Serializable

public class ProofOfResidenceInstructionsFragmentDirections private constructor() {
  /**
   * Equality comes from the three fields, so two actions with equal arguments compare equal.
   */
  private data class GotoUploadDocument(
    public val media: Media?,
    public val documentCategoryEntity: DocumentCategoryEntity,
    public val clarificationId: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.goto_upload_document

    /**
     * Each read builds a new Bundle. Parcelable or Serializable storage depends only on each
     * object's declared class, so every read takes the same branch. If neither interface applies,
     * reading the arguments throws UnsupportedOperationException.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
          // The nullable cast lets a null media be stored under its key.
          result.putParcelable("media", this.media as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
          result.putSerializable("media", this.media as Serializable?)
        } else {
          throw UnsupportedOperationException(Media::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
          result.putParcelable("documentCategoryEntity", this.documentCategoryEntity as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
          result.putSerializable("documentCategoryEntity", this.documentCategoryEntity as
              Serializable)
        } else {
          throw UnsupportedOperationException(DocumentCategoryEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        // This key is always written and holds null when no clarification id was passed.
        result.putString("clarificationId", this.clarificationId)
        return result
      }
  }

  public companion object {
    public fun gotoUploadDocument(
      media: Media?,
      documentCategoryEntity: DocumentCategoryEntity,
      clarificationId: String? = null,
    ): NavDirections = GotoUploadDocument(media, documentCategoryEntity, clarificationId)

    public fun gotoApprovedDocuments(): NavDirections =
        ActionOnlyNavDirections(R.id.goto_approved_documents)

    /**
     * Reuses the action from the shared proof-of-residence directions instead of defining a local
     * one.
     */
    public fun gotoOtpSelection(): NavDirections =
        OnboardingNavigationProofOfResidenceDirections.gotoOtpSelection()
  }
}
