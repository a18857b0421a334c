package com.branelor.core_ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import app.util.NavigationViewModel
import app.util.collectWithLifecycle

abstract class BaseFragmentVM<LayoutBinding : ViewDataBinding> : BaseFragment<LayoutBinding>() {
    abstract val viewModel: NavigationViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Collected against the view lifecycle, so navigation only happens while a view exists.
        // The collector is added once per created view.
        collectWithLifecycle(viewModel.navigationEvents, viewLifecycleOwner) { directions ->
            findNavController().navigate(directions)
        }
    }
}
