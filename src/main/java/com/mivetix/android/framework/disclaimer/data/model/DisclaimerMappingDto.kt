/*
 * Wraps disclaimer payloads keyed by rule id, with one payload per rule.
 */
package com.mivetix.android.framework.disclaimer.data.model

data class DisclaimerMappingDto(
    val disclaimerByRuleId: Map<String, DisclaimerDto>
)
