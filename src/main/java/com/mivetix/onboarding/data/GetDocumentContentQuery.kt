/*
 * Describes the GetDocumentContent GraphQL query for the Apollo client. A list of document ids
 * goes in as the one variable, and a nullable list of strings comes back. The variables object
 * writes the ids into the request, and composeRequestBody joins them with the minified query text.
 * Each parse overload ends in SimpleOperationResponseParser, which hands a ResponseReader through
 * responseFieldMapper to Data.invoke.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import com.mivetix.onboarding.data.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Content of documents (contracts), each as a base64 string, in the order of [documentId].
 */
data class GetDocumentContentQuery(
    val documentId: List<Long>
) : Query<GetDocumentContentQuery.Data, GetDocumentContentQuery.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // The keys must match the $documentId variable in QUERY_DOCUMENT, because the server binds
        // values by that name.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("documentId", documentId)
        }

        // Writes each id in list order through the CustomType.LONG scalar adapter, so the
        // ScalarTypeAdapters in use decide how a Long is encoded. An empty list writes an empty
        // array.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeList("documentId") { listItemWriter ->
                documentId.forEach { listItemWriter.writeCustom(CustomType.LONG, it) }
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data is both the data type and the wrapped type, so the value passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * The other parse overloads end here. The ByteString overloads first wrap their bytes in an
     * okio Buffer, and read failures surface as IOException.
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
     * With autoPersistQueries false and withQueryDocument true, the body carries the full query
     * text along with the variables.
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

    data class Data(
        val documentContent: List<String>?
    ) : Operation.Data {
        // Writes the list back in response form. A null list is written as null, because the item
        // loop runs only on a non-null value.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], documentContent) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeString(it) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList(
                    "documentContent",
                    "documentContent",
                    mapOf("documentId" to mapOf("kind" to "Variable", "variableName" to "documentId")),
                    true,
                    null
                )
            )

            /**
             * readList gives null for a null field, which the nullable flag in RESPONSE_FIELDS
             * allows. Otherwise each item is read as a string, and !! throws NullPointerException
             * if any item is null.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                documentContent = reader.readList(RESPONSE_FIELDS[0]) { it.readString() }?.map { it!! }
            )

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    companion object {
        const val OPERATION_ID: String = "c838abe71cc3e4b4d3331d6a3a25be182abe426d14a19bf621d58fbb8fdf30a2"

        /**
         * The dollar signs are escaped so Kotlin does not read $documentId as a string template.
         * The minifier compacts the text once, when the companion is initialised.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query GetDocumentContent(\$documentId: [Long!]!) {\n  documentContent(documentId: \$documentId)\n}"
        )

        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetDocumentContent"
        }
    }
}
