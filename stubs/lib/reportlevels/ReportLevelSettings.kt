package reportlevels

/** How strictly a nullability annotation is reported, with the word that names it in a setting. */
enum class ReportLevel(val description: String) {
    IGNORE("ignore"),
    WARN("warn"),
    STRICT("strict"),
}

/**
 * The report levels of nullability annotations: the global one, the one for annotations under
 * migration, and those set for single annotations by name (LambdaDispatch kind 23 lists them).
 */
class ReportLevelSettings(
    val globalLevel: ReportLevel,
    val migrationLevel: ReportLevel?,
    val userDefinedLevels: Map<String, ReportLevel>,
)
