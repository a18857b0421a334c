package conditions

import java.util.function.BiPredicate
import java.util.function.Predicate

/*
 * A condition with the operands it is checked on, as LambdaDispatch (kinds 9, 10) checks it later.
 */

/** A two-operand condition with its operands. */
class BinaryConditionCheck(val condition: BiPredicate<Any?, Any?>, val first: Any?, val second: Any?)

/** A one-operand condition with its operand. */
class UnaryConditionCheck(val condition: Predicate<Any?>, val value: Any?)
