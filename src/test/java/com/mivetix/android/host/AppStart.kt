package com.mivetix.android.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * The host's start (Robolectric stands in for the device): the manifest's application starts as
 * on a device, then the activity named by -Dstart.activity (MainActivity by default) is created,
 * started and resumed. What it shows, every window (the activity's and the dialogs over it), is
 * saved as target/start.png, and the texts on screen are listed in target/start.txt. Run through
 * the README's start command; the suite leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @After
    fun tearDown() {
        closeActivities()
        stopKoin()
    }

    @Test
    fun start() {
        val name = System.getProperty("start.activity") ?: "com.mivetix.android.MainActivity"
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type).setup()
        // time passes as on a device (frames, the data sources' delays) until the texts of the
        // windows have stayed the same for 2 s (at most 30 s)
        var texts = windowTexts()
        var steady = 0
        for (tick in 1..300) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            val now = windowTexts()
            steady = if (now == texts) steady + 1 else 0
            texts = now
            if (steady == 20) break
        }
        // every window as the user sees it, the activity's first, then those over it (the start gates are
        // dialogs); Robolectric lays each at the display's origin
        val root = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windowViews().filter { it.isShown }.forEach { window ->
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            window.draw(canvas)
        }
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("START $name ${root.width}x${root.height}: target/start.png, ${texts.size} texts in target/start.txt")
        texts.forEach { println("  $it") }
    }

    private fun windowTexts() = mutableListOf<String>().also { texts ->
        windowViews().filter { it.isShown }.forEach { collectTexts(it, texts) }
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is RootForTest) {
            view.semanticsOwner.rootSemanticsNode.let { rootNode ->
                val stack = ArrayDeque(listOf(rootNode))
                while (stack.isNotEmpty()) {
                    val node = stack.removeFirst()
                    node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
                    node.config.getOrNull(SemanticsProperties.EditableText)?.let { into += it.text }
                    stack.addAll(0, node.children)
                }
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
