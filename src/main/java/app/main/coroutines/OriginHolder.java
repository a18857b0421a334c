/*
 * Holds three separate instances of a CoroutineUtils subclass as constants, with no fields of its
 * own.
 */
package app.main.coroutines;

public final class OriginHolder extends app.forms.repository.CoroutineUtils {

    public static final OriginHolder FIRST = new OriginHolder();
    public static final OriginHolder SECOND = new OriginHolder();
    public static final OriginHolder THIRD = new OriginHolder();

}
