package app.util

import kotlinx.coroutines.flow.asStateFlow

// Builds one of two values derived from the source, chosen by switchId
class SwitchLambda(private val source: StateHolder, private val switchId: Int) : () -> Any? {

    /**
     * switchId 0 selects the first value, and any other id selects the second.
     */
    override fun invoke(): Any? {
        return when(switchId) {
            0 -> ai.o_2.a(source.dataFlow())
            else -> source.mutableStateFlow().asStateFlow()
        }
    }
}
