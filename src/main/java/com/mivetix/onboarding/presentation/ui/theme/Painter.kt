package com.mivetix.onboarding.presentation.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

import com.mivetix.onboarding.presentation.R

/**
 * Returns the painter resource associated with the given type and background.
 *
 * @param type The type of the painter resource.
 * @param withBackground Flag indicating whether the painter resource should have a background.
 * @return The painter resource with the specified type and background.
 */
@Composable
fun sqPainterResource(
    type: SqPainter,
    withBackground: Boolean = false
): Painter =
    painterResource(
        when (type) {
            // The when has no else branch, so it must stay exhaustive over SqPainter: adding an
            // enum constant without a branch here stops the build instead of failing at runtime.
            // Most entries come in pairs following the pattern mivetix_<name> and
            // mivetix_<name>_background, and withBackground picks between them. Both drawables
            // of a pair must exist in resources, or the R reference will not compile. The function
            // is composable because painterResource is, so it can only be called from composition.
            // It is resolved again on every call; results are not cached here.
            SqPainter.CONTRACT -> if (withBackground) R.drawable.mivetix_contract_background else R.drawable.mivetix_contract
            SqPainter.OTP -> if (withBackground) R.drawable.mivetix_otp_background else R.drawable.mivetix_otp
            SqPainter.L3_CARD -> if (withBackground) R.drawable.mivetix_l3_card_background else R.drawable.mivetix_l3_card
            SqPainter.ROTATE -> if (withBackground) R.drawable.mivetix_rotate_background else R.drawable.mivetix_rotate
            SqPainter.FILE -> if (withBackground) R.drawable.mivetix_file_background else R.drawable.mivetix_file
            SqPainter.UPLOAD -> if (withBackground) R.drawable.mivetix_upload_background else R.drawable.mivetix_upload
            SqPainter.ADD_NEW -> if (withBackground) R.drawable.mivetix_add_new_background else R.drawable.mivetix_add_new
            SqPainter.PASSPORT -> if (withBackground) R.drawable.mivetix_passport_background else R.drawable.mivetix_passport
            SqPainter.DOCUMENT -> if (withBackground) R.drawable.mivetix_document_background else R.drawable.mivetix_document
            SqPainter.L3_MOBILE -> if (withBackground) R.drawable.mivetix_l3_mobile_background else R.drawable.mivetix_l3_mobile
            SqPainter.UNLOCK -> if (withBackground) R.drawable.mivetix_unlock_background else R.drawable.mivetix_unlock
            SqPainter.LOCK -> if (withBackground) R.drawable.mivetix_lock_background else R.drawable.mivetix_lock
            SqPainter.TIME -> if (withBackground) R.drawable.mivetix_time_background else R.drawable.mivetix_time
            SqPainter.CAMERA -> if (withBackground) R.drawable.mivetix_camera_background else R.drawable.mivetix_camera
            SqPainter.NO_CAMERA -> if (withBackground) R.drawable.mivetix_no_camera_background else R.drawable.mivetix_no_camera
            SqPainter.FUND -> if (withBackground) R.drawable.mivetix_fund_background else R.drawable.mivetix_fund
            SqPainter.CALL -> if (withBackground) R.drawable.mivetix_call_background else R.drawable.mivetix_call
            SqPainter.SELFIE -> if (withBackground) R.drawable.mivetix_selfie_background else R.drawable.mivetix_selfie
            SqPainter.SCAN -> if (withBackground) R.drawable.mivetix_scan_background else R.drawable.mivetix_scan
            SqPainter.ID -> if (withBackground) R.drawable.mivetix_id_background else R.drawable.mivetix_id
            SqPainter.RECURRING_ORDER -> if (withBackground) R.drawable.mivetix_recurring_order_background else R.drawable.mivetix_recurring_order
            SqPainter.UPDATE -> if (withBackground) R.drawable.mivetix_update_background else R.drawable.mivetix_update
            SqPainter.DONATE -> if (withBackground) R.drawable.mivetix_donate_background else R.drawable.mivetix_donate
            SqPainter.STRESS_TEST -> if (withBackground) R.drawable.mivetix_stress_test_background else R.drawable.mivetix_stress_test
            SqPainter.VIDEO_CALL -> if (withBackground) R.drawable.mivetix_video_call_background else R.drawable.mivetix_video_call
            SqPainter.EXPIRED_LINK -> if (withBackground) R.drawable.mivetix_expired_link_background else R.drawable.mivetix_expired_link
            SqPainter.SHARE -> if (withBackground) R.drawable.mivetix_share_background else R.drawable.mivetix_share
            SqPainter.MAIL_OPEN -> if (withBackground) R.drawable.mivetix_mail_open_background else R.drawable.mivetix_mail_open
            SqPainter.CARD_HAND -> if (withBackground) R.drawable.mivetix_card_hand_background else R.drawable.mivetix_card_hand
            SqPainter.MAIL -> if (withBackground) R.drawable.mivetix_mail_background else R.drawable.mivetix_mail
            SqPainter.MAIL_UNSUB -> if (withBackground) R.drawable.mivetix_mail_unsub_background else R.drawable.mivetix_mail_unsub
            SqPainter.MAIL_RECEIVED -> if (withBackground) R.drawable.mivetix_mail_received_background else R.drawable.mivetix_mail_received
            SqPainter.MAIL_LINK -> if (withBackground) R.drawable.mivetix_mail_link_background else R.drawable.mivetix_mail_link
            SqPainter.REFERRAL_SWQ -> if (withBackground) R.drawable.mivetix_referral_swq_background else R.drawable.mivetix_referral_swq
            SqPainter.REFERRAL -> if (withBackground) R.drawable.mivetix_referral_background else R.drawable.mivetix_referral
            SqPainter.CARD_BROKEN -> if (withBackground) R.drawable.mivetix_card_broken_background else R.drawable.mivetix_card_broken
            SqPainter.CARD_LOST -> if (withBackground) R.drawable.mivetix_card_lost_background else R.drawable.mivetix_card_lost
            SqPainter.CARD_CANCELLED -> if (withBackground) R.drawable.mivetix_card_cancelled_background else R.drawable.mivetix_card_cancelled
            SqPainter.VERIFY_PHONE -> if (withBackground) R.drawable.mivetix_verify_phone_background else R.drawable.mivetix_verify_phone
            SqPainter.ATM -> if (withBackground) R.drawable.mivetix_atm_background else R.drawable.mivetix_atm
            SqPainter.EMPTY_SEARCH -> if (withBackground) R.drawable.mivetix_empty_search_background else R.drawable.mivetix_empty_search
            SqPainter.EMPTY_DEVICES -> if (withBackground) R.drawable.mivetix_empty_devices_background else R.drawable.mivetix_empty_devices
            SqPainter.EMPTY_SCREEN -> if (withBackground) R.drawable.mivetix_empty_screen_background else R.drawable.mivetix_empty_screen
            SqPainter.EMPTY_TRANSACTIONS -> if (withBackground) R.drawable.mivetix_empty_transactions_background else R.drawable.mivetix_empty_transactions
            SqPainter.ERROR -> if (withBackground) R.drawable.mivetix_error_background else R.drawable.mivetix_error
            SqPainter.INFO -> if (withBackground) R.drawable.mivetix_info_background else R.drawable.mivetix_info
            SqPainter.SUCCESS -> if (withBackground) R.drawable.mivetix_success_background else R.drawable.mivetix_success
            SqPainter.WARNING -> if (withBackground) R.drawable.mivetix_warning_background else R.drawable.mivetix_warning
            SqPainter.WELCOME -> if (withBackground) R.drawable.mivetix_welcome_background else R.drawable.mivetix_welcome
            // The last three entries have a single drawable each and ignore withBackground, so
            // passing true for them still returns the plain image. Their drawables also use the
            // onboarding_ prefix rather than mivetix_.
            SqPainter.PROFILE -> R.drawable.onboarding_logo_profile
            SqPainter.BILL -> R.drawable.onboarding_bill
            // DOCUMENT_NLF is separate from DOCUMENT: DOCUMENT maps to mivetix_document, while
            // this entry maps to onboarding_document, which has no background variant.
            SqPainter.DOCUMENT_NLF -> R.drawable.onboarding_document
        }
    )
