package com.branelor.media.staff.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.staff.data.StaffRepository
import app.util.DispatchersProvider
import base.BaseViewModel
import com.branelor.media.staff.ui.model.StaffUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import resource.ResourceSuccess
import schools.repository.SchoolsRepository

/**
 * The staff directory's state: the members matching the search and the department picked, the
 * departments to pick from, and the contact a member's sheet asks for.
 */
class StaffViewModel(
    val schoolsRepository: SchoolsRepository,
    val staffRepository: StaffRepository,
    val dispatchersProvider: DispatchersProvider,
) : BaseViewModel() {

    val staff = MutableLiveData<List<StaffUI>>()
    val departments = MutableLiveData<List<String>>(emptyList())
    val department = MutableLiveData<String?>(null)
    val isRefreshing = MutableLiveData(false)
    val hasError = MutableLiveData(false)

    /** The call, e-mail or web page to open; the sheet clears it once it is handled. */
    val contactIntent = MutableLiveData<Intent?>()

    /** What the search field holds; blank searches everyone. */
    var query: String = ""

    /** Ends a search: the section's staff again, for the department picked. */
    val staffSearch = StaffSearch()

    inner class StaffSearch {
        fun refresh() = search("")
    }

    private var reloadJob: Job? = null

    init {
        reload(null)
    }

    /** Reads the directory again for the search and department; a failed call keeps the list shown. */
    fun reload(reason: Any?) {
        isRefreshing.value = true
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            val result = staffRepository.staff(query.takeIf { it.isNotBlank() }, department.value)
            if (result is ResourceSuccess) {
                staff.value = result.data!!.first
                departments.value = result.data.second
            }
            hasError.value = result !is ResourceSuccess
            isRefreshing.value = false
        }
    }

    fun search(text: String) {
        query = text
        reload(null)
    }

    /** Picks a department, or every one with null. */
    fun filter(name: String?) {
        department.value = name
        reload(null)
    }

    fun call(member: StaffUI) { contactIntent.value = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + member.phone)) }

    fun email(member: StaffUI) { contactIntent.value = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + member.email)) }

    fun website(member: StaffUI) { contactIntent.value = Intent(Intent.ACTION_VIEW).putExtra("url", member.website) }
}
