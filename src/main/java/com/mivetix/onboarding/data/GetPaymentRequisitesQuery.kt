/*
 * Defines a GraphQL query that fetches the payment requisites (first name, last name, IBAN, BIC,
 * translated bank address) of the FIRST_CASH_IN onboarding action for one workflow, and maps the
 * JSON reply into nested Kotlin data classes. The query object supplies the document text, id,
 * name and its single "workflow" variable, from which the request body is composed. On reply, the
 * parser calls responseFieldMapper, which builds Data, then each AccountOnboarding, each
 * OnboardingAction, the optional AsFirstCashIn fragment and finally PaymentRequisites. Each nested
 * class keeps a RESPONSE_FIELDS array whose indexes must match both its reader-based invoke and
 * its marshaller, which writes the same tree back out.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

@Suppress("LocalVariableName")
data class GetPaymentRequisitesQuery(
    val workflow: WorkflowType
) : Query<GetPaymentRequisitesQuery.Data, GetPaymentRequisitesQuery.Data, Operation.Variables> {
    /**
     * The same constant id is returned for every workflow value; only the variables differ between
     * instances.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data is both the raw and the wrapped type parameter, so the parsed data is returned
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Built once per instance. valueMap exposes the WorkflowType enum itself, while the marshaller
     * writes its rawValue string, so the JSON request body carries the raw string rather than the
     * Kotlin object.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["workflow"] = this@GetPaymentRequisitesQuery.workflow
        }

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("workflow", this@GetPaymentRequisitesQuery.workflow.rawValue)
        }
    }

    /**
     * Data(responseReader) resolves to the companion's invoke operator, not the primary
     * constructor, so parsing starts at the root selection.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
    }

    /**
     * Without adapters, parsing uses ScalarTypeAdapters.DEFAULT, so no custom scalar adapters
     * apply.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
    /**
     * A ByteString is first copied into an okio Buffer so that both overloads go through the same
     * BufferedSource parser.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Positional flags are autoPersistQueries = false and withQueryDocument = true, so the body
     * carries the full query text, matching the named parameters of the three-argument overload.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer
        .compose(
            this,
            false,
            true,
            ScalarTypeAdapters.DEFAULT
        )
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer
        .compose(
            this,
            false,
            true,
            scalarTypeAdapters
        )

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Root of the reply; accountOnboarding is declared non-null, so a reply without it cannot be
     * represented.
     */
    data class Data(
        val accountOnboarding: List<AccountOnboarding>
    ) : Operation.Data {
        // value is null-checked before iterating, because writeList hands the lambda a nullable
        // list.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], accountOnboarding) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(ResponseField.forList("accountOnboarding", "accountOnboarding", null, false, null))

            /**
             * The !! and map { it!! } throw NullPointerException when the list or any element is
             * null; an empty list simply yields an empty accountOnboarding.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                accountOnboarding = reader.readList<AccountOnboarding>(RESPONSE_FIELDS[0]) { reader ->
                    reader.readObject<AccountOnboarding> { reader ->
                        AccountOnboarding(reader)
                    }
                }!!.map { it!! }
            )

            /**
             * Wraps invoke for callers that need a ResponseFieldMapper rather than a direct call.
             */
            @Suppress("LocalVariableName")
            fun Mapper(): ResponseFieldMapper<Data> =
                ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    data class AccountOnboarding(
        val __typename: String = "AccountOnboarding",
        val onboardingActions: List<OnboardingAction>?
    ) {
        /**
         * Writes in RESPONSE_FIELDS order: index 0 is __typename, index 1 is the action list.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeList(RESPONSE_FIELDS[1], onboardingActions) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }

        companion object {
            /**
             * The arguments must mirror QUERY_DOCUMENT: workflow is a Variable reference resolved
             * from the query's variables by name, while names is fixed to the list holding
             * FIRST_CASH_IN.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forList(
                        "onboardingActions",
                        "onboardingActions",
                        mapOf(
                            "workflow" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "workflow"
                            ),
                            "names" to listOf("FIRST_CASH_IN")
                        ),
                        true,
                        null
                    )
                )

            /**
             * Unlike Data, a null onboardingActions list stays null via ?.map, but each element is
             * still asserted non-null.
             */
            operator fun invoke(reader: ResponseReader): AccountOnboarding = AccountOnboarding(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                onboardingActions = reader.readList<OnboardingAction>(RESPONSE_FIELDS[1]) { reader ->
                    reader.readObject<OnboardingAction> { reader ->
                        OnboardingAction(reader)
                    }
                }?.map { it!! }
            )

            @Suppress("LocalVariableName")
            fun Mapper(): ResponseFieldMapper<AccountOnboarding> =
                ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    data class OnboardingAction(
        val __typename: String = "OnboardingAction",
        val asFirstCashIn: AsFirstCashIn?
    ) {
        /**
         * writeFragment receives null when the action is not a FirstCashIn, so only __typename is
         * written.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeFragment(asFirstCashIn?.marshaller())
        }

        companion object {
            /**
             * The fragment field reuses the "__typename" key and carries a type condition, so its
             * block runs only when the action's __typename is "FirstCashIn". An action of type
             * "FirstCashIn" yields an AsFirstCashIn, and any other type yields asFirstCashIn =
             * null.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment(
                    "__typename", "__typename", listOf(
                        ResponseField.Condition.typeCondition(
                            arrayOf("FirstCashIn")
                        )
                    )
                )
            )

            /**
             * Both reads come from the same JSON object: the fragment reads its fields from the
             * action itself, not from a nested key.
             */
            operator fun invoke(reader: ResponseReader): OnboardingAction = OnboardingAction(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                asFirstCashIn = reader.readFragment<AsFirstCashIn>(RESPONSE_FIELDS[1]) { reader ->
                    AsFirstCashIn(reader)
                }
            )

            @Suppress("LocalVariableName")
            fun Mapper(): ResponseFieldMapper<OnboardingAction> =
                ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    /**
     * Shared marshaller contract for the fragment types of an onboarding action; in this code only
     * AsFirstCashIn implements it.
     */
    interface OnboardingActionOnboardingAction {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * Holds the FirstCashIn-specific fields read inline from the OnboardingAction object; its
     * __typename is the concrete type name, not "OnboardingAction".
     */
    data class AsFirstCashIn(
        val __typename: String = "FirstCashIn",
        val paymentRequisites: PaymentRequisites?
    ) : OnboardingActionOnboardingAction {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // writeObject receives a null marshaller when paymentRequisites is absent, which
            // writes the field as null.
            writer.writeObject(RESPONSE_FIELDS[1], paymentRequisites?.marshaller())
        }

        companion object {
            /**
             * paymentRequisites is marked optional (true), matching its nullable Kotlin type.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = 
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), 
                ResponseField.forObject("paymentRequisites", "paymentRequisites", null, true, null))

            operator fun invoke(reader: ResponseReader): AsFirstCashIn = AsFirstCashIn(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                paymentRequisites = reader.readObject<PaymentRequisites>(RESPONSE_FIELDS[1]) { reader ->
                    PaymentRequisites(reader)
                }
            )

            @Suppress("LocalVariableName")
            fun Mapper(): ResponseFieldMapper<AsFirstCashIn> = ResponseFieldMapper { reader ->
                invoke(reader)
            }
        }
    }

    /**
     * Every field except __typename is required, and none has a default.
     */
    data class PaymentRequisites(
        val __typename: String = "PaymentRequisites",
        val firstName: String,
        val lastName: String,
        val iban: String,
        val bic: String,
        val translatedBankAddress: String
    ) {
        /**
         * Each write uses the RESPONSE_FIELDS index that invoke reads, so reordering one without
         * the other swaps values such as iban and bic.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], firstName)
            writer.writeString(RESPONSE_FIELDS[2], lastName)
            writer.writeString(RESPONSE_FIELDS[3], iban)
            writer.writeString(RESPONSE_FIELDS[4], bic)
            writer.writeString(RESPONSE_FIELDS[5], translatedBankAddress)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("firstName", "firstName", null, false, null),
                    ResponseField.forString("lastName", "lastName", null, false, null),
                    ResponseField.forString("iban", "iban", null, false, null),
                    ResponseField.forString("bic", "bic", null, false, null),
                    ResponseField.forString("translatedBankAddress", "translatedBankAddress", null, false, null)
                )

            /**
             * Every !! throws NullPointerException if the server sends null or omits a field,
             * because each is declared non-optional in RESPONSE_FIELDS.
             */
            operator fun invoke(reader: ResponseReader): PaymentRequisites = PaymentRequisites(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                firstName = reader.readString(RESPONSE_FIELDS[1])!!,
                lastName = reader.readString(RESPONSE_FIELDS[2])!!,
                iban = reader.readString(RESPONSE_FIELDS[3])!!,
                bic = reader.readString(RESPONSE_FIELDS[4])!!,
                translatedBankAddress = reader.readString(RESPONSE_FIELDS[5])!!
            )

            @Suppress("LocalVariableName")
            fun Mapper(): ResponseFieldMapper<PaymentRequisites> =
                ResponseFieldMapper { reader -> invoke(reader) }
        }
    }

    companion object {
        /**
         * Identifies this exact document to the server when persisted queries are enabled, so it
         * has to be replaced whenever QUERY_DOCUMENT changes.
         */
        const val OPERATION_ID: String =
            "89901f541cab2ef663f27e3e578328d78602e3bb2dd58b6521b3bb185b04f7c7"

        /**
         * The \$ escapes keep Kotlin from reading $workflow as a string template. The final '}' is
         * a Char appended to the String. minify collapses the whitespace before the text is used
         * as the document.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query GetPaymentRequisites(\$workflow: WorkflowType!) {\n" +
            "  accountOnboarding {\n" +
            "    __typename\n" +
            "    onboardingActions(workflow: \$workflow, names: [FIRST_CASH_IN]) {\n" +
            "      __typename\n" +
            "      ... on FirstCashIn {\n" +
            "        paymentRequisites {\n" +
            "          __typename\n" +
            "          firstName\n" +
            "          lastName\n" +
            "          iban\n" +
            "          bic\n" +
            "          translatedBankAddress\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            '}'
        )

        /**
         * Must match the operation name declared inside QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "GetPaymentRequisites"
        }
    }
}
