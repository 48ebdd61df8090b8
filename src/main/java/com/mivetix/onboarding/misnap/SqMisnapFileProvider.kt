/*
 * A subclass of FileProvider that adds no behaviour of its own.
 */
package com.mivetix.onboarding.misnap

import androidx.core.content.FileProvider

class SqMisnapFileProvider : FileProvider()
