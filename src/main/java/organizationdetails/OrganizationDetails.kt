package organizationdetails

/**
 * The organization (school) being shown, as the screens read it. The default stands for none yet.
 */
data class OrganizationDetails(
    val id: Long = 0,
    val name: String = "",
    val organizationAlias: String = "",
)
