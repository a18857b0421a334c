/*
 * Shows the class info screen: it binds the layout to its view model, fills the list through an
 * adapter built from that view model, and redraws the list whenever the view model's items change.
 * It also announces the screen title for accessibility and decides from the device language
 * whether the translation disclaimer is shown.
 */
package com.branelor.rooms.class_info.ui

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import classinfo.ClassInfoAdapter
import com.branelor.riodell.R
import app.util.NavigationViewModel
import app.util.collectWhenStarted
import dagger.hilt.android.AndroidEntryPoint
import databinding.ClassInfoBinding
import classinfobindings.ClassInfoFragmentBinding
import java.util.Locale

@AndroidEntryPoint
class ClassInfoFragment : Hilt_ClassInfoFragment<ClassInfoBinding>() {

    override fun getLayoutResId(): Int = R.layout.class_info_fragment

    override fun bindViewModel() {
        (binding as ClassInfoFragmentBinding).viewModel = viewModel
    }

    override val viewModel: ClassInfoViewModel by viewModels()
    /**
     * This is assigned in setupObservers, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ClassInfoAdapter

    override fun setupObservers() {
        binding.classInfoTitle.announceForAccessibility(getString(R.string.title_class_info_fragment))
        adapter = ClassInfoAdapter(viewModel)
        binding.classInfoList.adapter = adapter

        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { }

        // The adapter was only given the view model, so this observer passes no list and makes
        // every row rebind.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.notifyDataSetChanged()
        }

        // Shown only when the device language is not English
        val spanishTranslationDisclaimer = binding.translationDisclaimer
        // Only the language code is compared, so any English region such as en-GB hides the
        // disclaimer, while es shows it.
        spanishTranslationDisclaimer.isVisible = Locale.getDefault().language != "en"
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
