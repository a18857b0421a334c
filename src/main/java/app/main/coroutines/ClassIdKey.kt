/*
 * Navigation event whose target is the given class identifier.
 */
package app.main.coroutines

class ClassIdKey(val classId: String) : NavigationEvent() {
    override fun getTarget(): String = classId
}
