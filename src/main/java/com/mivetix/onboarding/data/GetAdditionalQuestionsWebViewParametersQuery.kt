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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.mivetix.onboarding.data.type.WorkflowType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class GetAdditionalQuestionsWebViewParametersQuery(val workflow: WorkflowType) : Query<GetAdditionalQuestionsWebViewParametersQuery.Data, GetAdditionalQuestionsWebViewParametersQuery.Data, Operation.Variables> {

    override fun operationId(): String = OPERATION_ID
    override fun queryDocument(): String = QUERY_DOCUMENT
    override fun name(): OperationName = OPERATION_NAME
    /**
     * Data serves as both the raw and the wrapped result type, so wrapping returns its input
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            return mutableMapOf<String, Any>(
                "workflow" to workflow
            )
        }

        // valueMap() holds the WorkflowType value itself, but the request body gets its rawValue
        // as a plain string.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("workflow", workflow.rawValue)
            }
        }
    }

    override fun variables(): Operation.Variables = variables
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    /**
     * A ByteString is copied into a fresh Buffer so that one BufferedSource parser handles both
     * inputs.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * The default body never uses automatic persisted queries and always carries the full query
     * document.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * The list is required, so the ?. in the marshaller only guards the lambda's nullable
     * parameter type.
     */
    data class Data(val accountOnboarding: List<AccountOnboarding>) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeList(RESPONSE_FIELDS[0], accountOnboarding) { _list, listItemWriter ->
                    _list?.forEach { accountOnboarding ->
                        listItemWriter.writeObject(accountOnboarding.marshaller())
                    }
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("accountOnboarding", "accountOnboarding", null, false, null)
            )

            /**
             * accountOnboarding is declared non-null (false in forList), and so is each item. A
             * null list or a null element therefore throws during parsing instead of producing a
             * partial Data.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    accountOnboarding = reader.readList(RESPONSE_FIELDS[0]) { _listItemReader ->
                        _listItemReader.readObject { reader ->
                            AccountOnboarding(reader)
                        }
                    }!!.map { accountOnboarding ->
                        accountOnboarding!!
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
                Data(reader)
            }
        }
    }

    /**
     * The default __typename applies only when the object is built by hand. invoke() always
     * replaces it with the value read from the response.
     */
    data class AccountOnboarding(
        val __typename: String = "AccountOnboarding",
        val onboardingActions: List<OnboardingAction>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeList(RESPONSE_FIELDS[1], onboardingActions) { _list, listItemWriter ->
                    _list?.forEach { onboardingActions ->
                        listItemWriter.writeObject(onboardingActions.marshaller())
                    }
                }
            }
        }

        companion object {
            /**
             * Entries are read by index in both marshaller() and invoke(), so their order here
             * must not change. The "workflow" argument refers to the operation variable by name,
             * which must match the key in valueMap(). The names list is fixed to
             * ADDITIONAL_QUESTIONS, as in QUERY_DOCUMENT.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList(
                    "onboardingActions",
                    "onboardingActions",
                    mapOf(
                        "workflow" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "workflow"
                        ),
                        "names" to listOf("ADDITIONAL_QUESTIONS")
                    ),
                    true,
                    null
                )
            )

            /**
             * Only __typename is forced non-null. The onboardingActions list itself may be null,
             * but any element that is null still throws because of the !!.
             */
            operator fun invoke(reader: ResponseReader): AccountOnboarding {
                return AccountOnboarding(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    onboardingActions = reader.readList(RESPONSE_FIELDS[1]) { _listItemReader ->
                        _listItemReader.readObject { reader ->
                            OnboardingAction(reader)
                        }
                    }?.map { onboardingActions ->
                        onboardingActions!!
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<AccountOnboarding> = ResponseFieldMapper { reader ->
                AccountOnboarding(reader)
            }
        }
    }

    /**
     * Within this query, AsAdditionalQuestions is the only type implementing this interface.
     */
    interface OnboardingActionOnboardingAction {
        fun marshaller(): ResponseFieldMarshaller
    }

    data class OnboardingAction(
        val __typename: String = "OnboardingAction",
        val asAdditionalQuestions: AsAdditionalQuestions?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                // asAdditionalQuestions is null for non-AdditionalQuestions actions. In that case
                // only __typename carries data for this object.
                writer.writeFragment(asAdditionalQuestions?.marshaller())
            }
        }

        companion object {
            /**
             * The second entry is a type-conditioned fragment, not a real field. readFragment
             * fills asAdditionalQuestions only when the action's __typename is
             * AdditionalQuestions, so it is null for every other action type.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment(
                    "__typename",
                    "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("AdditionalQuestions")))
                )
            )

            operator fun invoke(reader: ResponseReader): OnboardingAction {
                return OnboardingAction(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    asAdditionalQuestions = reader.readFragment(RESPONSE_FIELDS[1]) { reader ->
                        AsAdditionalQuestions(reader)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<OnboardingAction> = ResponseFieldMapper { reader ->
                OnboardingAction(reader)
            }
        }
    }

    data class AsAdditionalQuestions(
        val __typename: String = "AdditionalQuestions",
        val additionalQuestionsWebViewParameters: AdditionalQuestionsWebViewParameters?
    ) : OnboardingActionOnboardingAction {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeObject(RESPONSE_FIELDS[1], additionalQuestionsWebViewParameters?.marshaller())
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject(
                    "additionalQuestionsWebViewParameters",
                    "additionalQuestionsWebViewParameters",
                    null,
                    true,
                    null
                )
            )

            operator fun invoke(reader: ResponseReader): AsAdditionalQuestions {
                return AsAdditionalQuestions(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    additionalQuestionsWebViewParameters = reader.readObject(RESPONSE_FIELDS[1]) { reader ->
                        AdditionalQuestionsWebViewParameters(reader)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<AsAdditionalQuestions> = ResponseFieldMapper { reader ->
                AsAdditionalQuestions(reader)
            }
        }
    }

    /**
     * url is the only required value. A missing url throws in invoke(), while a missing
     * completedPath or errorPath stays null.
     */
    data class AdditionalQuestionsWebViewParameters(
        val __typename: String = "WebViewParameters",
        val url: String,
        val completedPath: String?,
        val errorPath: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], url)
                writer.writeString(RESPONSE_FIELDS[2], completedPath)
                writer.writeString(RESPONSE_FIELDS[3], errorPath)
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("url", "url", null, false, null),
                ResponseField.forString("completedPath", "completedPath", null, true, null),
                ResponseField.forString("errorPath", "errorPath", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AdditionalQuestionsWebViewParameters {
                // Reads follow RESPONSE_FIELDS order. Index 1 (url) must keep its non-null flag,
                // or the !! below becomes a crash on valid responses.
                return AdditionalQuestionsWebViewParameters(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    url = reader.readString(RESPONSE_FIELDS[1])!!,
                    completedPath = reader.readString(RESPONSE_FIELDS[2]),
                    errorPath = reader.readString(RESPONSE_FIELDS[3])
                )
            }

            fun Mapper(): ResponseFieldMapper<AdditionalQuestionsWebViewParameters> = ResponseFieldMapper { reader ->
                AdditionalQuestionsWebViewParameters(reader)
            }
        }
    }

    companion object {
        const val OPERATION_ID = "b09cae3c5313253fa9de78e7de5eb5077b30202c535acb007d4ff80388e69379"
        /**
         * The selection set here must stay in step with the RESPONSE_FIELDS of each nested class,
         * or reads will fail or miss fields. ${'$'} keeps Kotlin from treating $workflow as a
         * string template, and trimMargin drops the leading "|" margins before minification.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query GetAdditionalQuestionsWebViewParameters(${'$'}workflow: WorkflowType!) {
            |  accountOnboarding {
            |    __typename
            |    onboardingActions(workflow: ${'$'}workflow, names: [ADDITIONAL_QUESTIONS]) {
            |      __typename
            |      ... on AdditionalQuestions {
            |        additionalQuestionsWebViewParameters {
            |          __typename
            |          url
            |          completedPath
            |          errorPath
            |        }
            |      }
            |    }
            |  }
            |}
            """.trimMargin()
        )
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "GetAdditionalQuestionsWebViewParameters"
        }
    }
}
