/*
 * Base for data-bound activities: onCreate sets the subclass's layout through DataBindingUtil and
 * makes the activity the binding's lifecycle owner, so LiveData in the layout updates. It then
 * runs setupViews, setupListeners and setupObservers in that order, so observers start after views
 * and listeners are set up.
 */
package com.branelor.core_ui

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseActivity<LayoutBinding : ViewDataBinding> : AppCompatActivity() {
    lateinit var binding: LayoutBinding

    /** The binding as data binding's base type. */
    val dataBinding: ViewDataBinding get() = binding

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @LayoutRes
        val layoutResourceId = getLayoutResId()

        binding = DataBindingUtil.setContentView(this, layoutResourceId)
        binding.lifecycleOwner = this

        setupViews()
        setupListeners()
        setupObservers()
    }

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    open fun setupViews() {}
    open fun setupListeners() {}
    abstract fun setupObservers()

}
