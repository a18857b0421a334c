package callbacks

import listeners.AttachmentListener

/**
 * The listeners a dialog uses when its caller gives none.
 */
class DefaultCallbacks {
    companion object {
        /**
         * Ignores every link picked.
         */
        @JvmField
        val EMPTY_LINK_LISTENER: AttachmentListener = object : AttachmentListener {}
    }
}
