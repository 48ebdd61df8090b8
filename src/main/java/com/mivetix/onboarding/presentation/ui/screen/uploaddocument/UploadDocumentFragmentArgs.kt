/*
 * Carries the upload-document screen's arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "media", "documentCategoryEntity" and "clarificationId". The
 * writers and readers must use identical keys so that a round trip gives back equal values. For
 * each object argument, the storage form is picked at runtime by checking whether its class
 * implements Parcelable, and failing that Serializable. Any other class throws
 * UnsupportedOperationException. The readers require the first two keys and let clarificationId
 * fall back to null.
 */
package com.mivetix.onboarding.presentation.ui.screen.uploaddocument

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.mivetix.onboarding.domain.dao.identification.document.model.DocumentCategoryEntity
import com.mivetix.onboarding.presentation.ui.screen.base.Media
import java.io.Serializable

/**
 * @property documentCategoryEntity describes the DocumentCategory of the uploaded document
 */
data class UploadDocumentFragmentArgs(
  val media: Media?,
  val documentCategoryEntity: DocumentCategoryEntity,
  val clarificationId: String? = null,
) : NavArgs {
  /**
   * Writes all three keys on every call, including a null media or clarificationId. This means
   * fromBundle never fails on a missing key for a bundle built here.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class implementing both interfaces is stored as Parcelable.
    // The check is on the declared class, so it gives the same answer on every call.
    if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
      result.putParcelable("media", this.media as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
      result.putSerializable("media", this.media as Serializable?)
    } else {
      throw UnsupportedOperationException(Media::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
      result.putParcelable("documentCategoryEntity", this.documentCategoryEntity as Parcelable)
    } else
        if (Serializable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
      result.putSerializable("documentCategoryEntity",
          this.documentCategoryEntity as Serializable)
    } else {
      throw UnsupportedOperationException(DocumentCategoryEntity::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Storing a null string still creates the key. fromBundle then reads null, which is the same
    // result as an absent key.
    result.putString("clarificationId", this.clarificationId)
    return result
  }

  /**
   * Mirrors toBundle key for key, so fromSavedStateHandle can rebuild the same arguments from the
   * result.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
      result.set("media", this.media as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
      result.set("media", this.media as Serializable?)
    } else {
      throw UnsupportedOperationException(Media::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    if (Parcelable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
      result.set("documentCategoryEntity", this.documentCategoryEntity as Parcelable)
    } else
        if (Serializable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
      result.set("documentCategoryEntity", this.documentCategoryEntity as Serializable)
    } else {
      throw UnsupportedOperationException(DocumentCategoryEntity::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("clarificationId", this.clarificationId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UploadDocumentFragmentArgs {
      // Setting this class's loader before any get lets the bundle instantiate the app's
      // Parcelable classes when it unparcels them.
      bundle.setClassLoader(UploadDocumentFragmentArgs::class.java.classLoader)
      val __media : Media?
      if (bundle.containsKey("media")) {
        if (Parcelable::class.java.isAssignableFrom(Media::class.java) ||
            Serializable::class.java.isAssignableFrom(Media::class.java)) {
          // Reads through the untyped getter and casts. A value of another type under this key
          // throws ClassCastException, while a stored null is accepted because media is nullable.
          __media = bundle.get("media") as Media?
        } else {
          throw UnsupportedOperationException(Media::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // The key must be present even though its value may be null. A missing key fails here,
        // while a null value does not.
        throw IllegalArgumentException("Required argument \"media\" is missing and does not have an android:defaultValue")
      }
      val __documentCategoryEntity : DocumentCategoryEntity?
      if (bundle.containsKey("documentCategoryEntity")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
          __documentCategoryEntity =
              bundle.get("documentCategoryEntity") as DocumentCategoryEntity?
        } else {
          throw UnsupportedOperationException(DocumentCategoryEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentCategoryEntity\" is missing and does not have an android:defaultValue")
      }
      // The key can exist with a null value, so this separate check protects the constructor's
      // non-null documentCategoryEntity parameter.
      if (__documentCategoryEntity == null) {
        throw IllegalArgumentException("Argument \"documentCategoryEntity\" is marked as non-null but was passed a null value.")
      }
      val __clarificationId : String?
      if (bundle.containsKey("clarificationId")) {
        __clarificationId = bundle.getString("clarificationId")
      } else {
        __clarificationId = null
      }
      return UploadDocumentFragmentArgs(__media, __documentCategoryEntity, __clarificationId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): UploadDocumentFragmentArgs {
      // Follows the same rules as fromBundle: media and documentCategoryEntity must be present,
      // documentCategoryEntity must not be null, and clarificationId defaults to null.
      val __media : Media?
      if (savedStateHandle.contains("media")) {
        if (Parcelable::class.java.isAssignableFrom(Media::class.java) ||
            Serializable::class.java.isAssignableFrom(Media::class.java)) {
          __media = savedStateHandle.get<Media?>("media")
        } else {
          throw UnsupportedOperationException(Media::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"media\" is missing and does not have an android:defaultValue")
      }
      val __documentCategoryEntity : DocumentCategoryEntity?
      if (savedStateHandle.contains("documentCategoryEntity")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(DocumentCategoryEntity::class.java)) {
          __documentCategoryEntity =
              savedStateHandle.get<DocumentCategoryEntity?>("documentCategoryEntity")
        } else {
          throw UnsupportedOperationException(DocumentCategoryEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"documentCategoryEntity\" is missing and does not have an android:defaultValue")
      }
      // contains() is true for a key stored with a null value, so the null has to be rejected
      // separately here.
      if (__documentCategoryEntity == null) {
        throw IllegalArgumentException("Argument \"documentCategoryEntity\" is marked as non-null but was passed a null value")
      }
      val __clarificationId : String?
      if (savedStateHandle.contains("clarificationId")) {
        __clarificationId = savedStateHandle.get<String?>("clarificationId")
      } else {
        __clarificationId = null
      }
      return UploadDocumentFragmentArgs(__media, __documentCategoryEntity, __clarificationId)
    }
  }
}
