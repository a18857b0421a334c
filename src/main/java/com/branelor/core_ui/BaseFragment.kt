/*
 * Base for data-bound fragments, with a fixed hook for each lifecycle step: initArguments in
 * onCreate, inflation plus bindViewModel in onCreateView, then initViews, setupObservers and
 * loadData in onViewCreated. Subclasses fill the hooks, and loadData comes last so its results
 * reach observers that are already registered.
 */
package com.branelor.core_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<LayoutBinding : ViewDataBinding> : Fragment() {
    lateinit var binding: LayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        // The binding uses the view's lifecycle, not the fragment's, so layout bindings stop
        // updating when the view is destroyed even though the fragment stays.
        binding.lifecycleOwner = viewLifecycleOwner
        bindViewModel()
        return binding.root
    }


    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        setupObservers()
        loadData()
    }

    /** Loads what the screen shows, once its observers are set up. */
    open fun loadData() {}

    @LayoutRes
    abstract fun getLayoutResId(): Int

    @CallSuper
    open fun initArguments() {}

    @CallSuper
    open fun initViews() {}

    @CallSuper
    abstract fun setupObservers()

    @CallSuper
    open fun bindViewModel() {}
}
