package com.mivetix.android.framework.news.list.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivetix.android.framework.news.list.presentation.model.NewsLanguageItem

/** Menu label of a language where several can be chosen. */
@Composable
internal fun newsLanguageLabel(language: NewsLanguageItem): String = stringResource(language.labelRes)

/** Menu label of a language where only one can be chosen. */
@Composable
internal fun singleNewsLanguageLabel(language: NewsLanguageItem): String = stringResource(language.labelRes)
