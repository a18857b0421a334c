package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel
import kotlinx.coroutines.flow.FlowCollector
import session.UserSession

/** Hands each class list the repository emits to the class menu's model. */
class ClassesCollector(private val model: VelvoRioViewModel) : FlowCollector<List<UserSession>> {
    override suspend fun emit(value: List<UserSession>) = model.submitClasses(value)
}
