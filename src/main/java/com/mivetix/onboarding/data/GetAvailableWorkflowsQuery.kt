/*
 * Describes a GraphQL query with no variables that asks for the account onboarding entries and the
 * workflow types available in each, and turns the reply into typed Kotlin objects. Parsing runs
 * from the parse overloads into Apollo's response parser, then through responseFieldMapper into
 * Data. Data builds each AccountOnboarding, which builds its Workflow, and each level reads its
 * own fields through a reader. The marshallers walk the same tree the other way to write the
 * objects back out. Request bodies are composed from the query text and the operation id held in
 * the companion object.
 */
package com.mivetix.onboarding.data

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.mivetix.onboarding.data.type.WorkflowType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

class GetAvailableWorkflowsQuery : Query<GetAvailableWorkflowsQuery.Data, GetAvailableWorkflowsQuery.Data, Operation.Variables> {
    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    /**
     * Returns the data unchanged, since the query's raw and wrapped data are the same Data type.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun variables(): Operation.Variables {
        // The query takes no arguments, so the request carries the shared empty variables.
        return Operation.EMPTY_VARIABLES
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { Data(it) }
    }

    /**
     * The other three parse overloads all end here: ByteString input is first written into an okio
     * Buffer, and a missing adapter set falls back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The flags are autoPersistQueries = false and withQueryDocument = true, so the default
        // body sends the full query text.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    companion object {
        val OPERATION_NAME = object : OperationName {
            override fun name(): String {
                return "GetAvailableWorkflows"
            }
        }
        const val OPERATION_ID = "a86a1e93014f314c6a2aef8b805d7250af28456ee2d164b4db6a020ea875a314"
        /**
         * The margin markers are stripped and the text is minified once, when the companion
         * initialises. Field names here must match the RESPONSE_FIELDS names below, or the readers
         * will not find them.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
                """
                    |query GetAvailableWorkflows {
                    |  accountOnboarding {
                    |    __typename
                    |    workflow {
                    |      __typename
                    |      available
                    |    }
                    |  }
                    |}
                """.trimMargin()
        )

    }

    /**
     * The __typename default lets callers build one without naming the type, while parsed objects
     * take the value from the reply.
     */
    data class Workflow(val __typename: String = "Workflow", val available: List<WorkflowType>) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Each enum is written as its rawValue, the same string form that safeValueOf reads
            // back, so writing and re-parsing keeps the list.
            writer.writeList(RESPONSE_FIELDS[1], available) { value: List<WorkflowType>?, listItemWriter: ResponseWriter.ListItemWriter ->
                value?.forEach { listItemWriter.writeString(it.rawValue) }
            }
        }

        companion object {
            /**
             * The readers and the marshaller look fields up by index: 0 is __typename and 1 is
             * available.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList("available", "available", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Workflow {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // Each string is mapped through WorkflowType.safeValueOf. Both the list and its
                // items are forced non-null with !!, so a null list or a null entry throws instead
                // of giving an empty or partial list.
                val available = reader.readList(RESPONSE_FIELDS[1]) { listItemReader ->
                    WorkflowType.safeValueOf(listItemReader.readString())
                }!!.map { it!! }
                return Workflow(__typename, available)
            }

            /**
             * Wraps invoke so the parser can be passed wherever Apollo expects a
             * ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<Workflow> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }
    data class AccountOnboarding(val __typename: String = "AccountOnboarding", val workflow: Workflow) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // The nested workflow is written through its own marshaller, so the tree is written
            // depth first.
            writer.writeObject(RESPONSE_FIELDS[1], workflow.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forObject("workflow", "workflow", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): AccountOnboarding {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                // A missing or null workflow object throws through the !!, since AccountOnboarding
                // cannot be built without one.
                val workflow = reader.readObject<Workflow>(RESPONSE_FIELDS[1]) { reader ->
                    Workflow(reader)
                }!!
                return AccountOnboarding(__typename, workflow)
            }

            fun Mapper(): ResponseFieldMapper<AccountOnboarding> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }
    /**
     * Holds every onboarding entry in reply order; an empty array in the reply gives an empty
     * list.
     */
    data class Data(val accountOnboarding: List<AccountOnboarding>) : Operation.Data {
        override fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], accountOnboarding) { value: List<AccountOnboarding>?, listItemWriter: ResponseWriter.ListItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forList("accountOnboarding", "accountOnboarding", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                // Each list item is read as an object and passed to AccountOnboarding's invoke.
                // For example, a reply with two entries yields a Data holding two
                // AccountOnboarding objects, each with its own Workflow. A null list or a null
                // item throws through the !!.
                return Data(reader.readList(RESPONSE_FIELDS[0]) { listItemReader ->
                    listItemReader.readObject<AccountOnboarding> { reader ->
                        AccountOnboarding(reader)
                    }
                }!!.map { it!! })
            }

            /**
             * Same wrapper as the nested Mapper functions, for the top-level Data.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { invoke(it) }
            }
        }
    }
}
