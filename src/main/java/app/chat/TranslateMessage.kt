/*
 * A message item asking for one message's translation, identified by id alone, so two instances
 * are equal and hash alike exactly when their ids match.
 */
package app.chat

import app.items.MessageItem

class TranslateMessage(val id: String) : MessageItem() {

    override fun toString(): String = "TranslateMessage(id=$id)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslateMessage) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int = id.hashCode()
}
