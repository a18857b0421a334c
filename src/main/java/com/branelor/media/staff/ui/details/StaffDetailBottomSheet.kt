/*
 * Builds a sheet from the StaffUI in its arguments: the name, a title line and one button for each
 * contact that is not blank. Each button asks the shared view model for an intent. Every
 * contactIntent value is handed to MultiLambda(8, this), and a granted CALL_PERMISSION result
 * hands the held intent to the same call again. Open it through show(), because onCreateView needs
 * the MEMBER argument.
 */
package com.branelor.media.staff.ui.details

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.callbacks.MultiLambda
import com.branelor.media.staff.ui.StaffViewModel
import com.branelor.media.staff.ui.model.StaffUI
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import dependencies.StaffDetailDependency
import staffbinding.StaffDetailButtonBinding
import staffbinding.StaffDetailElementBinding

/**
 * A staff member's sheet over the directory: call (after the phone permission), e-mail or open
 * the member's web page in the app's web view (MultiLambda branch 8). It shares the directory's view
 * model, which holds the contact asked for.
 */
@AndroidEntryPoint
class StaffDetailBottomSheet : Hilt_StaffDetailBottomSheet() {

    lateinit var staffDetailDependency: StaffDetailDependency
    /**
     * The owner is the parent fragment, so this must be shown from StaffFragment's
     * childFragmentManager. Without a parent fragment, requireParentFragment throws.
     */
    val viewModel: StaffViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val member = requireArguments().getParcelable<StaffUI>(MEMBER)!!
        val binding = DataBindingUtil.inflate<StaffDetailElementBinding>(inflater, R.layout.staff_detail_element, container, false)
        binding.name.text = member.name
        binding.title.text = listOf(member.title, member.department).filter { it.isNotBlank() }.joinToString(", ")
        // The buttons keep this order (call, e-mail, website), and a blank field drops its button.
        // For example, phone "" gives no call button.
        listOf(
            Triple(member.phone, R.string.staff_call) { viewModel.call(member) },
            Triple(member.email, R.string.staff_email) { viewModel.email(member) },
            Triple(member.website, R.string.staff_website) { viewModel.website(member) }
        ).filter { it.first.isNotBlank() }.forEach { (_, label, action) ->
            val button = DataBindingUtil.inflate<StaffDetailButtonBinding>(inflater, R.layout.staff_detail_button, binding.buttons, true)
            button.button.setText(label)
            button.button.setOnClickListener { action() }
        }
        viewModel.contactIntent.observe(viewLifecycleOwner) { MultiLambda(8, this).invoke(it) }
        return binding.root
    }

    @Deprecated("The phone permission's answer")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Needs the request code to match and the first result to be granted. A cancelled request
        // has an empty result array, so firstOrNull gives null and nothing happens.
        if (requestCode == CALL_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            // Acts only while the view model still holds an intent.
            viewModel.contactIntent.value?.let { MultiLambda(8, this).invoke(it) }
        }
    }

    companion object {
        const val MEMBER = "staff"
        const val CALL_PERMISSION = 154

        fun show(manager: FragmentManager, member: StaffUI) =
            StaffDetailBottomSheet().apply { arguments = Bundle().apply { putParcelable(MEMBER, member) } }
                .show(manager, "staff_detail")
    }
}
