/*
 * Exception whose message is overridden as a non-null String given at construction.
 */
package com.mivetix.android.framework.contact.domain.exception

class ContactSubmissionFailedException(override val message: String) : Exception(message)
