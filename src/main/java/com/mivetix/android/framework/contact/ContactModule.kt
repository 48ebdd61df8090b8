/*
 * Koin definitions that build the contact feature's object graph, from the network service up to
 * the view model. The repository takes one of two contact data sources, fake or real, chosen by
 * environmentQualifier. That qualifier must therefore equal one of the names declared here. Every
 * binding is a factory, so each resolution builds new instances.
 */
package com.mivetix.android.framework.contact

import com.mivetix.android.framework.common.extensions.environmentQualifier
import com.mivetix.android.framework.contact.data.api.ContactServices
import com.mivetix.android.framework.contact.data.dataSource.ContactDataSource
import com.mivetix.android.framework.contact.data.dataSource.ContactFakeDataSource
import com.mivetix.android.framework.contact.data.dataSource.ContactImagesDataSource
import com.mivetix.android.framework.contact.data.dataSource.ContactInMemoryImagesDataSource
import com.mivetix.android.framework.contact.data.dataSource.ContactRealDataSource
import com.mivetix.android.framework.contact.data.ContactRepository
import com.mivetix.android.framework.contact.domain.ContactRepositoryInterface
import com.mivetix.android.framework.contact.domain.ContactUseCases
import com.mivetix.android.framework.contact.presentation.ContactViewModel
import com.mivetix.android.framework.network.Services
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val contactModule = module {

    factory {
        // Built via Services.account, so requests use whatever configuration that helper gives
        // account services.
        Services.account(ContactServices::class.java)
    }

    factory<ContactDataSource>(named("fakeEnv")) { ContactFakeDataSource() }

    factory<ContactDataSource>(named("realEnv")) {
        ContactRealDataSource(
            deviceDataSource = get(environmentQualifier),
            contactServices = get(),
            context = get()
        )
    }

    // Factory scope gives each repository its own instance.
    factory<ContactImagesDataSource> { ContactInMemoryImagesDataSource() }

    factory<ContactRepositoryInterface> {
        ContactRepository(
            dataSource = get(environmentQualifier),
            imagesDataSource = get()
        )
    }

    factory {
        ContactUseCases(
            contactRepository = get()
        )
    }

    viewModel {
        ContactViewModel(
            contactUseCases = get(),
            deviceUseCases = get(),
            regulatoryAuthorityUseCases = get()
        )
    }
}
