/*
 * Describes the SubmitClarification GraphQL mutation for the Apollo client. One clarification id
 * goes in, and an object with a type name and a status comes back. The variables object writes the
 * id, and composeRequestBody adds the minified mutation text. Every parse overload ends in
 * SimpleOperationResponseParser, which passes the reader to Data.invoke and from there to
 * CompleteClarification.invoke. A missing value at either level makes a !! read throw.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.mivetix.onboarding.data.type.MutationStatus
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Marks a clarification that asks no question as done.
 */
data class SubmitClarificationMutation(
    val clarificationId: String
) : Mutation<SubmitClarificationMutation.Data, SubmitClarificationMutation.Data, Operation.Variables> {

    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("clarificationId", clarificationId)
        }

        // The id is written as a plain string, which matches the String! type of the variable.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("clarificationId", clarificationId)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * Gives the parser Data.invoke. wrapData below returns the same object, because data and
     * wrapped data share one type.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    override fun wrapData(data: Data?): Data? = data

    /**
     * The BufferedSource overloads reach this one directly, and the ByteString overloads reach it
     * through an okio Buffer.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Both short overloads fix autoPersistQueries to false and withQueryDocument to true. Only the
     * three-argument overload lets a caller change them.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * completeClarification is non-nullable, which matches the false nullable flag in its
     * ResponseField.
     */
    data class Data(
        val completeClarification: CompleteClarification
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], completeClarification.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "completeClarification",
                    "completeClarification",
                    mapOf("clarificationId" to mapOf("kind" to "Variable", "variableName" to "clarificationId")),
                    false,
                    null
                )
            )

            /**
             * readObject gives null when the field is null or absent. The !! then throws
             * NullPointerException instead of building a Data without a result.
             */
            operator fun invoke(reader: ResponseReader): Data =
                Data(completeClarification = reader.readObject<CompleteClarification>(RESPONSE_FIELDS[0]) {
                    CompleteClarification(it)
                }!!)

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class CompleteClarification(
        val __typename: String = "MutationResult",
        val status: MutationStatus
    ) {
        /**
         * Writes the fields in RESPONSE_FIELDS order. status goes out as its rawValue string, the
         * same form it is read from.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
        }

        companion object {
            /**
             * Index 0 is __typename and index 1 is status, and both invoke and marshaller rely on
             * this order.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null)
            )

            /**
             * __typename comes from the response, so the constructor default applies only to
             * objects built in code. status is read as a raw string and turned into a
             * MutationStatus by safeValueOf. A null in either field makes !! throw.
             */
            operator fun invoke(reader: ResponseReader): CompleteClarification = CompleteClarification(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                status = MutationStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
            )

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<CompleteClarification> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        const val OPERATION_ID: String = "e707e3aa690ad9f1141856ac844809c26c5b4d94bcc5b23f20d61b9387d06c28"

        /**
         * The dollar signs are escaped so Kotlin leaves $clarificationId alone. __typename is
         * requested so that the reader finds the field it reads first.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "mutation SubmitClarification(\$clarificationId: String!) {\n  completeClarification(clarificationId: \$clarificationId) {\n    __typename\n    status\n  }\n}"
        )

        /**
         * Matches the operation name inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SubmitClarification"
        }
    }
}
