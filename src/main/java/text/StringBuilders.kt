package text

/** Helpers that finish a text being built. */
object StringBuilders {
    /** Appends [value] and [suffix] to [builder] and gives the text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String): String = builder.append(value).append(suffix).toString()
}
