package com.mivetix.payments.presentation

import androidx.core.content.FileProvider

/**
 * Shares the library's downloaded files (payment notices) with viewer apps, under the authority
 * <applicationId>.payments-provider.
 */
class PaymentsFileProvider : FileProvider()
