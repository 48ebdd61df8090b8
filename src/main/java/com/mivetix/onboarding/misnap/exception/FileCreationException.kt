/*
 * The message ends with ": fileName" only when a file name is given.
 */
package com.mivetix.onboarding.misnap.exception

class FileCreationException(fileName: String? = null) : Exception("An error occurred while creating file" + if (fileName != null) ": $fileName" else "")
