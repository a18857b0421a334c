package core

/** Receives the text of a message that a user sends, such as a question to the teacher. */
fun interface OnSendMessageClickListener {
    fun onSendMessage(message: String)
}
