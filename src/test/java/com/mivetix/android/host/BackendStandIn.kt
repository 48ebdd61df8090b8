package com.mivetix.android.host

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The backend stand-in (stubs/backend/server.py) on the port of the app's settings, for the tests of
 * the real environment: started once per test JVM unless it already answers, stopped when the JVM ends.
 */
object BackendStandIn {
    const val PORT = 8765
    private var process: Process? = null

    @Synchronized
    fun ensureRunning() {
        if (answers()) return
        val script = generateSequence(File("").absoluteFile) { it.parentFile }
            .map { File(it, "stubs/backend/server.py") }.first { it.isFile }
        process = ProcessBuilder("python3", script.path, PORT.toString()).redirectErrorStream(true)
            .redirectOutput(File(System.getProperty("java.io.tmpdir"), "backend-stand-in.log")).start()
        Runtime.getRuntime().addShutdownHook(Thread { process?.destroy() })
        repeat(100) { if (answers()) return; Thread.sleep(100) }
        error("the backend stand-in did not start")
    }

    /** Puts [json]'s fields over the stand-in's answer [name] (app-id, rescue-mode, feature-flags, payments-gateway); "{}" restores it. */
    fun put(name: String, json: String) = (URL("http://127.0.0.1:$PORT/stand-in/$name").openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(json.toByteArray()) }
        check(responseCode == 204) { "stand-in answered $responseCode" }
    }

    private fun answers() = try {
        (URL("http://127.0.0.1:$PORT/health").openConnection() as HttpURLConnection)
            .run { connectTimeout = 300; readTimeout = 1000; responseCode == 200 }
    } catch (e: Exception) {
        false
    }
}
