/*
 * Builds the input object for answering a clarification question and writes it as GraphQL input
 * fields: always the answer, and the file name list only when one was supplied.
 */
package com.mivetix.onboarding.data.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ClarificationQuestionDetails(
    val answer: String,
    val fileNames: Input<List<String>> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("answer", answer)
        // An absent list leaves the field out entirely, while a defined null is still passed to
        // writeList as null.
        if (fileNames.defined) {
            writer.writeList("fileNames", fileNames.value?.let { list ->
              object : InputFieldWriter.ListWriter {
                override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                  list.forEach { value ->
                    listItemWriter.writeString(value)
                  }
                }
              }
            })
        }
    }
}
