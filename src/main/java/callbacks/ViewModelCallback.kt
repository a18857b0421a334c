package callbacks

/** A binding's click callback: [onClick] gets the id of the view's listener in its layout. */
interface ViewModelCallback {
    fun onClick(sourceId: Int)
}
