package com.mivetix.payments.data.datasource.model

internal enum class PaymentListStatusDto {
  PENDING,
  STAND_BY,
  EXECUTED,
  DELETED,
  PROCESSING,
  REJECTED,
}
