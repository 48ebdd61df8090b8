/*
 * Possible payment states, such as pending, executed, deleted or rejected.
 */
package com.mivetix.payments.data.datasource.model

enum class PaymentListStatusDto {
  PENDING,
  STAND_BY,
  EXECUTED,
  DELETED,
  PROCESSING,
  REJECTED,
}
