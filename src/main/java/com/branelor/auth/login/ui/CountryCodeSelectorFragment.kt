/*
 * Shows the selectable countries in a dialog list and writes the tapped one into both the picker's
 * view model and the activity-scoped LoginViewModel before dismissing. The navigation arguments
 * supply the initially selected country and the country list, which seed
 * CountryCodeSelectorViewModel through a factory. CountryCodeObserver runs in the view's lifecycle
 * scope, so it is cancelled when the view is destroyed. CountryCodeAdapter binds each row and
 * reports taps back through its callback.
 */
package com.branelor.auth.login.ui

import app.main.coroutines.ClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.flows.CountryCodeObserver
import app.auth.flows.CountryCodeSelectorFragmentArgs
import app.auth.flows.CountryCodeSelectorViewModel
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.riodell.R
import kotlinx.coroutines.launch

/**
 * The country picker of the phone page: the countries with their flags and calling codes; the one
 * tapped becomes the sign-in's country, whose code stands before the number.
 */
class CountryCodeSelectorFragment : DialogFragment() {

    /**
     * Lazy, so the arguments are read only when the view model is first created, once the fragment
     * has them.
     */
    private val args by lazy { CountryCodeSelectorFragmentArgs.fromBundle(requireArguments()) }

    val viewModel: CountryCodeSelectorViewModel by viewModels {
        viewModelFactory { initializer { CountryCodeSelectorViewModel(args.selectedCountry, args.countries.toList()) } }
    }

    private val loginViewModel: LoginViewModel by activityViewModels()

    val adapter = CountryCodeAdapter { country ->
        viewModel.selectedCountryFlow.value = country
        // Writing to loginViewModel hands the choice to the sign-in page; the picker's own flow is
        // updated first, and then the dialog closes.
        loginViewModel.selectedCountryState.value = country
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.country_code_selector_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_country_codes).adapter = adapter
        view.findViewById<View>(R.id.btn_close_country_codes).setOnClickListener(ClickHandler(6, this))
        viewLifecycleOwner.lifecycleScope.launch { CountryCodeObserver(this@CountryCodeSelectorFragment).observe() }
    }
}

/** The picker's rows: flag, country name and calling code; a tap picks the country. */
class CountryCodeAdapter(private val onPicked: (CountryCode) -> Unit) :
    ListAdapter<CountryCode, CountryCodeAdapter.Holder>(object : DiffUtil.ItemCallback<CountryCode>() {
        /**
         * Rows are matched by countryCode, and a matched row is redrawn when old == new is false.
         */
        override fun areItemsTheSame(old: CountryCode, new: CountryCode) = old.countryCode == new.countryCode
        override fun areContentsTheSame(old: CountryCode, new: CountryCode) = old == new
    }) {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.country_code_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val country = getItem(position)
        holder.itemView.findViewById<ImageView>(R.id.iv_country_flag).setImageResource(country.flagDrawable)
        holder.itemView.findViewById<TextView>(R.id.tv_country_name).text = country.name
        holder.itemView.findViewById<TextView>(R.id.tv_country_code_number).text = country.countryCodeNumber
        /**
         * The listener is set on every bind, so a recycled row reports the country it shows now
         * rather than the one it was first bound to.
         */
        holder.itemView.setOnClickListener { onPicked(country) }
    }
}
