package com.mivetix.onboarding.data

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/** Writes the query's GraphQL variables to the input field writer. */
class VariablesMarshaller(
    private val query: GetOnboardingActionsQuery,
) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        // Keys must match the query's declared variable names; workflow is sent as its raw string.
        writer.writeString("workflow", query.workflow.rawValue)
        writer.writeBoolean("withClarifications", query.withClarifications)
    }
}
