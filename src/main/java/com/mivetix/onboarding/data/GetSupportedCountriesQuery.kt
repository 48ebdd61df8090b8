/*
 * Defines a GraphQL query that asks for the account's onboarding actions for one workflow, limited
 * to FIRST_CASH_IN, and reads back each action's list of supported countries. The query object
 * gives the Apollo runtime its variables, minified document, id and name. All parse overloads end
 * in SimpleOperationResponseParser, which builds Data through responseFieldMapper. Data,
 * AccountOnboarding, OnboardingAction and AsFirstCashIn are read top-down by their companion
 * invoke(reader) functions, each indexing its own RESPONSE_FIELDS array, and each marshaller
 * writes the same fields back in the same order.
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
import com.mivetix.onboarding.data.type.WorkflowType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * workflow is the only input; because this is a data class, two queries with equal workflow values
 * compare equal.
 */
data class GetSupportedCountriesQuery(val workflow: WorkflowType) : Query<GetSupportedCountriesQuery.Data, GetSupportedCountriesQuery.Data, Operation.Variables> {
    /**
     * Marked transient so Java serialization skips the anonymous Variables object, which only
     * wraps workflow.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {

        // valueMap stores the WorkflowType enum itself under "workflow", the name used by
        // $workflow in the query document.
        override fun valueMap() = LinkedHashMap<String, Any>().apply {
            put("workflow", workflow)
        }

        // The marshaller sends the enum as its rawValue string, not the enum object, under the
        // same "workflow" key.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("workflow", workflow.rawValue)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The wrapped type and the data type are both Data, so the parsed data is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data(responseReader)
    }

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(
            source, this, scalarTypeAdapters
        )

    /**
     * ByteString input is copied into an okio Buffer so it can use the BufferedSource overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(
            Buffer().write(byteString),
            scalarTypeAdapters
        )

    /**
     * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data> =
        parse(
            source,
            ScalarTypeAdapters.DEFAULT
        )

    override fun parse(byteString: ByteString): Response<Data> =
        parse(
            byteString,
            ScalarTypeAdapters.DEFAULT
        )

    /**
     * Both short overloads always send the full query text and turn off automatic persisted
     * queries. Only the three-argument overload lets a caller change either flag.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    data class Data(val accountOnboarding: List<AccountOnboarding>) : Operation.Data {
        // The list writer receives the list as a nullable item, hence the item?.let guard, and
        // writes each AccountOnboarding through its own marshaller.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(
                RESPONSE_FIELDS[0], accountOnboarding
            ) { item, listItemWriter ->

                item?.let { item ->
                    for (listItem in item) {
                        listItemWriter.writeObject(listItem.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * accountOnboarding is declared non-nullable (the false flag) and has no arguments.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList(
                    "accountOnboarding", "accountOnboarding", null, false, null
                )
            )

            /**
             * Both `!!` calls throw NullPointerException if the list, or any entry in it, comes
             * back null, in line with the non-null declaration above.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                reader.readList(RESPONSE_FIELDS[0]) { it.readObject { AccountOnboarding(it) } }!!.map { it!! })

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
        }
    }

    /**
     * __typename defaults to "AccountOnboarding", but invoke always passes the value read from the
     * response.
     */
    data class AccountOnboarding(val __typename: String = "AccountOnboarding", val onboardingActions: List<OnboardingAction>?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], onboardingActions) { item, listItemWriter ->

                item?.let { item ->
                    for (listItem in item) {
                        listItemWriter.writeObject(listItem.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * The arguments map links the workflow argument to the query variable named workflow
             * and passes the literal names list. The field is nullable (true).
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false, null
                ), ResponseField.forList(
                    "onboardingActions", "onboardingActions", mapOf<String, Any>(
                        "workflow" to mapOf<String, Any>(
                            "kind" to "Variable",
                            "variableName" to "workflow"
                        ), "names" to listOf("FIRST_CASH_IN")
                    ), true, null
                )
            )

            /**
             * __typename must be present. onboardingActions may be null and then stays null, but
             * each entry inside a present list must be non-null.
             */
            operator fun invoke(reader: ResponseReader): AccountOnboarding = AccountOnboarding(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readList(RESPONSE_FIELDS[1]) {
                    it.readObject {
                        OnboardingAction(
                            it
                        )
                    }
                }?.map { it!! })

            fun Mapper(): ResponseFieldMapper<AccountOnboarding> = ResponseFieldMapper.invoke { AccountOnboarding(it) }
        }
    }

    /**
     * asFirstCashIn is filled only through the FirstCashIn fragment defined below; otherwise it
     * can be null.
     */
    data class OnboardingAction(val __typename: String = "OnboardingAction", val asFirstCashIn: AsFirstCashIn?) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Passes null to writeFragment when the action carries no FirstCashIn data.
            writer.writeFragment(asFirstCashIn?.marshaller())
        }

        companion object {
            /**
             * The fragment entry reuses the __typename key and carries a type condition on
             * FirstCashIn, matching "... on FirstCashIn" in the document.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false, null
                ), ResponseField.forFragment(
                    "__typename", "__typename", listOf<ResponseField.Condition>(
                        ResponseField.Condition.typeCondition(
                            arrayOf("FirstCashIn")
                        )
                    )
                )
            )

            /**
             * The fragment block builds AsFirstCashIn from the same reader, so it reads __typename
             * and supportedCountries from the action object itself.
             */
            operator fun invoke(reader: ResponseReader): OnboardingAction = OnboardingAction(
                reader.readString(RESPONSE_FIELDS[0])!!, reader.readFragment(RESPONSE_FIELDS[1]) {
                    AsFirstCashIn(
                        it
                    )
                })

            fun Mapper(): ResponseFieldMapper<OnboardingAction> = ResponseFieldMapper.invoke { OnboardingAction(it) }
        }
    }

    /**
     * AsFirstCashIn is the only type in this file that implements this interface.
     */
    interface OnboardingActionOnboardingAction {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * supportedCountries keeps the strings exactly as the server returns them.
     */
    data class AsFirstCashIn(val __typename: String = "FirstCashIn", val supportedCountries: List<String>?) : OnboardingActionOnboardingAction {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], supportedCountries) { item, listItemWriter ->

                item?.let { item ->
                    for (listItem in item) {
                        listItemWriter.writeString(listItem)
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false, null
                ), ResponseField.forList(
                    "supportedCountries", "supportedCountries", null, true, null
                )
            )

            /**
             * Example: {"__typename":"FirstCashIn","supportedCountries":["X","Y"]} gives
             * AsFirstCashIn("FirstCashIn", ["X","Y"]). A missing or null list gives null, while a
             * null entry inside the list throws at `!!`.
             */
            operator fun invoke(reader: ResponseReader): AsFirstCashIn = AsFirstCashIn(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readList(RESPONSE_FIELDS[1]) { it.readString() }?.map { it!! })

            fun Mapper(): ResponseFieldMapper<AsFirstCashIn> = ResponseFieldMapper.invoke { AsFirstCashIn(it) }
        }
    }

    companion object {
        /**
         * Returned unchanged by operationId().
         */
        const val OPERATION_ID: String = "c998142d1dc95bba79c0b198ca882448efa5c098eeebc3c04ead57a1e1cf9ac5"
        /**
         * Minified once when the class loads. $workflow is declared non-null (WorkflowType!), so
         * the variables must always supply it.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "query GetSupportedCountries(\$workflow: WorkflowType!) {\n  accountOnboarding {\n    __typename\n    onboardingActions(workflow: \$workflow, names: [FIRST_CASH_IN]) {\n      __typename\n      ... on FirstCashIn {\n        supportedCountries\n      }\n    }\n  }\n}"
        )
        val OPERATION_NAME: OperationName = object : OperationName {
            // Must match the operation name declared in the query document above.
            override fun name() = "GetSupportedCountries"
        }
    }
}
