package callback

/** A binding that handles its views' clicks itself, by the source id its click listener carries. */
interface ClickHandler {
    fun handleClick(sourceArg: Int)
}
