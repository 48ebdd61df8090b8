package com.mivetix.onboarding.data.di

import com.apollographql.apollo.ApolloClient
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.dsl.ScopeDSL
import retrofit2.Retrofit

/**
 * Registers six scoped definitions in the scope being declared. Five are Retrofit instances told
 * apart only by qualifier, and one is an ApolloClient.
 */
internal object ScopedRetrofitModuleDefinitions : Function1<ScopeDSL, Unit> {
  override operator fun invoke(scopeDsl: ScopeDSL) {
    val qualifier = daoStandard
    val definition = DaoRetrofit
    val kind = Kind.Scoped
    // Kind.Scoped gives one instance per scope instance. It is created on first request and
    // dropped when that scope closes.
    val scopedBeanDefinition = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, qualifier,
            definition, kind, listOf())

    val factory = ScopedInstanceFactory(scopedBeanDefinition)
    // The factory is indexed by type, qualifier and scope qualifier, so each Retrofit needs its
    // own qualifier or the entries collide.
    scopeDsl.module.indexPrimaryType(factory)
    KoinDefinition(module=scopeDsl.module, factory = factory)
    val qualifier1 = daoSession
    val definition1 = DaoRetrofitWithSession
    val kind1 = Kind.Scoped
    val scopedBeanDefinition1 = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, qualifier1,
            definition1, kind1, listOf())

    val factory1 = ScopedInstanceFactory(scopedBeanDefinition1)
    scopeDsl.module.indexPrimaryType(factory1)
    KoinDefinition(module=scopeDsl.module, factory = factory1)
    // With a null qualifier, an unqualified get<ApolloClient>() in this scope resolves to this
    // definition.
    val qualifier2 = null
    val definition2 = DaoApolloClient
    val kind2 = Kind.Scoped
    val scopedBeanDefinition2 = BeanDefinition(scopeDsl.scopeQualifier, ApolloClient::class,
            qualifier2, definition2, kind2, listOf())

    val factory2 = ScopedInstanceFactory(scopedBeanDefinition2)
    scopeDsl.module.indexPrimaryType(factory2)
    KoinDefinition(module=scopeDsl.module, factory = factory2)
    val qualifier3 = signUpStandard
    val definition3 = SignUpRetrofit
    val kind3 = Kind.Scoped
    val scopedBeanDefinition3 = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, qualifier3,
            definition3, kind3, listOf())

    val factory3 = ScopedInstanceFactory(scopedBeanDefinition3)
    scopeDsl.module.indexPrimaryType(factory3)
    KoinDefinition(module=scopeDsl.module, factory = factory3)
    val qualifier4 = signUpSession
    val definition4 = SignUpRetrofitWithSession
    val kind4 = Kind.Scoped
    val scopedBeanDefinition4 = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, qualifier4,
            definition4, kind4, listOf())

    val factory4 = ScopedInstanceFactory(scopedBeanDefinition4)
    scopeDsl.module.indexPrimaryType(factory4)
    KoinDefinition(module=scopeDsl.module, factory = factory4)
    val qualifier5 = signUpIntegrity
    val definition5 = SignUpIntegrityRetrofit
    val kind5 = Kind.Scoped
    val scopedBeanDefinition5 = BeanDefinition(scopeDsl.scopeQualifier, Retrofit::class, qualifier5,
            definition5, kind5, listOf())

    val factory5 = ScopedInstanceFactory(scopedBeanDefinition5)
    scopeDsl.module.indexPrimaryType(factory5)
    KoinDefinition(module=scopeDsl.module, factory = factory5)
  }
}
