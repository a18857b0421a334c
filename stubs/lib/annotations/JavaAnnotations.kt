package annotations

import constants.EnumValueConstant
import names.ClassIdModel
import names.NameModel
import reflectstructure.ReflectEnumValueArgument

/*
 * Java's @Retention and @Target read as Kotlin's, as the kotlin-reflect code folded into
 * LambdaDispatch (kinds 24, 25) maps them.
 */

/** A Java @Retention with its argument. */
class JavaRetentionAnnotation(val argument: Any?)

/** A Java @Target with its argument, an array or a single entry. */
class JavaTargetAnnotation(val argument: Any?)

/** The parameter names of Kotlin's @Retention and @Target. */
object AnnotationParameterNames {
    val retentionArgument = NameModel.identifier("value")
    val targetArgument = NameModel.identifier("allowedTargets")
}

/** Java's retention policies and element types as Kotlin's annotation retentions and targets. */
object AnnotationArgumentMapper {
    val retentionByName: Map<String, AnnotationRetention> = mapOf(
        "RUNTIME" to AnnotationRetention.RUNTIME,
        "CLASS" to AnnotationRetention.BINARY,
        "SOURCE" to AnnotationRetention.SOURCE,
    )

    private val targetsByName: Map<String, List<AnnotationTarget>> = mapOf(
        "PACKAGE" to emptyList(),
        "TYPE" to listOf(AnnotationTarget.CLASS, AnnotationTarget.FILE),
        "ANNOTATION_TYPE" to listOf(AnnotationTarget.ANNOTATION_CLASS),
        "TYPE_PARAMETER" to listOf(AnnotationTarget.TYPE_PARAMETER),
        "FIELD" to listOf(AnnotationTarget.FIELD),
        "LOCAL_VARIABLE" to listOf(AnnotationTarget.LOCAL_VARIABLE),
        "PARAMETER" to listOf(AnnotationTarget.VALUE_PARAMETER),
        "CONSTRUCTOR" to listOf(AnnotationTarget.CONSTRUCTOR),
        "METHOD" to listOf(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER),
        "TYPE_USE" to listOf(AnnotationTarget.TYPE),
    )

    /** The Kotlin targets of Java element-type arguments, each once, as enum constants. */
    fun mapTargets(arguments: List<*>): List<EnumValueConstant> {
        val targetClass = ClassIdModel.topLevel("kotlin.annotation.AnnotationTarget")
        return arguments.filterIsInstance<ReflectEnumValueArgument>()
            .flatMap { targetsByName[it.value.name].orEmpty() }
            .distinct()
            .map { EnumValueConstant(targetClass, NameModel.identifier(it.name)) }
    }
}
