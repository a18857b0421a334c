package com.branelor.app.main.empty

import bindings.EmptyFragmentBinding
import com.branelor.core_ui.BaseFragment
import com.branelor.riodell.R

/** An empty screen: the destination of a section whose own screen is not in the app. */
class EmptyFragment : BaseFragment<EmptyFragmentBinding>() {

    override fun getLayoutResId(): Int = R.layout.empty_fragment

    override fun setupObservers() {}
}
