package com.mivetix.android.framework.common.ui

/**
 * Marks code left out of test coverage reports, such as previews.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExcludeFromCoverage
