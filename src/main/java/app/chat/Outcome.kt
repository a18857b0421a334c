package app.chat

/**
 * Chat's names for the states of a [resource.Resource]: ResourceLoading is a Progress,
 * ResourceSuccess a Success, ResourceError a Failure.
 */
interface Outcome {
    interface Progress : Outcome
    interface Success : Outcome
    interface Failure : Outcome
}
