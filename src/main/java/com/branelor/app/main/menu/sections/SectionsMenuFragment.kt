package com.branelor.app.main.menu.sections

import app.main.coroutines.ClickHandler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.util.NavigationViewModel
import bindings.SectionsMenuFragmentBinding
import bindings.SectionsMenuItemBinding
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The sections menu, shown over the current screen: one row for each section of the current
 * school; a tap makes it the current section, which MainActivity then opens.
 */
@AndroidEntryPoint
class SectionsMenuFragment : Hilt_SectionsMenuFragment<SectionsMenuFragmentBinding>() {

    private val sectionsMenuViewModel: SectionsMenuViewModel by viewModels()

    override val viewModel: NavigationViewModel
        get() = sectionsMenuViewModel

    override fun getLayoutResId(): Int = R.layout.sections_menu_fragment

    override fun setupObservers() {
        // Settings (ClickHandler case 2), after the menu closes as it does for a section.
        binding.root.findViewById<View>(R.id.sections_menu_settings).setOnClickListener {
            requireActivity().onBackPressed()
            ClickHandler(2, this).onClick(it)
        }
        sectionsMenuViewModel.sections.observe(viewLifecycleOwner) { sections ->
            val list = binding.root.findViewById<LinearLayout>(R.id.ll_sections_menu)
            list.removeAllViews()
            sections.sortedBy { it.position }.forEach { section ->
                val item = DataBindingUtil.inflate<SectionsMenuItemBinding>(layoutInflater, R.layout.sections_menu_item, list, false)
                (item.root as TextView).apply {
                    text = section.name
                    setCompoundDrawablesRelativeWithIntrinsicBounds(section.kind?.destination?.iconRes ?: 0, 0, 0, 0)
                    tag = section.id
                    isSelected = section.id == sectionsMenuViewModel.currentSection.value?.id
                    setOnClickListener {
                        // The menu closes first, so that back is not taken for the new section's.
                        requireActivity().onBackPressed()
                        sectionsMenuViewModel.selectSection(section)
                    }
                }
                list.addView(item.root)
            }
        }
        sectionsMenuViewModel.currentSection.observe(viewLifecycleOwner) { current ->
            val list = binding.root.findViewById<LinearLayout>(R.id.ll_sections_menu)
            for (i in 0 until list.childCount) {
                list.getChildAt(i).isSelected = list.getChildAt(i).tag == current?.id
            }
        }
    }
}
