package renderer

import delegates.ObservableOption

/*
 * A descriptor renderer's options, as the kotlin-reflect code folded into LambdaDispatch (kind 27)
 * copies and locks them.
 */

/** The options of a renderer; once locked, the renderer that holds them no longer changes them. */
class RendererOptionsModel {
    var locked = false
}

/** An option's delegate rebound to the options object [owner] that holds it. */
class OptionDelegate(value: Any?, val owner: RendererOptionsModel) : ObservableOption(value)

/** A change made to a renderer's options before they are locked. */
class OptionsAdjustment(private val change: (RendererOptionsModel) -> Unit) : (RendererOptionsModel) -> Unit {
    override fun invoke(options: RendererOptionsModel) = change(options)

    companion object {
        /** The adjustment that leaves the options as they are. */
        @JvmField
        val INSTANCE = OptionsAdjustment { }
    }
}

/** A renderer with its options. */
class DescriptorRendererModel(val options: RendererOptionsModel)
