/*
 * Fixed set of five navigation routes; ordinals follow declaration order.
 */
package com.mivetix.android.framework.common.domain.model

enum class RouteEntity {
  ROOT,
  REGULATORY_AUTHORITY,
  TERMS_AND_CONDITIONS,
  WHATS_NEW,
  CONSENT_MANAGEMENT,
}
