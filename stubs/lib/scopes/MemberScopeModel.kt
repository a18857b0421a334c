package scopes

/** The members that a package or class declares, as LambdaDispatch's folded kotlin-reflect code hands them on. */
interface MemberScopeModel
