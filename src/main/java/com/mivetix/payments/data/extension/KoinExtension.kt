/*
 * Registers Koin factories under the "fake" or "real" named qualifier, so injection sites must ask
 * for the same qualifier to get that implementation.
 */
package com.mivetix.payments.data.extension

import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.named

inline fun <reified T : Any> Module.fakeFactory(noinline definition: Definition<T>) =
    factory(named("fake"), definition = definition)

inline fun <reified T : Any> Module.realFactory(noinline definition: Definition<T>) =
    factory(named("real"), definition = definition)
