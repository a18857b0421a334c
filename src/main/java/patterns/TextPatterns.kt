package patterns

import android.util.Patterns
import java.util.regex.Pattern

/** Patterns for finding links in free text. */
object TextPatterns {
    @JvmField val PATTERN: Pattern = Patterns.WEB_URL
}
