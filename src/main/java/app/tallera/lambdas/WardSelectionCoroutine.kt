package app.tallera.lambdas

import classmenu.ClassMenuSection
import com.branelor.app.tallera.WardClassesViewModel
import kotlinx.coroutines.CoroutineScope
import session.UserSession

/** Chooses the child [section]: it becomes the selected room and its classes the class list. */
class WardSelectionCoroutine(
    private val viewModel: WardClassesViewModel,
    private val section: ClassMenuSection,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.roomsInfoRepository.selectWard(section.id)
        viewModel.roomsRepository.assignClass(UserSession(section.name, sectionId = section.id))
    }
}

/** A MutableStateFlow's value set, as the pickers' lambdas write it. */
fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.l(value: T) {
    this.value = value
}
