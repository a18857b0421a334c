/*
 * Holds the class info screen's state as LiveData for the fragment and its data binding. At
 * construction it marks itself ready and not loading. It then collects states from a
 * ClassInfoFlowCollector on the injected dispatcher, and each state's teacher list becomes items.
 * It also exposes the selected class from the repository and a uiState combined from three
 * repository flows.
 */
package com.branelor.rooms.class_info.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import rooms.classes.ClassesRepository
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import app.classinfo.data.ClassInfoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import roomsinfo.RoomsInfoRepository
import classinfo2.ClassInfoDependencies
import classinfo2.ClassInfoError
import classinfo2.ClassInfoFlowCollector
import classinfo2.ClassInfoLoaded
import classinfo2.ClassInfoSuccessWithCount
import kotlinx.coroutines.flow.flow

@HiltViewModel
class ClassInfoViewModel @Inject constructor(
    currentClassUseCase: ClassInfoRepository,
    val classInfoUseCase: ClassInfoDependencies,
    val mapper: DispatchersProvider,
    dispatcher: CoroutineDispatcher,
    classesRepository: ClassesRepository,
    roomsInfoRepository: RoomsInfoRepository,
) : NavigationViewModel() {
    /**
     * asLiveData collects the flow only while the LiveData has an active observer.
     */
    val currentClass = currentClassUseCase.repository.selectedClass.asLiveData()

    private val _title = MutableLiveData("")
    val title: MutableLiveData<String> = _title

    private val _isLoading = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = _isLoading

    private val _isReady = MutableLiveData<Boolean>()
    val isReady: MutableLiveData<Boolean> = _isReady

    private val _items = MutableLiveData<List<Any>>(emptyList())
    val items: MutableLiveData<List<Any>> = _items

    /**
     * combine emits only after all three flows have emitted at least once, and until then uiState
     * holds initialValue. Eagerly starts collecting at construction and keeps collecting until
     * viewModelScope is cancelled.
     */
    val uiState = combine(
        roomsInfoRepository.events,
        roomsInfoRepository.lessonPlans,
        classesRepository.classes
    ) { events, lessonPlans, hasError ->
        ""
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = "",
    )

    /**
     * The flags are set with .value here because the constructor runs on the main thread.
     */
    init {
        _isLoading.value = false
        _isReady.value = true
        // The dispatcher may be off the main thread, so the collector uses postValue. When several
        // states post before the main thread runs, observers see only the last one. Loaded, count
        // and error states all supply their teachers, and any other state empties the list.
        viewModelScope.launch(dispatcher) {
            // The selected class's info and teachers; a failed call leaves out what it would give.
            flow { ClassInfoFlowCollector(classInfoUseCase).collect(this) }.collect { state ->
                _items.postValue(
                    when (state) {
                        is ClassInfoLoaded -> state.info.teachers
                        is ClassInfoSuccessWithCount -> state.info.teachers
                        is ClassInfoError -> state.info.teachers
                        else -> emptyList()
                    }
                )
            }
        }
    }
}
