package modules

import scopes.MemberScopeModel

/** A module's capability that holds its member scope (LambdaDispatch kind 19). */
class ScopeHolder(val memberScope: MemberScopeModel)
