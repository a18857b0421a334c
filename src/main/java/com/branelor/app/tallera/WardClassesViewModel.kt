/*
 * Holds the ward and class picker state shared across the tallera screens. The class list and
 * badge data are combined through WardMapper into ClassMenuItem lists. These are exposed both as
 * LiveData for the sheet's adapter and as an eagerly started StateFlow for synchronous reads;
 * wards are mapped the same way. loadClasses toggles isLoading around the repository's selectClass
 * call.
 */
package com.branelor.app.tallera

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.auth.LoginRepository
import com.branelor.app.tallera.lambdas.ClassMenuItem
import badges.BadgesNotifier
import rooms.classes.ClassesRepository
import app.util.NavigationViewModel
import resource.Resource
import resource.ResourceError
import resource.ResourceSuccess
import roomsinfo.RoomsInfoRepository
import wards.WardMapper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class WardClassesViewModel @Inject constructor(
    authRepository: LoginRepository,
    val roomsInfoRepository: RoomsInfoRepository,
    val classesRepository: ClassesRepository,
    val mapper: WardMapper,
    badgesNotifier: BadgesNotifier
) : NavigationViewModel() {

     /**
      * This LiveData collects only while observed, and it runs its own mapping apart from
      * classMenuState.
      */
     val classesLiveData: LiveData<List<ClassMenuItem>> =
        combine(classesRepository.classes, badgesNotifier.badges) { classes, badges ->
            mapper.mapClasses(classes, badges)
        }.asLiveData()

     /**
      * Started eagerly at construction. It holds null until both classes and badges have emitted,
      * then always holds the latest mapped list.
      */
     val classMenuState: StateFlow<List<ClassMenuItem>?> =
        combine(classesRepository.classes, badgesNotifier.badges) { classes, badges ->
            mapper.mapClasses(classes, badges)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val roomsInfoLiveData = roomsInfoRepository.roomsInfoState
        .map { mapper.mapWards(it) }
        .asLiveData()

    init {
        authRepository.loginState.asLiveData()
    }

    /**
     * True only while loadClasses is waiting on the repository.
     */
    val isLoading = MutableStateFlow(false)

    /**
     * Read once at construction; later changes to selectedClassId are not seen.
     */
    val tentativeSelection = classesRepository.selectedClassId.value

    /**
     * A null id is looked up as "", which no class has, so it fails without a network call.
     */
    suspend fun loadClasses(classId: String?): Resource<*> {
        isLoading.value = true
        val result = classesRepository.selectClass(classId.orEmpty())
        // Any result other than ResourceError or ResourceSuccess leaves isLoading at true.
        when (result) {
            is ResourceError -> {
                isLoading.value = false
            }

            is ResourceSuccess -> {
                isLoading.value = false
            }

            else -> {}
        }
        return result
    }

    /**
     * The load runs in the background and its result is dropped, so callers only see it through
     * the repository's state.
     */
    fun selectClass(classMenuUI: ClassMenuItem) {
        viewModelScope.launch {
            loadClasses(classMenuUI.id)
        }
    }

    /** The class list's repository, under the name the pickers' lambdas use. */
    val roomsRepository: ClassesRepository get() = classesRepository

    val wardMapper: WardMapper get() = mapper

    /** The chosen child's classes as picker entries, under the name the pickers' lambdas use. */
    val wardClassesState: StateFlow<List<ClassMenuItem>?> get() = classMenuState
}
