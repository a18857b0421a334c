/*
 * Four constants of a SingletonBase subclass, created in the static block in the order ALPHA,
 * BETA, GAMMA, DELTA, which differs from the order the fields are declared.
 */
package app.main.coroutines;

public final class SingletonHolder extends SingletonBase {

    public static final SingletonHolder BETA;
    public static final SingletonHolder GAMMA;
    public static final SingletonHolder ALPHA;
    public static final SingletonHolder DELTA;

    static {
        ALPHA = new SingletonHolder();
        BETA = new SingletonHolder();
        GAMMA = new SingletonHolder();
        DELTA = new SingletonHolder();
    }
    
}
