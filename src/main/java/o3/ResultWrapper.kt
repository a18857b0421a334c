package o3

/** A result wrapped with its [value] (SwitchLambda 7 unwraps it). */
class ResultWrapper(val value: Any?)
