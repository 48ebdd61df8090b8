package com.mivetix.android.host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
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

/**
 * The host's start (Robolectric stands in for the device): the manifest's application starts as
 * on a device, then the activity named by -Dstart.activity (MainActivity by default) is created,
 * started and resumed. What it shows is saved as target/start.png, and the texts on screen are
 * listed in target/start.txt. Run through the README's start command; the suite leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val name = System.getProperty("start.activity") ?: "com.mivetix.android.MainActivity"
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type).setup()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        val root = controller.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        File("target/start.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("START $name ${root.width}x${root.height}: target/start.png, ${texts.size} texts in target/start.txt")
        texts.forEach { println("  $it") }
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
