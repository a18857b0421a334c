package app.main.coroutines;

/**
 * Base of SingletonHolder's instances, which are told apart only by reference.
 */
public abstract class SingletonBase {
}
