package values

/**
 * Receives a changed value.
 */
interface ValueListener {
    fun onValueChanged(value: String)
}
