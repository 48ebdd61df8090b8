/*
 * Describes a GraphQL mutation that submits an identification for a chosen workflow and reads back
 * the result's type name and status through the Apollo runtime. The outer class gives Apollo the
 * query text, operation name, id and variables, and Apollo builds the request body from them. A
 * response is parsed back through Data and then SubmitIdentification, each reading its fields by
 * position from its own RESPONSE_FIELDS array. Their marshallers run the same path in reverse to
 * write a parsed result out again.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.mivetix.onboarding.data.type.MutationStatus
import com.mivetix.onboarding.data.type.WorkflowType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SubmitIdentificationMutation(
    val workflow: WorkflowType,
) : Mutation<SubmitIdentificationMutation.Data, SubmitIdentificationMutation.Data,
    Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            // The key "workflow" must match the variableName in the argument map of Data's
            // response field and the $workflow variable in QUERY_DOCUMENT; otherwise the argument
            // would not be bound to this value.
            result["workflow"] = workflow
            return result
        }

        override fun marshaller(): InputFieldMarshaller =
            object : InputFieldMarshaller {
                override fun marshal(writer: InputFieldWriter) {
                    writer.writeString("workflow", workflow.rawValue)
                }
            }
    }

    override fun queryDocument(): String {
    	return QUERY_DOCUMENT
    }

    override fun variables(): Operation.Variables {
    	return variables
    }

    override fun name(): OperationName {
    	return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    	// Every parse path ends up building Data through this mapper, which hands the reader to
    	// Data.invoke.
    	return ResponseFieldMapper.invoke { Data(it) }
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> {
    	// All other parse overloads funnel into this one, so parsing behaviour lives in a single
    	// place.
    	return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> {
    	// Wraps the bytes in a fresh okio Buffer so byte input can reuse the stream parser.
    	return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
    	return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
    	return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    	// Sends the full query text and does not ask for automatic persisted queries; the
    	// three-argument overload below lets callers choose both flags.
    	return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
    }

    override fun composeRequestBody(): ByteString {
    	return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
    	return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
    }

    override fun operationId(): String {
    	return OPERATION_ID
    }

    /**
     * Returns its input unchanged because Data serves as both the raw and the wrapped result type.
     */
    override fun wrapData(data: Data?): Data? {
    	return data
    }

    data class Data(
        val submitIdentification: SubmitIdentification,
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke {
                // Index 0 must refer to the same field that invoke reads, so writing and reading
                // stay in step.
                it.writeObject(RESPONSE_FIELDS[0], submitIdentification.marshaller())
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    responseName = "submitIdentification",
                    fieldName = "submitIdentification",
                    arguments = mapOf(
                        "workflow" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "workflow"
                        )
                    ),
                    optional = false,
                    conditions = null
                )
            )

            /**
             * If submitIdentification is missing or null, the !! throws NullPointerException
             * instead of returning a Data, which matches the field's optional = false.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val result = Data(
                    submitIdentification = reader.readObject<SubmitIdentification>(RESPONSE_FIELDS[0]) { reader ->
                    	SubmitIdentification.invoke(reader)
                    }!!
                )
                return result
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
            	Data.invoke(it)
            }
        }
    }

    /**
     * __typename defaults to "MutationResult" when built in code, but a parsed value takes
     * whatever the server sent.
     */
    data class SubmitIdentification(
        val __typename: String = "MutationResult",
        val status: MutationStatus,
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller.invoke {
                // Indices 0 and 1 follow the order of RESPONSE_FIELDS below; reordering that array
                // without changing these indices would swap the two fields.
                it.writeString(RESPONSE_FIELDS[0], __typename)
                it.writeString(RESPONSE_FIELDS[1], status.rawValue)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    responseName = "__typename",
                    fieldName = "__typename",
                    arguments = null,
                    optional = false,
                    conditions = null
                ),
                ResponseField.forEnum(
                    responseName = "status",
                    fieldName = "status",
                    arguments = null,
                    optional = false,
                    conditions = null
                )
            )

            /**
             * Both fields are forced non-null with !!, so a null __typename or status throws; the
             * status text is mapped to MutationStatus through safeValueOf.
             */
            operator fun invoke(reader: ResponseReader): SubmitIdentification {
                val result = SubmitIdentification(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    status = MutationStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!)
                )
                return result
            }

            fun Mapper(): ResponseFieldMapper<SubmitIdentification> =
                ResponseFieldMapper.invoke {
                	SubmitIdentification.invoke(it)
                }
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId(), shared by every instance through the
         * companion.
         */
        const val OPERATION_ID: String =
        	"5545c85bc281b9f98f69cde563669fb20fd4cd98eda49d81c56d469575b6ad6b"

        /**
         * The $ signs are escaped so that Kotlin keeps them as GraphQL variable markers rather
         * than treating them as string templates. The text is minified once, when the companion
         * loads, and queryDocument() returns that result.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "mutation SubmitIdentification(\$workflow: WorkflowType!) {\n" +
            "  submitIdentification(workflow: \$workflow) {\n" +
            "    __typename\n" +
            "    status\n" +
            "  }\n" +
            "}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            // Must match the operation name declared in QUERY_DOCUMENT.
            override fun name(): String = "SubmitIdentification"
        }
    }
}
