/*
 * Supplies the contact feature's data: a formatted device and app information string, feedback
 * submission through one of two service calls, and customer care details built from string
 * resources. The device-information and customer-care flows compute their value on
 * Dispatchers.Default and then emit it once. Feedback submission is handed to apiCall, whose
 * mapper turns an unsuccessful response into an exception. Each returned flow is cold, so nothing
 * runs until it is collected.
 */
package com.mivetix.android.framework.contact.data.dataSource

import android.content.Context
import android.os.Build
import com.mivetix.android.framework.common.InjectForLegacyHelper
import com.mivetix.android.framework.common.data.dataSource.RemoteDataSource
import com.mivetix.android.framework.common.extensions.apiCall
import com.mivetix.android.framework.contact.data.api.ContactServices
import com.mivetix.android.framework.contact.data.model.CustomerCareInformationDto
import com.mivetix.android.framework.contact.data.model.CustomerCarePhoneNumberDto
import com.mivetix.android.framework.contact.domain.exception.ContactSubmissionFailedException
import com.mivetix.android.framework.device.data.dataSource.DeviceDataSource
import com.mivetix.android.framework.regulatoryAuthority.data.model.RegulatoryAuthorityDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import java.util.Locale

public class ContactRealDataSource(
    private val deviceDataSource: DeviceDataSource,
    private val contactServices: ContactServices,
    private val context: Context,
) : ContactDataSource,
    RemoteDataSource {

    /**
     * Takes the first value of the app-locale, app-version and version-code flows in turn, so it
     * suspends until each has emitted once. The arguments are positional and must stay in the
     * order the sq_contact_device_information format expects.
     */
    override fun getDeviceInformation(): Flow<String> = flow {
        val deviceInformation = withContext(Dispatchers.Default) {
            // first() throws NoSuchElementException if the source flow completes without emitting,
            // which would fail this flow.
            val appLocale = deviceDataSource.getAppLocale().first()
            val appVersion = deviceDataSource.getAppVersion().first()
            val appVersionCode = deviceDataSource.getAppVersionCode().first()

            context.getString(
                com.mivetix.android.framework.R.string.sq_contact_device_information,
                context.packageManager.getApplicationLabel(context.applicationInfo).toString(),
                appVersion,
                appVersionCode,
                "7",
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.RELEASE,
                Build.VERSION.SDK_INT,
                appLocale,
                Locale.getDefault(),
            )
        }
        // Emission happens after withContext returns, because emitting from inside a different
        // coroutine context breaks the flow context rule and throws IllegalStateException.
        emit(deviceInformation)
    }

    override fun submitFeedback(
        email: String,
        phoneNumber: String,
        message: String,
        images: List<String>,
    ): Flow<String> {
        // Attachments get one-based keys from FILE_PATTERN: ["a.jpg", "b.jpg"] becomes {"file1" to
        // "a.jpg", "file2" to "b.jpg"}. Keys are distinct because indices are, and an empty list
        // yields an empty map.
        val imagesMap = images.mapIndexed { index, filepath ->
            String.format(FILE_PATTERN, index + 1) to filepath
        }.toMap()

        return apiCall(
            call = {
                if (InjectForLegacyHelper.isLoggedIn()) {
                    // The login check sits inside the call lambda, so it is evaluated each time
                    // apiCall runs the lambda, not when submitFeedback is called. Both branches
                    // send the same four arguments.
                    contactServices.sendBankFeedback(
                        email = email,
                        phoneNumber = phoneNumber,
                        message = message,
                        images = imagesMap,
                    )
                } else {
                    contactServices.sendPublicFeedback(
                        email = email,
                        phoneNumber = phoneNumber,
                        message = message,
                        images = imagesMap,
                    )
                }
            },
            mapper = { response, _ ->
                if (!response.success) {
                    // A response with success false becomes a ContactSubmissionFailedException
                    // carrying the response message. Otherwise that message is the flow's result.
                    throw ContactSubmissionFailedException(response.message)
                }
                response.message
            })
    }

    override fun getCustomerCareInformation(regulatoryAuthority: RegulatoryAuthorityDto): Flow<CustomerCareInformationDto> =
        flow {
            val customerCareInformation = withContext(Dispatchers.Default) {
                // The when is used as an expression, so it must cover every RegulatoryAuthorityDto
                // constant. Adding a constant requires a new branch here before this compiles.
                when (regulatoryAuthority) {
                    RegulatoryAuthorityDto.CH -> {
                        // CH supplies two phone entries, Switzerland then abroad, each pairing a
                        // label resource with a number resource.
                        CustomerCareInformationDto(
                            openingHours = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_opening_hours_ch),
                            phoneNumbers = listOf(
                                CustomerCarePhoneNumberDto(
                                    label = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_phone_number_ch_switzerland_label),
                                    number = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_phone_number_ch_switzerland),
                                ),
                                CustomerCarePhoneNumberDto(
                                    label = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_phone_number_ch_abroad_label),
                                    number = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_phone_number_ch_abroad),
                                ),
                            ),
                        )
                    }

                    RegulatoryAuthorityDto.EU -> {
                        // EU supplies a single phone entry alongside its own opening-hours string.
                        CustomerCareInformationDto(
                            openingHours = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_opening_hours_eu),
                            phoneNumbers = listOf(
                                CustomerCarePhoneNumberDto(
                                    label = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_phone_number_eu_label),
                                    number = context.getString(com.mivetix.android.framework.R.string.sq_contact_customer_care_phone_number_eu),
                                ),
                            ),
                        )
                    }
                }
            }
            // Emitted outside withContext for the same flow-context reason as the device
            // information.
            emit(customerCareInformation)
        }

    private companion object {
        /**
         * %d receives index + 1, so the first attachment key is file1.
         */
        private const val FILE_PATTERN = "file%d"
    }
}
