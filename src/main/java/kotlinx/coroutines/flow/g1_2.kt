package kotlinx.coroutines.flow

/**
 * The app's gate of one case, picked by [index] (AttachmentUtils holds cases 0 and 1).
 */
class g1_2(val index: Int)
