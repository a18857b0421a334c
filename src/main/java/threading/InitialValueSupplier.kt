package threading

import java.util.function.Supplier

/**
 * Gives a thread-local its first value on each thread.
 */
fun interface InitialValueSupplier : Supplier<Any?>
