/*
 * Shows the phone-number sign-in page and ties its views to the shared LoginViewModel.
 * onCreateView inflates the layout and builds a PhoneLoginBinding, throwing if any expected child
 * view is absent. onViewCreated then puts the country list and a default country into the view
 * model, starts a collector, and attaches listeners to the country field, the number field and the
 * send button. The country field shows the selected country's calling code whenever
 * selectedCountryState changes. The binding exists only from onCreateView to onDestroyView, so the
 * public helpers depend on the view being alive.
 */
package com.branelor.auth.login.ui.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import binding.PhoneLoginBinding
import app.main.coroutines.ClickHandler
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText
import com.branelor.riodell.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import logging.AppLogger
import loginui.CountryCodeClickListener
import app.auth.flows.LoginPhoneCollector
import textwatchers.PhoneNumberTextWatcher
import bindingadapter.ListUtils
import androidx.lifecycle.lifecycleScope
import app.auth.databinding.LoginBinding
import app.util.collectWhenStarted
import kotlinx.coroutines.launch

class LoginPhoneFragment(
    val viewModel: LoginViewModel
) : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Looks the views up one at a time, and missingId is set before each lookup. When a lookup
     * returns null, control falls through to the throw, which names that first missing id. For
     * example, a layout without send_auth_code_btn reports that id even though four earlier views
     * were found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.phone_login_view, null, false)
        var missingId = R.id.country_code_et
        val countryCodeEt = view.findViewById<View>(R.id.country_code_et) as AutoCompleteTextView?
        if (countryCodeEt != null) {
            missingId = R.id.country_code_picker
            val countryCodePicker = view.findViewById<View>(R.id.country_code_picker) as TextInputLayout?
            if (countryCodePicker != null) {
                missingId = R.id.phone_number_et
                val phoneNumberEt = view.findViewById<View>(R.id.phone_number_et) as RequiredFieldTextInputEditText?
                if (phoneNumberEt != null) {
                    missingId = R.id.phone_number_il
                    val phoneNumberIl = view.findViewById<View>(R.id.phone_number_il) as TextInputLayout?
                    if (phoneNumberIl != null) {
                        missingId = R.id.send_auth_code_btn
                        val sendAuthCodeBtn = view.findViewById<View>(R.id.send_auth_code_btn) as MaterialButton?
                        if (sendAuthCodeBtn != null) {
                            missingId = R.id.tv_code_picker
                            val tvCodePicker = view.findViewById<View>(R.id.tv_code_picker) as MaterialTextView?
                            if (tvCodePicker != null) {
                                viewBinding = PhoneLoginBinding(
                                    view as LinearLayout,
                                    countryCodeEt,
                                    countryCodePicker,
                                    phoneNumberEt,
                                    phoneNumberIl,
                                    sendAuthCodeBtn,
                                    tvCodePicker
                                )
                                // The root is a LinearLayout here, because the cast when the
                                // binding was built would already have thrown otherwise.
                                return viewBinding!!.root as LinearLayout
                            }
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Drops the binding so views aren't held after the view is destroyed. After that the ?. calls
     * do nothing, but loginBinding() throws on its !!.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        // Joins parallel resource arrays by position: entry i takes names[i], flags[i],
        // extensions[i] and codes[i]. So the list has one entry per name, in the order of the
        // names array.
        val initCountryData = {
            val flags = ListUtils.listOf(R.drawable.flag_us)
            val extensions = context.resources.getStringArray(R.array.country_extensions_by_country_code)
            val names = context.resources.getStringArray(R.array.country_names_by_code)
            val codes = context.resources.getStringArray(R.array.country_codes_a_z)
            val countries = ArrayList<CountryCode>()
            names.mapIndexed { index, name ->
                countries.add(CountryCode(name, flags[index], extensions[index], codes[index]))
            }
            viewModel.phoneInputState.value = countries
            countries.firstOrNull { countryCode ->
                AppLogger.instance.log("Filter Country: $countryCode")
                // Picks the first entry whose country code equals Locale.US.country ("US") and
                // logs each entry it checks until then. If none matches, selectedCountryState
                // keeps its earlier value.
                countryCode.countryCode == Locale.US.country
            }?.let { defaultCountry ->
                viewModel.selectedCountryState.value = defaultCountry
            }
        }
        // Runs before the collector and listeners are set up, so the country list and default
        // selection are already in the view model when they start.
        initCountryData()
        // Tied to the fragment's lifecycleScope, which is cancelled when the fragment is
        // destroyed, not when only its view is.
        lifecycleScope.launch(block = LoginPhoneCollector(this, null))
        (viewBinding?.countryCodeEt as AutoCompleteTextView?)?.setOnClickListener(CountryCodeClickListener())
        (viewBinding?.phoneNumberEt as RequiredFieldTextInputEditText?)?.addTextChangedListener(
            PhoneNumberTextWatcher(3, this)
        )
        (viewBinding?.sendAuthCodeBtn as MaterialButton?)?.setOnClickListener(ClickHandler(7, this))
        // The chosen country's calling code stands before the number.
        viewModel.selectedCountryState.collectWhenStarted(viewLifecycleOwner) { country ->
            viewBinding?.countryCodeEt?.setText(country.countryCodeNumber)
        }
    }

    /** The page's views, read by the number check (ClickHandler case 7). */
    val binding: PhoneLoginBinding? get() = viewBinding

    /** Asks the server to text a code to [phone]; the sign-in screen then shows the code page. */
    fun gotoEnterCode(phone: String?) = viewModel.login(phone)

    /** The number can't be a phone number: the field says so. */
    fun gotoError() {
        // Does nothing once onDestroyView has cleared the binding.
        viewBinding?.phoneNumberIl?.error = getString(R.string.login_phone_invalid)
    }

    /** This page's views as the login helpers read them. */
    fun loginBinding(): LoginBinding = viewBinding!!.let { LoginBinding(it.root, it.phoneNumberEt, null) }

    /**
     * Set only in onCreateView and cleared in onDestroyView. The binding property returns it as it
     * is, while loginBinding() assumes it is non-null.
     */
    private var viewBinding: PhoneLoginBinding? = null
}
