/*
 * Defines a GraphQL mutation for the Apollo client that signs a contract by its document id and
 * reads back the result's status. The outer class holds the id and exposes it as the operation's
 * only variable, both as a plain map and through a marshaller. It also hands the minified query
 * text, the operation name and the operation id to Apollo's request composer. Responses go through
 * SimpleOperationResponseParser into Data, which reads the signContract object, which in turn
 * reads __typename and status. The marshallers write those same fields back in the same index
 * order.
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
import com.mivetix.onboarding.data.type.CustomType
import com.mivetix.onboarding.data.type.MutationStatus
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import kotlin.jvm.Transient

data class SignContractMutation(
  val id: Long
) : Mutation<SignContractMutation.Data, SignContractMutation.Data, Operation.Variables> {
  /**
   * Marked transient so that serializing the mutation skips this anonymous object; both views
   * below read the id property directly.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["id"] = id
      return result
    }

    // Writing through CustomType.LONG means the scalar adapters passed to composeRequestBody
    // decide how the id is encoded.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.LONG, id)
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables() = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
    Data(responseReader)
  }

  /**
   * The parser builds Data through responseFieldMapper; the overloads without adapters use
   * DEFAULT, and the ByteString ones first copy the bytes into a Buffer.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Passes autoPersistQueries false and withQueryDocument true, so the body carries the full query
   * text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true,
      ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries,
      withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * Data is used as both type parameters, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Data(
    val signContract: SignContract
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], signContract.marshaller())
    }

    companion object {
      /**
       * The arguments map binds the documentId argument to the id variable, matching the query
       * document.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("signContract", "signContract", mapOf<String,
            Any>("documentId" to mapOf<String, Any>("kind" to "Variable", "variableName" to
            "id")), false, null)
      )

      /**
       * The !! throws if signContract is missing or null in the response.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
                reader.readObject<SignContract>(RESPONSE_FIELDS[0]) { reader ->
                SignContract.invoke(
                reader) }!!)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  data class SignContract(
    val __typename: String = "MutationResult",
    val status: MutationStatus
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The enum is written as its raw string and read back through MutationStatus.safeValueOf.
      writer.writeString(RESPONSE_FIELDS[1], status.rawValue)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forEnum("status", "status", null, false, null)
      )

      /**
       * Indices 0 and 1 must stay in the same order as in the marshaller; either !! throws when
       * the field is null.
       */
      operator fun invoke(reader: ResponseReader): SignContract {
        return SignContract(
                reader.readString(RESPONSE_FIELDS[0])!!,
                MutationStatus.safeValueOf(reader.readString(RESPONSE_FIELDS[1])!!))
      }

      fun Mapper(): ResponseFieldMapper<SignContract> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "f7cd585507edf432c2cd5fa981d5b111d165299a8d22f3d9a78bf4d02fcc5bfa"

    /**
     * The ${'$'} escapes produce literal dollar signs inside the raw string.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation SignContract(${'$'}id: Long!) {
        |  signContract(documentId: ${'$'}id) {
        |    __typename
        |    status
        |  }
        |}
        """.trimMargin()
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SignContract"
    }
  }
}
