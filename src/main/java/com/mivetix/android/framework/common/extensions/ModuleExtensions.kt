/*
 * Registers Koin definitions under a fake or a real string qualifier, and picks the qualifier to
 * resolve from the configured environment. Modules declare implementations with the helpers below,
 * and consumers resolve them with environmentQualifier so that only the matching variant is
 * injected.
 */
package com.mivetix.android.framework.common.extensions

import com.mivetix.android.framework.config.Config
import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier

/**
 * Evaluated once, on first access, so later changes to the environment are ignored. Exactly "fake"
 * selects the fake qualifier, and any other value selects the real one.
 */
val environmentQualifier by lazy {
    when (Config.getInstance().environment) {
        "fake" -> StringQualifier(FAKE_ENV)
        else -> StringQualifier(REAL_ENV)
    }
}

const val FAKE_ENV = "fakeEnv"
const val REAL_ENV = "realEnv"

inline fun <reified T : Any> Module.fakeFactory(
    noinline definition: Definition<T>
): KoinDefinition<T> {
    val fakeQualifier = StringQualifier(FAKE_ENV)
    return factory(fakeQualifier, definition)
}

inline fun <reified T : Any> Module.fakeSingle(
    noinline definition: Definition<T>
): KoinDefinition<T> {
    val fakeQualifier = StringQualifier(FAKE_ENV)
    return single(fakeQualifier, definition = definition)
}

inline fun <reified T : Any> Module.realFactory(
    noinline definition: Definition<T>
): KoinDefinition<T> {
    val realQualifier = StringQualifier(REAL_ENV)
    return factory(realQualifier, definition)
}
