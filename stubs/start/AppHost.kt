/*
 * The start: stands in for the device that hosts the app. It starts the stand-in server
 * (stubs/server), points the app's server settings at it, and runs the real Application and
 * MainActivity under Robolectric, as Android would; then it prints the texts on screen and saves
 * a screenshot to target/start.png. Run it with the README's start command.
 */
package stubs.start

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.common.SharedPreferencesManager
import com.branelor.app.main.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppHost {

    @Test
    fun start() {
        val server = StubServer(System.getProperty("stub.port", "0").toInt()).start()
        try {
            pointAt(server.baseUrl)
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            settle { server.requests.size to texts(activity.window.decorView) }
            println("Server calls: ${server.requests}")
            println("On screen:")
            texts(activity.window.decorView).forEach { println("  $it") }
            screenshot(activity.window.decorView, File("target/start.png"))
        } finally {
            server.stop()
        }
    }

    companion object {
        /** Sets the app's server settings to [baseUrl] before anything reads them. */
        fun pointAt(baseUrl: String) {
            RuntimeEnvironment.getApplication()
                .getSharedPreferences(SharedPreferencesManager.FILE, Context.MODE_PRIVATE).edit()
                .putString(SharedPreferencesManager.BASE_URL, baseUrl)
                .putString(SharedPreferencesManager.ROOMS_URL, baseUrl)
                .commit()
        }

        /**
         * Runs the main looper while the app's background work goes on, until [state] has not
         * changed for two seconds (at most twenty seconds).
         */
        fun settle(state: () -> Any) {
            val end = System.currentTimeMillis() + 20_000
            var last: Any? = null
            var since = System.currentTimeMillis()
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < 2_000) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                val now = state()
                if (now != last) { last = now; since = System.currentTimeMillis() }
            }
        }

        /**
         * Runs the main looper while the app's background work goes on, until [done] holds or
         * [timeoutMs] have passed; a slow machine only makes it slower. Returns whether it holds,
         * which the caller asserts.
         */
        fun settleUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                if (runCatching(done).getOrDefault(false)) return true
                if (System.currentTimeMillis() > end) return false
                Thread.sleep(50)
            }
        }

        /**
         * A tap on an animated control, such as the classes switch: the device's clock moves on
         * while the control animates (the main looper otherwise keeps its time).
         */
        fun tap(view: View) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        }

        /** The texts of the shown text views, top to bottom. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        /** The first shown view, depth first, whose text is [text]; a user taps it with performClick(). */
        fun viewWithText(view: View, text: String): View? = when {
            !view.isShown -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
            else -> null
        }

        fun screenshot(view: View, file: File) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $file")
        }
    }
}
