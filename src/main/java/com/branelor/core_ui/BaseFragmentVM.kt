package com.branelor.core_ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import app.util.NavigationViewModel
import app.util.collectWithLifecycle

abstract class BaseFragmentVM<LayoutBinding : ViewDataBinding> : BaseFragment<LayoutBinding>() {
    abstract val viewModel: NavigationViewModel

    /** The layout, for screens that give it as a property rather than by getLayoutResId. */
    open val layoutId: Int get() = 0

    override fun getLayoutResId(): Int = layoutId

    /** Reads what the screen needs before its views are set up. */
    open fun initData() {}

    /** Sets up the views and their observers (screens that do both in one place). */
    open fun setupViews() {}

    override fun initViews() {
        super.initViews()
        initData()
        setupViews()
    }

    override fun setupObservers() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Collected against the view lifecycle, so navigation only happens while a view exists.
        // The collector is added once per created view.
        collectWithLifecycle(viewModel.navigationEvents, viewLifecycleOwner) { directions ->
            findNavController().navigate(directions)
        }
    }
}
