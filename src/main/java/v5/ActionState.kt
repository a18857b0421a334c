package v5

/** An action's state, which SwitchLambda 15 accepts and leaves as it is. */
class ActionState
