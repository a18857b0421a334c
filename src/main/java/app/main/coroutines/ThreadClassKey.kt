/*
 * Navigation event that targets the class id and also carries the thread id.
 */
package app.main.coroutines

class ThreadClassKey(val classId: String, val threadId: String) : NavigationEvent() {
    override fun getTarget(): String = classId
}
