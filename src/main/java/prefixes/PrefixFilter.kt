package prefixes

/** Keeps a template string unless its type, the text before its first ':', is blocked (MultiLambda branch 15). */
class PrefixFilter {
    companion object {
        val blockedPrefixes = mutableSetOf<String?>()
    }
}
