/*
 * Enumerates brandings, each bound to a string brandingId that is passed by name to the
 * constructor.
 */
package com.mivetix.onboarding.domain.model

enum class BrandingEntity(val brandingId: String) {
    SWITZERLAND(brandingId = "0"),
    UK(brandingId = "1565"),
    MIDDLE_EAST_A(brandingId = "205"),
    MIDDLE_EAST_B(brandingId = "2568"),
    EUROPE(brandingId = "2908"),
    SINGAPORE(brandingId = "2942"),
    CYPRUS(brandingId = "3554")
}
