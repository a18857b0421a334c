package com.branelor.media.settings.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.media.settings.SettingsActionLambda
import app.navigation.SchoolItem
import com.branelor.riodell.R

/**
 * The default-school picker of the settings screen: the schools it is given, one a row; the one
 * picked becomes the default school.
 */
class SchoolsMenuDialogFragment : DialogFragment() {


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val schools = requireArguments().getParcelableArray(SCHOOLS).orEmpty().map { it as SchoolItem }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.settings_default_organization)
            .setItems(schools.map { it.name }.toTypedArray()) { _, which ->
                // Kept by SettingsActionLambda's default-school case; its text follows (case 3).
                SettingsActionLambda(requireParentFragment() as SettingsFragment, 6)(schools[which])
            }
            .create()
    }

    companion object {
        private const val SCHOOLS = "schools"

        fun newInstance(schools: Array<SchoolItem>) = SchoolsMenuDialogFragment().apply {
            arguments = bundleOf(SCHOOLS to schools)
        }
    }
}
