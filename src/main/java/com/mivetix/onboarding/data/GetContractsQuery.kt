/*
 * Builds a GraphQL query that asks for the account's onboarding actions for one workflow, limited
 * to the SIGN_CONTRACT name, and keeps only actions whose runtime type is Contracts. The caller
 * supplies a WorkflowType, which variables() exposes both as a value map and as a marshaller that
 * writes its raw string. composeRequestBody turns the query into a request body, and parse turns
 * the response bytes into nested data classes. Parsing starts at responseFieldMapper, goes to
 * Data.invoke, and cascades down through each nested companion invoke. Each companion reads fields
 * by index from its own RESPONSE_FIELDS array, and each marshaller writes the same fields back in
 * the same order.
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
import com.mivetix.onboarding.data.type.ContractStatus
import com.mivetix.onboarding.data.type.CustomType
import com.mivetix.onboarding.data.type.WorkflowType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import kotlin.jvm.Transient

data class GetContractsQuery(val workflow: WorkflowType) : Query<GetContractsQuery.Data, GetContractsQuery.Data, Operation.Variables> {

  /**
   * kotlin.jvm.Transient marks the JVM field transient, so Java serialization of the query skips
   * it. The object is created once per instance and returned by variables().
   */
  @Transient private val variables: Operation.Variables = object : Operation.Variables() {
    // The value map keeps the enum itself, while the marshaller writes its rawValue string. Both
    // use the key "workflow", which must match $workflow in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
      this["workflow"] = this@GetContractsQuery.workflow
    }

    override fun marshaller() = InputFieldMarshaller {
      it.writeString("workflow", workflow.rawValue)
    }
  }
  override fun name() = OPERATION_NAME
  override fun queryDocument(): String = QUERY_DOCUMENT
  override fun variables() = variables
  override fun operationId() = OPERATION_ID
  /**
   * Data(it) resolves to Data.invoke(reader), which reads the whole response tree.
   */
  override fun responseFieldMapper() = ResponseFieldMapper { Data(it) }
  /**
   * Both byte overloads end up here. The ByteString form is first wrapped in an okio Buffer.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * The single-argument overloads pass ScalarTypeAdapters.DEFAULT, so documentId is decoded by the
   * default adapter before Document.invoke narrows it to Long.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)
  /**
   * The body is built with autoPersistQueries false and withQueryDocument true, so the full
   * document text is sent.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  override fun composeRequestBody() = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ) = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * The raw data type and the wrapped data type are both Data, so wrapping returns its input
   * unchanged, including null.
   */
  override fun wrapData(data: Data?) = data

  /**
   * This is the root result. Its list is declared non-optional, so it is never null after a
   * successful parse.
   */
  data class Data(val accountOnboarding: List<AccountOnboarding>) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      // This is the inverse of invoke. Elements are written through each AccountOnboarding
      // marshaller, and a null list writes no items.
      return ResponseFieldMarshaller { writer ->
        writer.writeList(RESPONSE_FIELDS[0], this.accountOnboarding) { value, listItemWriter ->
          value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
        }
      }
    }
    companion object {
      /**
       * Index 0 is shared by the marshaller and invoke. The fourth argument, false, marks the
       * field as non-optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("accountOnboarding", "accountOnboarding", null, false, null))

      operator fun invoke(reader: ResponseReader): Data {
        // The first !! throws if the list is null, and map { it!! } throws on any null element.
        // Either case fails the whole parse rather than giving a partial list.
        return Data(
          accountOnboarding = reader.readList<AccountOnboarding>(RESPONSE_FIELDS[0]) { it.readObject<AccountOnboarding> { reader -> AccountOnboarding(reader) } }!!.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * The __typename default applies only to direct construction; invoke always passes the value
   * that was read.
   */
  data class AccountOnboarding(val __typename: String = "AccountOnboarding", val onboardingActions: List<OnboardingAction>?) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        RESPONSE_FIELDS[0].also { writer.writeString(it, this.__typename) }
        RESPONSE_FIELDS[1].also { writer.writeList(it, this.onboardingActions) { value, listItemWriter ->
          value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
        } }
      }
    }
    companion object {
      /**
       * The arguments say that workflow is resolved from the operation variable of the same name
       * and that names is the literal list SIGN_CONTRACT. They must stay in line with the
       * onboardingActions arguments in QUERY_DOCUMENT. The fourth argument, true, makes the list
       * optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("onboardingActions", "onboardingActions", mapOf<String, Any>("workflow" to mapOf<String, Any>("kind" to "Variable", "variableName" to "workflow"), "names" to listOf("SIGN_CONTRACT")), true, null))

      operator fun invoke(reader: ResponseReader): AccountOnboarding {
        // A null onboardingActions stays null through ?.map, but a null element inside a present
        // list still throws.
        return AccountOnboarding(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          onboardingActions = reader.readList<OnboardingAction>(RESPONSE_FIELDS[1]) { it.readObject<OnboardingAction> { reader -> OnboardingAction(reader) } }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<AccountOnboarding> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * asContracts is non-null only when this action's runtime type is Contracts. Otherwise only
   * __typename is kept.
   */
  data class OnboardingAction(val __typename: String = "OnboardingAction", val asContracts: AsContracts?) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        RESPONSE_FIELDS[0].also { writer.writeString(it, this.__typename) }
        // For non-Contracts actions asContracts is null, so a null marshaller is passed and no
        // fragment fields are written.
        RESPONSE_FIELDS[1].also { writer.writeFragment(this.asContracts?.marshaller()) }
      }
    }
    companion object {
      /**
       * This fragment field reuses the __typename key and carries a type condition on Contracts.
       * For example, an action with __typename "Contracts" makes readFragment build AsContracts,
       * while any other typename gives null.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("Contracts")))))

      operator fun invoke(reader: ResponseReader): OnboardingAction {
        return OnboardingAction(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          asContracts = reader.readFragment<AsContracts>(RESPONSE_FIELDS[1]) { reader -> AsContracts(reader) }
        )
      }

      fun Mapper(): ResponseFieldMapper<OnboardingAction> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * AsContracts is read from the same JSON object as its OnboardingAction, so __typename is read
   * again here.
   */
  data class AsContracts(val __typename: String = "Contracts", val contracts: List<Contract>?) : OnboardingActionOnboardingAction {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        RESPONSE_FIELDS[0].also { writer.writeString(it, this.__typename) }
        RESPONSE_FIELDS[1].also { writer.writeList(it, this.contracts) { value, listItemWriter ->
          value?.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
        } }
      }
    }
    companion object {
      /**
       * The contracts list is optional (true), unlike every field of Contract itself.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forList("contracts", "contracts", null, true, null))

      operator fun invoke(reader: ResponseReader): AsContracts {
        return AsContracts(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          contracts = reader.readList<Contract>(RESPONSE_FIELDS[1]) { it.readObject<Contract> { reader -> Contract(reader) } }?.map { it!! }
        )
      }

      fun Mapper(): ResponseFieldMapper<AsContracts> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * Every field is declared non-optional, so a null for any of them makes invoke throw.
   */
  data class Contract(val __typename: String = "Contract", val name: String, val translatedContractName: String, val status: ContractStatus, val document: Document) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        RESPONSE_FIELDS[0].also { writer.writeString(it, this.__typename) }
        RESPONSE_FIELDS[1].also { writer.writeString(it, this.name) }
        RESPONSE_FIELDS[2].also { writer.writeString(it, this.translatedContractName) }
        // The status is written as its rawValue string and read back from a string through
        // ContractStatus.safeValueOf.
        RESPONSE_FIELDS[3].also { writer.writeString(it, this.status.rawValue) }
        // document is non-null, so its marshaller is always called.
        RESPONSE_FIELDS[4].also { writer.writeObject(it, this.document.marshaller()) }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("name", "name", null, false, null), ResponseField.forString("translatedContractName", "translatedContractName", null, false, null), ResponseField.forEnum("status", "status", null, false, null), ResponseField.forObject("document", "document", null, false, null))

      /**
       * Each !! throws a NullPointerException if the server omits or nulls a required field. The
       * entries must be read in the same index order used by RESPONSE_FIELDS.
       */
      operator fun invoke(reader: ResponseReader): Contract {
        return Contract(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          name = reader.readString(RESPONSE_FIELDS[1])!!,
          translatedContractName = reader.readString(RESPONSE_FIELDS[2])!!,
          status = reader.readString(RESPONSE_FIELDS[3])!!.let { ContractStatus.safeValueOf(it) },
          document = reader.readObject<Document>(RESPONSE_FIELDS[4]) { Document(it) }!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Contract> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  data class Document(val __typename: String = "Document", val documentId: Long, val fileName: String, val category: String) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        RESPONSE_FIELDS[0].also { writer.writeString(it, this.__typename) }
        // The cast holds because index 1 was built with forCustomType. writeCustom needs the
        // CustomTypeField form to find the adapter for CustomType.LONG.
        RESPONSE_FIELDS[1].also { writer.writeCustom(it as ResponseField.CustomTypeField, this.documentId) }
        RESPONSE_FIELDS[2].also { writer.writeString(it, this.fileName) }
        RESPONSE_FIELDS[3].also { writer.writeString(it, this.category) }
      }
    }
    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("documentId", "documentId", null, false, CustomType.LONG, null), ResponseField.forString("fileName", "fileName", null, false, null), ResponseField.forString("category", "category", null, false, null))

      /**
       * documentId is read as Any and then cast to Number before toLong, so any numeric type from
       * the adapter is narrowed; for example, 12.0 becomes 12. A non-numeric value throws
       * ClassCastException, and a null throws at !!.
       */
      operator fun invoke(reader: ResponseReader): Document {
        return Document(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          documentId = (reader.readCustomType<Any>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!! as Number).toLong(),
          fileName = reader.readString(RESPONSE_FIELDS[2])!!,
          category = reader.readString(RESPONSE_FIELDS[3])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Document> {
        return ResponseFieldMapper { invoke(it) }
      }
    }
  }

  /**
   * AsContracts implements this interface, giving the fragment variant a common marshaller
   * signature.
   */
  interface OnboardingActionOnboardingAction {
    fun marshaller(): ResponseFieldMarshaller
  }
  companion object {
    /**
     * This identifier is sent for the operation when a body is composed with autoPersistQueries.
     */
    const val OPERATION_ID: String = "5ac2aab7db3315a9231c01eafcf092eeda85b96104bf64a3c84007eab4321ce2"
    /**
     * The document is minified once, when the companion is initialized. Its field selections and
     * arguments must match the RESPONSE_FIELDS arrays of the nested classes, or reads by index
     * will look for fields the server never returns.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query GetContracts(${'$'}workflow: WorkflowType!) {
            accountOnboarding {
              __typename
              onboardingActions(workflow: ${'$'}workflow, names: [SIGN_CONTRACT]) {
                __typename
                ... on Contracts {
                  contracts {
                    __typename
                    name
                    translatedContractName
                    status
                    document {
                      __typename
                      documentId
                      fileName
                      category
                    }
                  }
                }
              }
            }
          }
          """
        )

    /**
     * "GetContracts" matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "GetContracts"
      }
    }
  }
}
