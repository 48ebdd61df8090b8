/*
 * Describes one GraphQL query for an account's onboarding state, and converts its JSON response
 * into typed Kotlin objects and back. GetOnboardingActionsQuery holds the two variables and
 * supplies the query text, the id and the name. It builds request bodies through
 * OperationRequestBodyComposer. parse sends the response through SimpleOperationResponseParser,
 * which calls responseFieldMapper and so Data.invoke. Each nested type reads its fields in the
 * order of its private RESPONSE_FIELDS array and passes nested objects to the next type's invoke,
 * from Data down to Body and AdditionalQuestionsWebViewParameters. The marshaller methods walk the
 * same tree the other way and write each object back through the same field descriptors.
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
import com.mivetix.onboarding.data.type.BodyElementType
import com.mivetix.onboarding.data.type.ClarificationStatus
import com.mivetix.onboarding.data.type.ClarificationType
import com.mivetix.onboarding.data.type.DocumentsGroupName
import com.mivetix.onboarding.data.type.OnboardingActionName
import com.mivetix.onboarding.data.type.OnboardingActionStatus
import com.mivetix.onboarding.data.type.OnboardingStatus
import com.mivetix.onboarding.data.type.WorkflowType

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The two constructor values are the whole input of the query. As data-class properties, they
 * alone decide equals and hashCode, so two queries with the same workflow and flag compare equal.
 */
data class GetOnboardingActionsQuery(
    val workflow: WorkflowType,
    val withClarifications: Boolean
) : Query<GetOnboardingActionsQuery.Data, GetOnboardingActionsQuery.Data, Operation.Variables> {
    /**
     * Marked transient, so Java serialization of a query skips this anonymous object. It is
     * declared in the body rather than the constructor, so it takes no part in equals, hashCode,
     * copy or toString.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keeps the workflow enum object itself rather than its raw string, so readers of this map
        // get typed values. The marshaller below writes the raw string instead.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("workflow", workflow)
      put("withClarifications", withClarifications)
        }

        // Writes the variables as they go into the request: workflow as its rawValue string and
        // withClarifications as a boolean. The key names must match $workflow and
        // $withClarifications as declared in QUERY_DOCUMENT, or the server receives unbound
        // variables.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("workflow", workflow.rawValue)
      writer.writeBoolean("withClarifications", withClarifications)
        }
    }

    /**
     * Returns the fixed identifier held in OPERATION_ID, which is the same for every instance
     * whatever its variables.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Returns the text minified once in the companion, so each call gets the same string without
     * redoing the minification.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Data is both the operation data type and the wrapped type in this Query's type parameters,
     * so no conversion is needed and null passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Returns the one cached variables object. Its valueMap and marshaller read the constructor
     * properties each time they are called.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * The same companion object serves all instances, and its name matches the query name in
     * QUERY_DOCUMENT.
     */
    override fun name(): OperationName = OPERATION_NAME

    /**
     * Used by the response parser to build the root object. It delegates to Data.invoke, which
     * recurses through every nested type.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Main parse path, which the other three overloads all reach. SimpleOperationResponseParser
     * reads the JSON from the source and maps its data part through this query's
     * responseFieldMapper, with scalarTypeAdapters available for custom scalars.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Wraps the bytes in a fresh okio Buffer so they can be read as a BufferedSource and parsed by
     * the overload above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * This overload and the next fall back to ScalarTypeAdapters.DEFAULT when the caller gives no
     * custom scalar mapping.
     */
    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Builds the JSON request body with the full query document and autoPersistQueries off. Only
     * the scalar adapters can be chosen here.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer
                    .compose(
                            operation = this,
                            autoPersistQueries = false,
                            withQueryDocument = true,
                            scalarTypeAdapters = scalarTypeAdapters
                    )

    /**
     * Builds the same body as the overload above, using ScalarTypeAdapters.DEFAULT.
     */
    override fun composeRequestBody(): ByteString =
            OperationRequestBodyComposer
                    .compose(
                            operation = this,
                            autoPersistQueries = false,
                            withQueryDocument = true,
                            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
                    )

    /**
     * Passes both flags straight to OperationRequestBodyComposer. The two overloads above fix them
     * at autoPersistQueries = false and withQueryDocument = true.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
            OperationRequestBodyComposer
                    .compose(
                            operation = this,
                            autoPersistQueries = autoPersistQueries,
                            withQueryDocument = withQueryDocument,
                            scalarTypeAdapters = scalarTypeAdapters
                    )

    /**
     * Root of the response, holding the accountOnboarding list. The list is declared non-null, so
     * a parsed Data always has one, though it may be empty.
     */
    data class Data(
        val accountOnboarding: List<AccountOnboarding>
    ) : Operation.Data {
        // Writes the list back one item at a time, and each AccountOnboarding writes itself
        // through its own marshaller, so nesting is handled recursively.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], accountOnboarding) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
        }

        companion object {
            /**
             * Holds a single descriptor for a list that is not nullable, with no arguments or
             * conditions. Response name and field name are the same because the query uses no
             * alias.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forList("accountOnboarding", "accountOnboarding", null, false, null)
            )

            /**
             * Reads the list and builds each item through AccountOnboarding.invoke. The two !!
             * make both the list and every item required: a missing list or a null item throws
             * NullPointerException, so no partial Data is produced.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.Data = Data(
          accountOnboarding = reader.readList<GetOnboardingActionsQuery.AccountOnboarding>(RESPONSE_FIELDS[0]) { listItemReader -> listItemReader.readObject<GetOnboardingActionsQuery.AccountOnboarding> { AccountOnboarding.invoke(it) } }!!.map { it!! }
            )

            /**
             * Gives the same result as the query's responseFieldMapper, for callers that build
             * Data from a reader directly.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }
    }

    data class AccountOnboarding(
        val __typename: String = "AccountOnboarding",
        val status: OnboardingStatus,
        val onboardingActions: List<GetOnboardingActionsQuery.OnboardingAction>?,
        val clarifications: List<GetOnboardingActionsQuery.Clarification>?
    ) {
        /**
         * Writes the fields in the same index order as RESPONSE_FIELDS. status goes out as its raw
         * string, the form that invoke turns back into an enum.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
                // A null list reaches the lambda as null, so value?.forEach writes no items for
                // it. The same holds for clarifications below.
                writer.writeList(RESPONSE_FIELDS[2], onboardingActions) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
                writer.writeList(RESPONSE_FIELDS[3], clarifications) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
        }

        /**
         * The index order in this array is shared with both invoke and marshaller: 0 __typename, 1
         * status, 2 onboardingActions, 3 clarifications. Reordering or inserting an entry without
         * updating both users makes them read or write the wrong field.
         */
        companion object {
            /**
             * The argument map for onboardingActions records that workflow comes from the variable
             * named workflow, mirroring onboardingActions(workflow: $workflow) in the document.
             * The clarifications condition ties that field to withClarifications with inverted =
             * false, so the field is expected only when the flag is true.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forString("__typename", "__typename", null, false, null),
                        ResponseField.forEnum("status", "status", null, false, null),
                        ResponseField.forList("onboardingActions", "onboardingActions", mapOf(
                            "workflow" to mapOf(
                                "kind" to "Variable",
                                "variableName" to "workflow"
                            )
                        ), true, null),
                        ResponseField.forList("clarifications", "clarifications", null, true, listOf(ResponseField.Condition.Companion.booleanCondition("withClarifications", false)))
                    )

            /**
             * Reads the fields in descriptor order. __typename and status are required and throw
             * on null. The two lists stay null when absent, but once present every item must be
             * non-null. For example, with withClarifications = false, clarifications is read as
             * null while onboardingActions is filled as usual.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AccountOnboarding = AccountOnboarding(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          status = OnboardingStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
          onboardingActions = reader.readList<GetOnboardingActionsQuery.OnboardingAction>(RESPONSE_FIELDS[2]) { listItemReader -> listItemReader.readObject<GetOnboardingActionsQuery.OnboardingAction> { OnboardingAction.invoke(it) } }?.map { it!! },
          clarifications = reader.readList<GetOnboardingActionsQuery.Clarification>(RESPONSE_FIELDS[3]) { listItemReader -> listItemReader.readObject<GetOnboardingActionsQuery.Clarification> { Clarification.invoke(it) } }?.map { it!! }
            )

            fun Mapper(): ResponseFieldMapper<AccountOnboarding> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * One onboarding step. name and status come from the shared selection, and each of the five
     * As* properties holds the typed view for one concrete type named by __typename. Each fragment
     * has its own type condition and an object has one __typename, so at most one of them is
     * non-null per action. For example, __typename "Contracts" gives a non-null asContracts and
     * null for the other four.
     */
    data class OnboardingAction(
        val __typename: String = "OnboardingAction",
        val name: OnboardingActionName,
        val status: OnboardingActionStatus,
        val asIdentificationDocuments: GetOnboardingActionsQuery.AsIdentificationDocuments?,
        val asProofOfResidence: GetOnboardingActionsQuery.AsProofOfResidence?,
        val asContracts: GetOnboardingActionsQuery.AsContracts?,
        val asFirstCashIn: GetOnboardingActionsQuery.AsFirstCashIn?,
        val asAdditionalQuestions: GetOnboardingActionsQuery.AsAdditionalQuestions?
    ) {
        /**
         * Writes the shared fields first. Each present fragment then writes its own fields, and
         * writeFragment is given null for the absent ones.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], name.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            writer.writeFragment(asIdentificationDocuments?.marshaller())
            writer.writeFragment(asProofOfResidence?.marshaller())
            writer.writeFragment(asContracts?.marshaller())
            writer.writeFragment(asFirstCashIn?.marshaller())
            writer.writeFragment(asAdditionalQuestions?.marshaller())
        }

        companion object {
            /**
             * Entries 3 to 7 all use __typename as their key and differ only in their type
             * condition. The reader decides which fragment applies by matching the object's
             * __typename against that condition, so the order of these five must match the
             * readFragment indices in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                      ResponseField.forString("__typename", "__typename", null, false, null),
                      ResponseField.forEnum("name", "name", null, false, null),
                      ResponseField.forEnum("status", "status", null, false, null),
                      ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.Companion.typeCondition(arrayOf("IdentificationDocuments")))),
                      ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.Companion.typeCondition(arrayOf("ProofOfResidence")))),
                      ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.Companion.typeCondition(arrayOf("Contracts")))),
                      ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.Companion.typeCondition(arrayOf("FirstCashIn")))),
                      ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.Companion.typeCondition(arrayOf("AdditionalQuestions"))))
                  )

            /**
             * Each readFragment call runs its block only when the type condition at that index
             * matches, and otherwise yields null. The block builds the fragment from the same
             * reader through that type's own descriptors.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.OnboardingAction = OnboardingAction(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          name = OnboardingActionName.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
          status = OnboardingActionStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!),
          asIdentificationDocuments = reader.readFragment(RESPONSE_FIELDS[3]) { AsIdentificationDocuments.invoke(it) },
          asProofOfResidence = reader.readFragment(RESPONSE_FIELDS[4]) { AsProofOfResidence.invoke(it) },
          asContracts = reader.readFragment(RESPONSE_FIELDS[5]) { AsContracts.invoke(it) },
          asFirstCashIn = reader.readFragment(RESPONSE_FIELDS[6]) { AsFirstCashIn.invoke(it) },
          asAdditionalQuestions = reader.readFragment(RESPONSE_FIELDS[7]) { AsAdditionalQuestions.invoke(it) }
            )

            fun Mapper(): ResponseFieldMapper<OnboardingAction> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * One clarification, present only when clarifications were requested. clarificationId, type
     * and status are required, while title and body may be null.
     */
    data class Clarification(
        val __typename: String = "Clarification",
        val clarificationId: String,
        val title: String?,
        val type: ClarificationType,
        val status: ClarificationStatus,
        val body: List<GetOnboardingActionsQuery.Body>?
    ) {
        /**
         * title may be null and is written as such. type and status go out as raw strings.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], clarificationId)
            writer.writeString(RESPONSE_FIELDS[2], title)
            writer.writeString(RESPONSE_FIELDS[3], type.rawValue)
            writer.writeString(RESPONSE_FIELDS[4], status.rawValue)
            writer.writeList(RESPONSE_FIELDS[5], body) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
        }

        companion object {
            /**
             * Order is 0 __typename, 1 clarificationId, 2 title, 3 type, 4 status, 5 body. title
             * and body are the only nullable entries, matching the nullable properties.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("clarificationId", "clarificationId", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forEnum("type", "type", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null),
                ResponseField.forList("body", "body", null, true, null)
            )

            /**
             * Required strings are unwrapped with !!, so a missing clarificationId, type or status
             * throws. type and status are converted with safeValueOf from their raw strings, and
             * each body element is built by Body.invoke.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.Clarification = Clarification(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        clarificationId = reader.readString(RESPONSE_FIELDS[1])!!,
                        title = reader.readString(RESPONSE_FIELDS[2]),
                        type = ClarificationType.safeValueOf(reader.readString(RESPONSE_FIELDS[3])!!),
                        status = ClarificationStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[4])!!),
                        body = reader.readList<GetOnboardingActionsQuery.Body>(RESPONSE_FIELDS[5]) { listItemReader -> listItemReader.readObject<GetOnboardingActionsQuery.Body> { Body.invoke(it) } }?.map { it!! }
                  )

            fun Mapper(): ResponseFieldMapper<Clarification> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * View for actions whose __typename is IdentificationDocuments. Besides name and status it
     * carries the document groups, which may be null.
     */
    data class AsIdentificationDocuments(
        val __typename: String = "IdentificationDocuments",
        val name: OnboardingActionName,
        val status: OnboardingActionStatus,
        val documentsGroups: List<GetOnboardingActionsQuery.DocumentsGroup>?
    ) : GetOnboardingActionsQuery.OnboardingActionOnboardingAction {
        /**
         * Implements the interface's marshaller and is reached from OnboardingAction.marshaller
         * through writeFragment.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], name.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            writer.writeList(RESPONSE_FIELDS[3], documentsGroups) { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it.marshaller()) } }
        }

        companion object {
                    /**
                     * Unlike the fragment descriptors in OnboardingAction, these are plain fields,
                     * read from the same object once its type condition has matched.
                     */
                    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forString("__typename", "__typename", null, false, null),
                        ResponseField.forEnum("name", "name", null, false, null),
                        ResponseField.forEnum("status", "status", null, false, null),
                        ResponseField.forList("documentsGroups", "documentsGroups", null, true, null)
                    )

                    /**
                     * documentsGroups stays null when absent. When present, each element is built
                     * by DocumentsGroup.invoke and must be non-null.
                     */
                    operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsIdentificationDocuments = AsIdentificationDocuments(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                name = OnboardingActionName.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                status = OnboardingActionStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!),
                documentsGroups = reader.readList<GetOnboardingActionsQuery.DocumentsGroup>(RESPONSE_FIELDS[3]) { listItemReader -> listItemReader.readObject<GetOnboardingActionsQuery.DocumentsGroup> { DocumentsGroup.invoke(it) } }?.map { it!! }
                    )

                    fun Mapper(): ResponseFieldMapper<AsIdentificationDocuments> =
                ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * View for ProofOfResidence actions. It selects only name and status, so its content equals
     * the shared fields of the same action, and a non-null value shows the action's concrete type.
     */
    data class AsProofOfResidence(
        val __typename: String = "ProofOfResidence",
        val name: OnboardingActionName,
        val status: OnboardingActionStatus
    ) : GetOnboardingActionsQuery.OnboardingActionOnboardingAction {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], name.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                  ResponseField.forString("__typename", "__typename", null, false, null),
                  ResponseField.forEnum("name", "name", null, false, null),
                  ResponseField.forEnum("status", "status", null, false, null)
              )

            /**
             * name and status are unwrapped with !!, so a matching fragment without them throws
             * rather than returning a partial object.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsProofOfResidence = AsProofOfResidence(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              name = OnboardingActionName.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
              status = OnboardingActionStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
                )

            fun Mapper(): ResponseFieldMapper<AsProofOfResidence> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * View for Contracts actions, with the same shape and reading rules as AsProofOfResidence.
     */
    data class AsContracts(
        val __typename: String = "Contracts",
        val name: OnboardingActionName,
        val status: OnboardingActionStatus
    ) : GetOnboardingActionsQuery.OnboardingActionOnboardingAction {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], name.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forEnum("name", "name", null, false, null),
                    ResponseField.forEnum("status", "status", null, false, null)
                )

            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsContracts = AsContracts(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              name = OnboardingActionName.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
              status = OnboardingActionStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
                )

            fun Mapper(): ResponseFieldMapper<AsContracts> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * View for FirstCashIn actions, with the same shape and reading rules as AsProofOfResidence.
     */
    data class AsFirstCashIn(
        val __typename: String = "FirstCashIn",
        val name: OnboardingActionName,
        val status: OnboardingActionStatus
    ) : GetOnboardingActionsQuery.OnboardingActionOnboardingAction {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], name.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("name", "name", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsFirstCashIn = AsFirstCashIn(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              name = OnboardingActionName.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
              status = OnboardingActionStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!)
                )

            fun Mapper(): ResponseFieldMapper<AsFirstCashIn> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * View for AdditionalQuestions actions. It adds the parameters object, which may be null.
     */
    data class AsAdditionalQuestions(
        val __typename: String = "AdditionalQuestions",
        val name: OnboardingActionName,
        val status: OnboardingActionStatus,
        val additionalQuestionsWebViewParameters: GetOnboardingActionsQuery.AdditionalQuestionsWebViewParameters?
    ) : GetOnboardingActionsQuery.OnboardingActionOnboardingAction {
        /**
         * Passes a null marshaller to writeObject when the parameters object is absent.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], name.rawValue)
                writer.writeString(RESPONSE_FIELDS[2], status.rawValue)
                writer.writeObject(RESPONSE_FIELDS[3], additionalQuestionsWebViewParameters?.marshaller())
            }

        companion object {
            /**
             * Entry 3 is an object field rather than a list, so invoke uses readObject and
             * marshaller uses writeObject for it.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("name", "name", null, false, null),
                ResponseField.forEnum("status", "status", null, false, null),
                ResponseField.forObject("additionalQuestionsWebViewParameters", "additionalQuestionsWebViewParameters", null, true, null)
            )

            /**
             * A missing parameters object is read as null, which the nullable property accepts.
             * When the object is present, AdditionalQuestionsWebViewParameters.invoke requires its
             * url.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AsAdditionalQuestions = AsAdditionalQuestions(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        name = OnboardingActionName.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                        status = OnboardingActionStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[2])!!),
                        additionalQuestionsWebViewParameters = reader.readObject<GetOnboardingActionsQuery.AdditionalQuestionsWebViewParameters>(RESPONSE_FIELDS[3]) { AdditionalQuestionsWebViewParameters.invoke(it) }
                  )

            fun Mapper(): ResponseFieldMapper<AsAdditionalQuestions> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * One group inside an IdentificationDocuments action. Apart from __typename, every field may
     * be null: the name and both string lists.
     */
    data class DocumentsGroup(
        val __typename: String = "DocumentsGroup",
        val name: DocumentsGroupName?,
        val categories: List<String>?,
        val uploadedCategories: List<String>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // A null name is written as null, so rawValue is never read from a missing enum.
            writer.writeString(RESPONSE_FIELDS[1], name?.rawValue)
            // Items are written as plain strings, because these lists hold scalars rather than
            // objects with their own marshaller.
            writer.writeList(RESPONSE_FIELDS[2], categories) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
            writer.writeList(RESPONSE_FIELDS[3], uploadedCategories) { value, listItemWriter -> value?.forEach { listItemWriter.writeString(it) } }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                        ResponseField.forString("__typename", "__typename", null, false, null),
                        ResponseField.forEnum("name", "name", null, true, null),
                        ResponseField.forList("categories", "categories", null, true, null),
                        ResponseField.forList("uploadedCategories", "uploadedCategories", null, true, null)
                    )

            /**
             * name goes through let, so a null raw value stays null and safeValueOf runs only on a
             * real string. The two lists are read as string lists, and when present they may hold
             * no null item.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.DocumentsGroup = DocumentsGroup(
                        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                        name = reader.readString(RESPONSE_FIELDS[1])?.let { DocumentsGroupName.safeValueOf(it) },
                        categories = reader.readList<String>(RESPONSE_FIELDS[2]) { it.readString() }?.map { it!! },
                        uploadedCategories = reader.readList<String>(RESPONSE_FIELDS[3]) { it.readString() }?.map { it!! }
                  )

            fun Mapper(): ResponseFieldMapper<DocumentsGroup> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * One element of a clarification body. elementType is required, while text and url may each be
     * null.
     */
    data class Body(
        val __typename: String = "BodyElement",
        val elementType: BodyElementType,
        val text: String?,
        val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], elementType.rawValue)
            writer.writeString(RESPONSE_FIELDS[2], text)
            writer.writeString(RESPONSE_FIELDS[3], url)
        }

        companion object {
            /**
             * Order is 0 __typename, 1 elementType, 2 text, 3 url. Only the last two are nullable.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forEnum("elementType", "elementType", null, false, null),
                ResponseField.forString("text", "text", null, true, null),
                ResponseField.forString("url", "url", null, true, null)
            )

            /**
             * Only __typename and elementType are unwrapped with !!. text and url are taken as
             * read, including null.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.Body = Body(
                __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                elementType = BodyElementType.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!),
                text = reader.readString(RESPONSE_FIELDS[2]),
                url = reader.readString(RESPONSE_FIELDS[3])
            )

            fun Mapper(): ResponseFieldMapper<Body> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Object under additionalQuestionsWebViewParameters. The __typename default is
     * WebViewParameters, the GraphQL type name, while the Kotlin class name follows the field.
     */
    data class AdditionalQuestionsWebViewParameters(
        val __typename: String = "WebViewParameters",
        val url: String,
        val completedPath: String?,
        val errorPath: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], url)
                writer.writeString(RESPONSE_FIELDS[2], completedPath)
                writer.writeString(RESPONSE_FIELDS[3], errorPath)
            }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                   ResponseField.forString("__typename", "__typename", null, false, null),
                   ResponseField.forString("url", "url", null, false, null),
                   ResponseField.forString("completedPath", "completedPath", null, true, null),
                   ResponseField.forString("errorPath", "errorPath", null, true, null)
               )

            /**
             * url is unwrapped with !!, so a parameters object without url throws. Both paths stay
             * nullable strings.
             */
            operator fun invoke(reader: ResponseReader): GetOnboardingActionsQuery.AdditionalQuestionsWebViewParameters = AdditionalQuestionsWebViewParameters(
              __typename = reader.readString(RESPONSE_FIELDS[0])!!,
              url = reader.readString(RESPONSE_FIELDS[1])!!,
              completedPath = reader.readString(RESPONSE_FIELDS[2]),
              errorPath = reader.readString(RESPONSE_FIELDS[3])
                )

            fun Mapper(): ResponseFieldMapper<AdditionalQuestionsWebViewParameters> = ResponseFieldMapper { invoke(it) }
        }
    }

    /**
     * Shared by the five As* classes, each of which overrides this marshaller, so any of them can
     * be handled through one type.
     */
    interface OnboardingActionOnboardingAction {
        fun marshaller(): ResponseFieldMarshaller
    }

    companion object {
        /**
         * Fixed identifier returned by operationId() and kept as a compile-time constant.
         */
        const val OPERATION_ID: String =
            "80a956f34365fdda707ec35d3ff5cc690ac6e8c2677e91723331353737694f3f"

        /**
         * Built once when the companion is initialised. The text uses ${'$'} because a bare dollar
         * sign would start a Kotlin string template, and trimMargin strips everything up to each |
         * before QueryDocumentMinifier compacts the whitespace. The selection must stay in step
         * with every RESPONSE_FIELDS array, or fields are requested but never read, or read but
         * never requested.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
              """
              |query GetOnboardingActions(${'$'}workflow: WorkflowType!, ${'$'}withClarifications: Boolean!) {
              |  accountOnboarding {
              |    __typename
              |    status
              |    onboardingActions(workflow: ${'$'}workflow) {
              |      __typename
              |      name
              |      status
              |      ... on IdentificationDocuments {
              |        name
              |        status
              |        documentsGroups {
              |          __typename
              |          name
              |          categories
              |          uploadedCategories
              |        }
              |      }
              |      ... on ProofOfResidence {
              |        name
              |        status
              |      }
              |      ... on Contracts {
              |        name
              |        status
              |      }
              |      ... on FirstCashIn {
              |        name
              |        status
              |      }
              |      ... on AdditionalQuestions {
              |        name
              |        status
              |        additionalQuestionsWebViewParameters {
              |          __typename
              |          url
              |          completedPath
              |          errorPath
              |        }
              |      }
              |    }
              |    clarifications @include(if: ${'$'}withClarifications) {
              |      __typename
              |      clarificationId
              |      title
              |      type
              |      status
              |      body {
              |        __typename
              |        elementType
              |        text
              |        url
              |      }
              |    }
              |  }
              |}
              """.trimMargin()
        )

        /**
         * Holds the operation name returned by name(). It matches the name after query in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GetOnboardingActions"
        }
    }
}
