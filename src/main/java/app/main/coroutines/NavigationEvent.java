/*
 * Base for navigation requests, where getTarget supplies the string passed to selectClass.
 */
package app.main.coroutines;

public abstract class NavigationEvent {

    public abstract String getTarget();

}
