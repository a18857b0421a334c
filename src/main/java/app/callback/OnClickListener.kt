package app.callback

/** A binding that handles the clicks of its bound views, told apart by their source ids. */
interface OnClickListener {
    fun onClick(sourceId: Int)
}
