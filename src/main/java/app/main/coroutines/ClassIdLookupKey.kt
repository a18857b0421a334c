/*
 * Navigation event that reports the wrapped class identifier as its target.
 */
package app.main.coroutines

class ClassIdLookupKey(val classId: String) : NavigationEvent() {
    override fun getTarget(): String = classId
}
