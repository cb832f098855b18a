/*
 * Builds the launcher and then MainActivity from the intent the launcher started, as the system
 * would, after checking the application class Robolectric made from the manifest. It prints the
 * visible view tree of the main window with texts and draws that window into a PNG. NATIVE
 * graphics mode makes the drawing paint real pixels into the bitmap.
 */
package shape.dk.okbil

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import java.io.File

/**
 * Starts the app from its manifest under Robolectric: CustomApplication, the launcher, then
 * MainActivity. Run alone (README) it prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    @Test
    fun startsTheLauncherThenMainActivity() {
        val app: Application = RuntimeEnvironment.getApplication()
        // With no @Config naming an application, Robolectric creates the one declared in the
        // manifest.
        assertTrue(app is CustomApplication)

        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val root = main.window.decorView
        println("Screen of ${main.javaClass.name}:")
        show(root, "  ")
        // coerceAtLeast(1) is needed because createBitmap throws when the width or height is zero,
        // which a window that was never laid out would report.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the directory the tests run in.
        File("target").mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun show(view: View, indent: String) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // Blank texts are left out; any other text is printed in quotes after the class name.
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$text")
        // Each level of nesting indents the line by two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), "$indent  ")
    }
}
