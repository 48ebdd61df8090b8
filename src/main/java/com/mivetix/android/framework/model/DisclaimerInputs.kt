package com.mivetix.android.framework.model

/**
 * Wraps a map of disclaimer input entries and keeps it private.
 */
class DisclaimerInputs(private val disclaimerInput: Map<String, String>)
