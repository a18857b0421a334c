package delegates

/** A renderer option's delegate holding its current value (LambdaDispatch kind 27 copies these). */
open class ObservableOption(val value: Any?)
