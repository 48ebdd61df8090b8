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
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Query with no variables that reads the list of account onboarding entries with their signup
 * type; the result type and the wrapped data type are both [Data].
 */
class GetDAOConfigurationQuery : Query<GetDAOConfigurationQuery.Data, GetDAOConfigurationQuery.Data, Operation.Variables> {
  /**
   * The query or mutation executed by the server.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * An instance of [Variables] that contains the variables for this operation
   * or [Operation.EMPTY_VARIABLES] if this operation has no variables.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Human-readable operation name that is used for logging, analytics and tooling
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Accepts a [ResponseReader] that can be used to read the operation result data
   * from Json or other serialized format and returns result data as [Data].
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    // Reads the whole response from the root reader through the [Data] companion, so a missing
    // non-null field anywhere below fails here.
    return ResponseFieldMapper.invoke { Data(it) }
  }

  /**
   * @param source `BufferedSource` instance to parse data from.
   * @param scalarTypeAdapters provides [ScalarType] adapters per scalar for
   * marshalling and unmarshalling custom scalar types to and from [ResponseField.CustomTypeField]
   * values.
   * @return value of [Operation.Data] parsed from a JSON-like [source] which can be
   * passed to corresponding selections set wrappers of this operation.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Both the data and any errors in the response come out of this one call.
    return SimpleOperationResponseParser.parse(
        source, this,
        scalarTypeAdapters)
  }

  /**
   * @param byteString `ByteString` instance to parse data from.
   * @param scalarTypeAdapters provides [ScalarType] adapters per scalar for
   * marshalling and unmarshalling custom scalar types to and from [ResponseField.CustomTypeField]
   * values.
   * @return value of [Operation.Data] parsed from a JSON-like [ByteString] which can be
   * passed to corresponding selections set wrappers of this operation.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Copies the bytes into a fresh buffer so both byte forms share the stream-based path above.
    return parse(Buffer().write(
        byteString),
        scalarTypeAdapters)
  }

  /**
   * @param source `BufferedSource` instance to parse data from.
   * @return value of [Operation.Data] parsed from a JSON-like [source] which can be
   * passed to corresponding selections set wrappers of this operation.
   */
  override fun parse(source: BufferedSource): Response<Data> {
    // Only String and Int fields are selected, so the default adapters are enough.
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * @param byteString `ByteString` instance to parse data from.
   * @return value of [Operation.Data] parsed from a JSON-like [ByteString] which can be
   * passed to corresponding selections set wrappers of this operation.
   */
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * @return `ByteString` instance serialized to JSON which can represent POST HTTP request body.
   * GraphQL body request consists of operation variables and query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Sends the full query document and no persisted-query id.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  /**
   * @return `ByteString` instance serialized to JSON which can represent POST HTTP request body.
   * GraphQL body request consists of operation variables and query document.
   */
  override fun composeRequestBody(): ByteString {
    // Same body as the overload above, using the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * @param autoPersistQueries when set, the operation id is sent instead of the query document.
   * @return `ByteString` instance serialized to JSON which can represent POST HTTP request body.
   * GraphQL body request consists of operation variables, query document and extensions, including
   * operation id instead of full query document if `autoPersistQueries` option is set to true.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters)
  }

  /**
   * Represents the operation document identifier for persisted queries, which is used instead of a query document
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the data unchanged, since the operation's data and wrapped types are the same.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Signup type fields; only __typename is required, the rest may be absent or null in the
   * response.
   */
  data class SignupType(
    /**
     * based on the type specified in the response, this will indicate which other fields should be queried.
     */
    val __typename: String = "SignupType",
    val registrationType: String?,
    val personType: String?,
    val productType: String?,
    val bookingCenterId: Int?,
    val brandingId: Int?
  ) {
    /**
     * Writes fields in the same order and with the same indices as [RESPONSE_FIELDS]; null values
     * are written as null.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], registrationType)
        writer.writeString(RESPONSE_FIELDS[2], personType)
        writer.writeString(RESPONSE_FIELDS[3], productType)
        writer.writeInt(RESPONSE_FIELDS[4], bookingCenterId)
        writer.writeInt(RESPONSE_FIELDS[5], brandingId)
      }
    }

    companion object {
      /**
       * Index order here is used by both the marshaller and the reader, so reordering entries
       * means updating every index. The fourth argument marks the field as nullable, matching the
       * nullable properties.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
          "__typename", "__typename", null, false, null), ResponseField.forString("registrationType",
          "registrationType", null, true, null), ResponseField.forString("personType",
          "personType", null, true, null), ResponseField.forString("productType",
          "productType", null, true, null), ResponseField.forInt("bookingCenterId",
          "bookingCenterId", null, true, null), ResponseField.forInt("brandingId",
          "brandingId", null, true, null))

      /**
       * Throws if __typename is null; the other five fields pass nulls through.
       */
      operator fun invoke(reader: ResponseReader): SignupType {
        // __typename is declared non-null, so a missing value fails parsing with a
        // NullPointerException.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val registrationType = reader.readString(RESPONSE_FIELDS[1])
        val personType = reader.readString(RESPONSE_FIELDS[2])
        val productType = reader.readString(RESPONSE_FIELDS[3])
        val bookingCenterId = reader.readInt(RESPONSE_FIELDS[4])
        val brandingId = reader.readInt(RESPONSE_FIELDS[5])
        return SignupType(
            __typename = __typename,
            registrationType = registrationType,
            personType = personType,
            productType = productType,
            bookingCenterId = bookingCenterId,
            brandingId = brandingId
        )
      }

      fun Mapper(): ResponseFieldMapper<SignupType> {
        return ResponseFieldMapper.invoke { invoke(it) }
      }
    }
  }

  data class Signup(
    /**
     * based on the type specified in the response, this will indicate which other fields should be queried.
     */
    val __typename: String = "Signup",
    val signupType: SignupType
  ) {
    /**
     * Nests the signup type's own marshaller under the signupType field.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], signupType.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
          "__typename", "__typename", null, false, null), ResponseField.forObject("signupType",
          "signupType", null, false, null))

      /**
       * Both fields are required; a null signupType throws rather than producing a partial object.
       */
      operator fun invoke(reader: ResponseReader): Signup {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The nested reader hands its own field reader to [SignupType], which reads the inner
        // selection.
        val signupType = reader.readObject<SignupType>(RESPONSE_FIELDS[1]) {
          SignupType(it)
        }!!
        return Signup(
            __typename = __typename,
            signupType = signupType
        )
      }

      fun Mapper(): ResponseFieldMapper<Signup> {
        return ResponseFieldMapper.invoke { invoke(it) }
      }
    }
  }

  data class AccountOnboarding(
    /**
     * based on the type specified in the response, this will indicate which other fields should be queried.
     */
    val __typename: String = "AccountOnboarding",
    val signup: Signup
  ) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeObject(RESPONSE_FIELDS[1], signup.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString(
          "__typename", "__typename", null, false, null), ResponseField.forObject("signup",
          "signup", null, false, null))

      operator fun invoke(reader: ResponseReader): AccountOnboarding {
        // A response without __typename throws here.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // signup is declared non-null, so a null object aborts parsing of the whole entry.
        val signup = reader.readObject<Signup>(RESPONSE_FIELDS[1]) {
          Signup(it)
        }!!
        return AccountOnboarding(
            __typename = __typename,
            signup = signup
        )
      }

      fun Mapper(): ResponseFieldMapper<AccountOnboarding> {
        return ResponseFieldMapper.invoke { invoke(it) }
      }
    }
  }

  /**
   * Top-level result; the list is never null once parsed and may be empty.
   */
  data class Data(
    val accountOnboarding: List<AccountOnboarding>
  ) : Operation.Data {
    /**
     * Writes each entry as a nested object through its own marshaller, keeping list order.
     */
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeList(RESPONSE_FIELDS[0], accountOnboarding) { value, listItemWriter ->
            value?.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("accountOnboarding",
          "accountOnboarding", null, false, null))

      /**
       * An empty list gives an empty result. A null list, or a null element inside it, throws
       * instead of being skipped.
       */
      operator fun invoke(reader: ResponseReader): Data {
        // Each list item is read as an object; the `!!` after the list and inside map enforce
        // non-null on both levels.
        val accountOnboarding = reader.readList<AccountOnboarding>(RESPONSE_FIELDS[0]) {
          it.readObject<AccountOnboarding> {
            AccountOnboarding(it)
          }
        }!!.map { it!! }
        return Data(
            accountOnboarding = accountOnboarding
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper.invoke { invoke(it) }
      }
    }
  }

  companion object {
    /**
     * The raw GraphQL document
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
    |query GetDAOConfiguration {
    |  accountOnboarding {
    |    __typename
    |    signup {
    |      __typename
    |      signupType {
    |        __typename
    |        registrationType
    |        personType
    |        productType
    |        bookingCenterId
    |        brandingId
    |      }
    |    }
    |  }
    |}
    """.trimMargin())

    /**
     * String that represents the operation id used to identify an operation in persisted queries
     * instead of sending the full query document.
     */
    const val OPERATION_ID: String = "624d7769dff966c31692af600635ac9a37b9f638e8421ea3aefc9e987cead111"

    /**
     * Name sent with the request and used to identify the operation; it matches the name in the
     * query document.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "GetDAOConfiguration"

    }
  }
}
