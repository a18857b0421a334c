package com.branelor.app.main.menu.sections

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.common.SharedPreferencesManager
import app.mapping.NotificationsMapper
import app.util.NavigationViewModel
import chat.usecase.ChatRepositoryContainer
import kotlinx.coroutines.flow.map
import models.FeedSettings
import schools.repository.SchoolsRepository

/**
 * State of the sections menu: the current school's sections and the current section.
 */
class SectionsMenuViewModel(
    private val schoolsRepository: SchoolsRepository,
    private val repositories: ChatRepositoryContainer,
    private val mapper: NotificationsMapper,
    private val preferences: SharedPreferencesManager
) : NavigationViewModel() {

    val sections: LiveData<List<FeedSettings>> = schoolsRepository.currentSchool.map { it.sections }.asLiveData()

    val currentSection: LiveData<FeedSettings?> = schoolsRepository.currentSection.asLiveData()

    /** Makes [section] of the current school the current section. */
    fun selectSection(section: FeedSettings) {
        schoolsRepository.selectSection(section.id)
    }
}
