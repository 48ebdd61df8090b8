package com.mivetix.android.framework.advisory.recommendations.presentation

 // Intentionally does nothing
 internal fun RecommendationsTableNoOp() {
 }
