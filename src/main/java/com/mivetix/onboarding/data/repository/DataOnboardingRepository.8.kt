package com.mivetix.onboarding.data.repository

import com.google.gson.Gson
import com.mivetix.onboarding.data.datasource.IntegrityRemoteDataSourceInterface
import com.mivetix.onboarding.data.datasource.RemoteDataSource
import com.mivetix.onboarding.data.datasource.SharedPrefDataSource
import com.mivetix.onboarding.data.dto.AccountCharacteristicsDto
import com.mivetix.onboarding.data.dto.DeviceTypeDto
import com.mivetix.onboarding.data.dto.FormDto
import com.mivetix.onboarding.data.dto.IdentityCreationStateDto
import com.mivetix.onboarding.data.mapper.toEntity
import com.mivetix.onboarding.data.mapper.toMapValue
import com.mivetix.onboarding.domain.exception.IntegrityCheckException
import com.mivetix.onboarding.domain.model.AccountCharacteristicsEntity
import com.mivetix.onboarding.domain.model.BookingCenterEntity
import com.mivetix.onboarding.domain.model.BrandingEntity
import com.mivetix.onboarding.domain.model.DeviceTypeEntity
import com.mivetix.onboarding.domain.model.IdentityCreationStateEntity
import com.mivetix.onboarding.domain.model.PersonTypeEntity
import com.mivetix.onboarding.domain.model.ProcessingStatusEntity
import com.mivetix.onboarding.domain.model.ProductTypeEntity
import com.mivetix.onboarding.domain.model.RegistrationTypeEntity
import com.mivetix.onboarding.domain.repository.OnboardingRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import timber.log.Timber

class DataOnboardingRepository(
    val remoteDataSource: RemoteDataSource,
    private val integrityRemoteDataSource: IntegrityRemoteDataSourceInterface,
    val sharedPrefDataSource: SharedPrefDataSource,
    private val gson: Gson,
) : OnboardingRepository {

    //region signup
    override suspend fun getSignupCharacteristics(): AccountCharacteristicsEntity =
        AccountCharacteristicsDto.toEntity(sharedPrefDataSource.getSignupAccountCharacteristics())

    override suspend fun setSignupCharacteristics(entity: AccountCharacteristicsEntity) =
        sharedPrefDataSource.setSignupAccountCharacteristics(AccountCharacteristicsDto.fromEntity(entity))

    override suspend fun clearSignupCharacteristics() =
        sharedPrefDataSource.clearSignupAccountCharacteristics()

    override suspend fun getSignupStatus(): ProcessingStatusEntity =
        remoteDataSource.getProcessingStatus().toEntity()

    /**
     * Account creation is attempted, and after an integrity failure it is retried once after a
     * token has been acquired.
     */
    override suspend fun createAccount() = integrityRequest("Signup - Create account") { remoteDataSource.createAccount() }
    //endregion

    //region signup identity
    override suspend fun getIdentityCreationState(): IdentityCreationStateEntity =
        sharedPrefDataSource.getIdentityCreationState().toEntity()

    override suspend fun setIdentityCreationState(identityCreationStateEntity: IdentityCreationStateEntity) =
        sharedPrefDataSource.setIdentityCreationState(IdentityCreationStateDto.fromEntity(identityCreationStateEntity))
    //endregion

    //region device
    override suspend fun setDeviceType(deviceType: DeviceTypeEntity) =
        sharedPrefDataSource.setDeviceType(DeviceTypeDto.fromEntity(deviceType))

    override suspend fun getDeviceId(): String = sharedPrefDataSource.getDeviceId()

    override suspend fun setDeviceId(deviceId: String) = sharedPrefDataSource.setDeviceId(deviceId)
    //endregion

    //region login
    override suspend fun getLastLoggedUsername(): String? = sharedPrefDataSource.getLastLoggedUsername()

    override suspend fun setLastLoggedUsername(username: String) = sharedPrefDataSource.setLastLoggedUsername(username)
    //endregion

    /**
     * Helper method that will perform the [request] lambda, and if an [IntegrityCheckException]
     * is thrown, it will request an Integrity token, and then call the [request] lambda again.
     */
    private suspend fun <T> integrityRequest(piwikEventName: String, request: suspend () -> T): T =
        try {
            request()
        } catch (e: IntegrityCheckException) {
            Timber.w(e)
            val integrityDeferred = acquireIntegrityToken(piwikEventName)
            // Suspends until one of the two callbacks runs. If token acquisition failed, await()
            // rethrows that error here, and the request is not retried.
            integrityDeferred.await()
            // This second attempt is outside the try, so a repeated IntegrityCheckException or any
            // other failure propagates to the caller. Only one retry is ever made.
            request()
        }

    /**
     * Requests an Integrity token, and returns a [Deferred] that will be completed by the integrity
     * data source, either with the Integrity token, or with an exception if failed.
     *
     * It is the responsibility of the caller to handle that exception.
     */
    private suspend fun acquireIntegrityToken(piwikEventName: String): Deferred<String> {
        val deferred = CompletableDeferred<String>()

        // If fetching the challenge throws, the exception escapes from the catch block before any
        // retry.
        integrityRemoteDataSource.getChallenge().let { challengeDto ->
            integrityRemoteDataSource.requestIntegrityToken(
                challengeDto.challenge,
                { token -> deferred.complete(token) },
                { error -> deferred.completeExceptionally(error) },
            )
        }

        return deferred
    }

    private fun getPrefilledValues(dto: FormDto, localPrefilledValues: Map<String, String>): Map<String, String> {
        val responseMap = mutableMapOf<String, String>()
        // A null formFields or defaultValues is treated as an empty list.
        val prefilledValues = dto.formFields.orEmpty()
        val defaultValues = dto.defaultValues.orEmpty()

        // The write order sets precedence: legacy schema defaults, then defaultValues, then
        // formFields. Each overwrites earlier entries with the same id.
        gatherLegacyDefaultValues(dto)
            .forEach { (key, value) -> responseMap[key] = value }

        (defaultValues + prefilledValues)
            .forEach { responseMap[it.id] = it.toMapValue(gson) }

        // Local values are used only when the form has no fields, which includes a null
        // formFields. They then override every default. Example: legacy a=1, defaultValues a=2, no
        // formFields, local a=3 gives a=3.
        if (prefilledValues.isEmpty()) {
            localPrefilledValues.forEach { (key, value) -> responseMap[key] = value }
        }

        return responseMap
    }

    /**
     * Collects the default values declared inside the form schema content (legacy forms),
     * as opposed to the [FormDto.defaultValues] property.
     */
    private fun gatherLegacyDefaultValues(dto: FormDto): Map<String, String> =
        buildMap {
            dto.schema.content.orEmpty().forEach {
                it.content.orEmpty().forEach { contentDto ->
                    val defaultValue = contentDto.properties?.defaultValue

                    // Entries without a default value are left out. If an id repeats across
                    // sections, the last one seen wins.
                    if (defaultValue != null)
                        put(contentDto.id, defaultValue)
                }
            }
        }

    // Matches the upper-cased string against the enum constant names, logging when none matches.
    private inline fun <reified T : Enum<T>> String?.getEnumFromString(): T? {
        // A null receiver yields a null name, so no constant matches and null is returned.
        // Kotlin's uppercase() is locale-invariant, so the match does not depend on the device
        // locale.
        val name = this?.uppercase()
        val entry = enumValues<T>().firstOrNull { it.name == name }
        if (entry == null) {
            Timber.d("AnyExtensions", "No enum constant ${T::class.simpleName}.$name")
        }
        return entry
    }


//region Prefill Data mappings
    private fun getFromRegistrationType(registrationType: String?) =
        registrationType.getEnumFromString<RegistrationTypeEntity>()

    private fun getFromPersonType(personType: String?) =
        personType.getEnumFromString<PersonTypeEntity>()

    private fun getFromProductType(productType: String?) =
        productType.getEnumFromString<ProductTypeEntity>()

    /**
     * The match ignores case. A null input never matches and yields null.
     */
    private fun getFromBookingCenter(bookingCenter: String?) =
        BookingCenterEntity.entries.firstOrNull { it.centerId.equals(bookingCenter, true) }

    private fun getFromBrandingId(brandingId: String?) =
        BrandingEntity.entries.firstOrNull { it.brandingId.equals(brandingId, true) }

    companion object
}
