package util

import scopes.MemberScopeModel

/** Lists of member scopes as LambdaDispatch (kind 26) hands them on. */
object ScopeLists {
    /** An unmodifiable copy of [scopes], in their order. */
    fun toFinalList(scopes: List<MemberScopeModel>): List<MemberScopeModel> = scopes.toList()
}
