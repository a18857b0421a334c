package types

/*
 * The type model that LambdaDispatch's folded-in kotlin-reflect code (kinds 17, 28 and the last)
 * reads, under the names it gives it: kotlin-reflect's own types are internal to it or name their
 * members otherwise.
 */

/** How a type argument may vary: `in`, `out`, or neither. */
enum class ProjectionVariance { INVARIANT, IN_VARIANCE, OUT_VARIANCE }

/** A type: its class's qualified name with its type arguments. */
data class KotlinType(val className: String, val arguments: List<TypeProjectionEntry> = emptyList())

/** One type argument with its variance. */
data class TypeProjectionEntry(val type: KotlinType, val variance: ProjectionVariance)

/** A type argument as a declaration reads it. */
class TypeArgumentModel(val type: KotlinType)
