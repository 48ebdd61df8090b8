/*
 * Sends the GraphQL mutation submitClarificationQuestion through Apollo, passing a clarification
 * id and a ClarificationQuestionDetails input, and turns the reply into typed objects. The
 * outgoing path goes from the constructor properties into the variables object, whose marshaller
 * writes them into the body built by composeRequestBody. The incoming path goes through the parse
 * overloads to SimpleOperationResponseParser, which calls responseFieldMapper, then Data.invoke
 * and SubmitClarificationQuestion.invoke. Each nested class keeps a RESPONSE_FIELDS array that
 * both its reader and its marshaller index by position, so the two must stay in the same order.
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
import com.mivetix.onboarding.data.type.ClarificationQuestionDetails
import com.mivetix.onboarding.data.type.MutationStatus
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class SubmitClarificationWithAnswersMutation(
    val clarificationId: String,
    val details: ClarificationQuestionDetails
) : Mutation<SubmitClarificationWithAnswersMutation.Data, SubmitClarificationWithAnswersMutation.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * Reading is delegated to the companion invoke operator of Data, which reads the whole nested
     * tree.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The operation's raw data type and its wrapped type are both Data, so no conversion is done.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The parser reads the JSON reply and builds Data through responseFieldMapper.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The bytes are copied into a new Buffer so that this overload reuses the BufferedSource path.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Both single-argument overloads use ScalarTypeAdapters.DEFAULT, so custom scalar adapters
     * apply only through the two-argument forms.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    @Transient private val variables = object : Operation.Variables() {
        // The keys must equal the $-prefixed variable names declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("clarificationId", clarificationId)
            put("details", details)
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("clarificationId", clarificationId)
            // details writes itself through its own input marshaller as a nested object.
            writer.writeObject("details", details.marshaller())
        }
    }

    /**
     * Sends the full query text and no persisted-query hash, using the default scalar adapters.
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

    /**
     * Only this overload lets the caller switch to persisted queries or leave out the document
     * text.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this, 
        autoPersistQueries = autoPersistQueries, 
        withQueryDocument = withQueryDocument, 
        scalarTypeAdapters = scalarTypeAdapters
    )

    data class Data(
        val submitClarificationQuestion: SubmitClarificationQuestion
    ) : Operation.Data {
        // Writes the single field back using the same descriptor that the reader uses.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], submitClarificationQuestion.marshaller())
        }

        companion object {
            /**
             * The argument map binds clarificationId and details to the operation variables of the
             * same names, and false marks the field as non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject(
                    "submitClarificationQuestion",
                    "submitClarificationQuestion",
                    mapOf(Pair("clarificationId", mapOf(Pair("kind", "Variable"), Pair("variableName", "clarificationId"))),
                        Pair("details", mapOf(Pair("kind", "Variable"), Pair("variableName", "details")))),
                    false,
                    null)  
            )

            /**
             * The !! throws a NullPointerException when the reply has a null
             * submitClarificationQuestion.
             */
            operator fun invoke(reader: ResponseReader): Data =
                Data(submitClarificationQuestion = reader.readObject<SubmitClarificationQuestion>(RESPONSE_FIELDS[0]) { questionReader ->
                    SubmitClarificationQuestion(questionReader)
                }!!)

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * __typename defaults to "MutationResult" when the object is built in code rather than read
     * from a reply.
     */
    data class SubmitClarificationQuestion(
        val __typename: String = "MutationResult",
        val status: MutationStatus
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The enum is written as its rawValue string, which matches the string read back in
            // invoke.
            writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename",
                    "__typename",
                    null,
                    false,
                    null),
                ResponseField.forEnum(
                    "status",
                    "status",
                    null,
                    false,
                    null)  
            )

            /**
             * Index 0 is __typename and index 1 is status. Both reads use !!, so a missing value
             * throws. status is read as a string and then mapped by MutationStatus.safeValueOf.
             */
            operator fun invoke(reader: ResponseReader): SubmitClarificationQuestion =
                SubmitClarificationQuestion(__typename = reader.readString(RESPONSE_FIELDS[0])!!, status = reader.readString(RESPONSE_FIELDS[1])!!.let { MutationStatus.Companion.safeValueOf(it) })

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<SubmitClarificationQuestion> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        const val OPERATION_ID: String = "efccbe8f21caa87444ac63ff3cf1609472bf9b18fc33c1d0f57674e10356b65c"

        /**
         * The \$ escapes keep Kotlin from treating the GraphQL variables as string templates, and
         * minify compacts the whitespace before the text is sent.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("mutation SubmitClarificationWithAnswers(\$clarificationId: String!, \$details: ClarificationQuestionDetails!) {\n  submitClarificationQuestion(clarificationId: \$clarificationId, details: \$details) {\n    __typename\n    status\n  }\n}")

        /**
         * This name matches the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SubmitClarificationWithAnswers"
        }
    }
}
