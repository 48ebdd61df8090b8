/*
 * Wires the about-screen dependencies into Koin, where each get() resolves by type so the chain
 * runs service to data source to repository to use cases to view model. The service is one shared
 * instance, while the other layers are built anew on each request.
 */
package com.mivetix.android.framework.aboutMivetix

import com.mivetix.android.framework.aboutMivetix.data.AboutMivetixRepository
import com.mivetix.android.framework.aboutMivetix.data.api.AboutMivetixServices
import com.mivetix.android.framework.aboutMivetix.data.dataSource.AboutMivetixDataSource
import com.mivetix.android.framework.aboutMivetix.data.dataSource.AboutMivetixRealDataSource
import com.mivetix.android.framework.aboutMivetix.domain.AboutMivetixRepositoryInterface
import com.mivetix.android.framework.aboutMivetix.domain.AboutMivetixUseCases
import com.mivetix.android.framework.aboutMivetix.presentation.AboutMivetixViewModel
import com.mivetix.android.framework.config.Urls
import com.mivetix.android.framework.regulatoryAuthority.domain.RegulatoryAuthorityUseCases
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

val aboutMivetixModule = module {
    // Created lazily on first resolution and then reused by every data source.
    single<AboutMivetixServices> {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val client = OkHttpClient.Builder()
            .followRedirects(false)
            .addNetworkInterceptor(interceptor)
            .build()

        Retrofit.Builder()
            .baseUrl(Urls.getInstance().infoBase)
            .client(client)
            .build()
            .create(AboutMivetixServices::class.java)
    }

    factory<AboutMivetixDataSource> {
        AboutMivetixRealDataSource(
            aboutMivetixApiService = get()
        )
    }

    factory<AboutMivetixRepositoryInterface> {
        AboutMivetixRepository(
            aboutMivetixDataSource = get()
        )
    }

    factory { AboutMivetixUseCases(aboutMivetixRepositoryInterface = get()) }

    // RegulatoryAuthorityUseCases must be declared in another loaded module, or creating this view
    // model fails.
    viewModel {
        AboutMivetixViewModel(
            aboutMivetixUseCases = get(),
            regulatoryAuthorityUseCases = get()
        )
    }

}
