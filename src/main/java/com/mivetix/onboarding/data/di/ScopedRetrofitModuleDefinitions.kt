/*
 * Registers six scoped bindings in a Koin scope DSL: five Retrofit instances told apart by
 * qualifiers and one unqualified ApolloClient. Each block repeats the same three steps: build a
 * BeanDefinition tied to the DSL's scope qualifier, wrap it in a ScopedInstanceFactory, and index
 * that factory in the module. With Kind.Scoped, each binding yields one instance per scope
 * instance, created on first request and reused afterwards.
 */
package com.mivetix.onboarding.data.di

import com.apollographql.apollo.ApolloClient
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.dsl.ScopeDSL
import retrofit2.Retrofit

internal object ScopedRetrofitModuleDefinitions : Function1<ScopeDSL, Unit> {
  override operator fun invoke(scopeDsl: ScopeDSL) {
    val daoStandardQualifier = daoStandard
    val daoStandardDefinition = DaoRetrofit
    val daoStandardKind = Kind.Scoped
    // The secondary-types list is empty, so this binding resolves only as Retrofit with its
    // qualifier, not under any supertype.
    val daoStandardBeanDefinition = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, daoStandardQualifier,
            daoStandardDefinition, daoStandardKind, listOf())

    val daoStandardFactory = ScopedInstanceFactory(daoStandardBeanDefinition)
    // indexPrimaryType keys the factory by type, qualifier and scope qualifier, so the distinct
    // qualifiers are what keep the five Retrofit bindings apart.
    scopeDsl.module.indexPrimaryType(daoStandardFactory)
    // The KoinDefinition is discarded; registration already took effect through indexPrimaryType.
    KoinDefinition(module=scopeDsl.module, factory = daoStandardFactory)
    // daoSession, signUpStandard and signUpSession are the qualifiers that the API factories in
    // this package request from the environment scope.
    val daoSessionQualifier = daoSession
    val daoSessionDefinition = DaoRetrofitWithSession
    val daoSessionKind = Kind.Scoped
    val daoSessionBeanDefinition = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, daoSessionQualifier,
            daoSessionDefinition, daoSessionKind, listOf())

    val daoSessionFactory = ScopedInstanceFactory(daoSessionBeanDefinition)
    scopeDsl.module.indexPrimaryType(daoSessionFactory)
    KoinDefinition(module=scopeDsl.module, factory = daoSessionFactory)
    // A null qualifier makes this the default ApolloClient of the scope, fetched with a plain
    // get<ApolloClient>().
    val daoApolloQualifier = null
    val daoApolloDefinition = DaoApolloClient
    val daoApolloKind = Kind.Scoped
    val daoApolloBeanDefinition = BeanDefinition(scopeDsl.scopeQualifier, ApolloClient::class,
            daoApolloQualifier, daoApolloDefinition, daoApolloKind, listOf())

    val daoApolloFactory = ScopedInstanceFactory(daoApolloBeanDefinition)
    scopeDsl.module.indexPrimaryType(daoApolloFactory)
    KoinDefinition(module=scopeDsl.module, factory = daoApolloFactory)
    val signUpStandardQualifier = signUpStandard
    val signUpStandardDefinition = SignUpRetrofit
    val signUpStandardKind = Kind.Scoped
    val signUpStandardBeanDefinition = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, signUpStandardQualifier,
            signUpStandardDefinition, signUpStandardKind, listOf())

    val signUpStandardFactory = ScopedInstanceFactory(signUpStandardBeanDefinition)
    scopeDsl.module.indexPrimaryType(signUpStandardFactory)
    KoinDefinition(module=scopeDsl.module, factory = signUpStandardFactory)
    val signUpSessionQualifier = signUpSession
    val signUpSessionDefinition = SignUpRetrofitWithSession
    val signUpSessionKind = Kind.Scoped
    val signUpSessionBeanDefinition = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, signUpSessionQualifier,
            signUpSessionDefinition, signUpSessionKind, listOf())

    val signUpSessionFactory = ScopedInstanceFactory(signUpSessionBeanDefinition)
    scopeDsl.module.indexPrimaryType(signUpSessionFactory)
    KoinDefinition(module=scopeDsl.module, factory = signUpSessionFactory)
    val signUpIntegrityQualifier = signUpIntegrity
    val signUpIntegrityDefinition = SignUpIntegrityRetrofit
    val signUpIntegrityKind = Kind.Scoped
    val signUpIntegrityBeanDefinition = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, signUpIntegrityQualifier,
            signUpIntegrityDefinition, signUpIntegrityKind, listOf())

    val signUpIntegrityFactory = ScopedInstanceFactory(signUpIntegrityBeanDefinition)
    scopeDsl.module.indexPrimaryType(signUpIntegrityFactory)
    KoinDefinition(module=scopeDsl.module, factory = signUpIntegrityFactory)
  }
}
