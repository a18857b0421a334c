/*
 * Lists every school as a checkbox in a dialog that shares the schools menu's view model. Each
 * tick is written through that model, the repository's new list rebuilds the rows, and dismissing
 * the dialog ends the menu's filter mode.
 */
package com.branelor.app.main.menu.schools

import app.main.coroutines.ClickHandler
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import bindings.SchoolsMenuSubscribeBinding
import bindings.SchoolsMenuSubscribeItemBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The schools menu's filter: every school with whether the menu shows it; a tick or an untick is
 * stored at once (SchoolsMenuViewModel.showSchool), and Done closes the filter (ClickHandler case
 * 1), which leaves the menu's filter mode.
 */
@AndroidEntryPoint
class SelectSchoolsDialogFragment : Hilt_SelectSchoolsDialogFragment() {

    /**
     * Scoped to the parent fragment, so this is the same instance SchoolsMenuFragment holds. The
     * dialog must be shown from that fragment's childFragmentManager for requireParentFragment to
     * succeed.
     */
    private val menuViewModel: SchoolsMenuViewModel by viewModels({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<SchoolsMenuSubscribeBinding>(inflater, R.layout.schools_menu_subscribe, container, false)
        val list = binding.root.findViewById<LinearLayout>(R.id.ll_select_schools)
        binding.root.findViewById<View>(R.id.select_schools_done).setOnClickListener(ClickHandler(1, this))
        // Every emission drops and re-inflates all rows, including the emission that a tick itself
        // causes.
        menuViewModel.allSchools.observe(viewLifecycleOwner) { schools ->
            list.removeAllViews()
            schools.forEach { school ->
                val row = DataBindingUtil.inflate<SchoolsMenuSubscribeItemBinding>(inflater, R.layout.schools_menu_subscribe_item, list, false)
                (row.root as CheckBox).apply {
                    text = school.displayName
                    isChecked = school.isDefault
                    // The listener is attached after isChecked is set, so filling a row does not
                    // write its flag back.
                    setOnCheckedChangeListener { _, checked -> menuViewModel.showSchool(school.schoolId, checked) }
                }
                list.addView(row.root)
            }
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on any dismissal, including back or an outside tap, not only Done, so the menu
        // leaves filter mode however the dialog closes.
        menuViewModel.filterMutable.value = false
    }
}
