package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.ScalarType

/**
 * An automatically generated enum corresponding to the scalars defined in your GraphQL schema
 */
enum class CustomType : ScalarType {
  /**
   * The schema scalars ID and Long are read as kotlin.String and kotlin.Long.
   */
  ID {
    override fun typeName() = "ID"

    override fun className() = "kotlin.String"
  },
  LONG {
    override fun typeName() = "Long"

    override fun className() = "kotlin.Long"
  }
}
