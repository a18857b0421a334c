package com.branelor.app.home.ui

import notifications.Notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.home.data.HomeRepository
import com.branelor.app.home.provider.api.models.MenuResponse as Menu
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import resource.ResourceSuccess
import notificationdevice.DeviceDependencies
import app.notifications.NotificationRepository
import schools.repository.SchoolsRepository
import school.FeedState as Organization
import app.util.NavigationViewModel

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeFeedRepository: HomeRepository,
    private val organizationRepository: SchoolsRepository,
    private val notificationsRepository: NotificationRepository,
    private val branelorSchoolAppRepository: DeviceDependencies
) : NavigationViewModel() {

    /**
     * The flow is collected only while this LiveData has active observers.
     */
    val organizationLiveData: LiveData<Organization?> =
        organizationRepository.currentSchool.filterNotNull().map { it }.asLiveData()

    /**
     * The backing fields are private, so only this class can write menus, notifications or header.
     */
    private val _menus = MutableLiveData<List<Menu>?>()
    val menus: LiveData<List<Menu>?> = _menus
    private val _notifications = MutableLiveData<List<Notification>?>()
    val notifications: LiveData<List<Notification>?> = _notifications
    private val _header = MutableLiveData<Organization?>()
    val header: LiveData<Organization?> = _header
    /**
     * Public and mutable so the fragment's pull-to-refresh listener can set it directly.
     */
    val _refreshState = MutableLiveData<Boolean>()
    private val livedata = MutableLiveData<Organization?>()
    val organizationData: LiveData<Organization?> = livedata

    /**
     * Read-only view of _refreshState that emits each value set on it.
     */
    val isRefreshing =
        _refreshState.map { it }

    /** A pull to refresh (true set on [_refreshState]) loads the home content again. */
    private val refreshObserver = Observer<Boolean> { if (it) load() }

    init {
        _refreshState.observeForever(refreshObserver)
        // Each school the app shows is loaded once it is known; id 0 is the empty state before.
        viewModelScope.launch {
            organizationRepository.currentSchool.map { it.id }.filter { it != 0L }.distinctUntilChanged()
                .collect { load() }
        }
    }

    /**
     * Reads the current school's home screen from the server. The header is the current school; a
     * failed call keeps the lists shown so far. Refreshing ends either way.
     */
    fun load() {
        viewModelScope.launch {
            val school = organizationRepository.currentSchool.value
            val result = homeFeedRepository.fetchHome(school.id)
            if (result is ResourceSuccess) {
                _menus.value = result.data?.menus.orEmpty()
                _notifications.value = result.data?.notifications.orEmpty().map {
                    // As in the notifications section: month then day, e.g. "Mar 5".
                    Notification(it.message ?: "", String.format("%s %s", it.month, it.day))
                }
            }
            _header.value = school
            livedata.value = school
            _refreshState.value = false
        }
    }

    override fun onCleared() {
        _refreshState.removeObserver(refreshObserver)
    }
}
