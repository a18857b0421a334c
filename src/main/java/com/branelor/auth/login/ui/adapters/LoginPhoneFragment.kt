package com.branelor.auth.login.ui.adapters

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
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import coroutines.CoroutineLauncher
import java.util.Locale
import logging.AppLogger
import loginui.CountryCodeClickListener
import app.auth.flows.LoginPhoneCollector
import scope.ScopeProvider
import textwatchers.PhoneNumberTextWatcher
import bindingadapter.ListUtils

class LoginPhoneFragment(
    val viewModel: LoginViewModel
) : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Checks each required child in turn. missingId always holds the ID being checked, so the
     * exception below names the first one not found.
     */
    override fun L(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.phone_login_view, null, false)
        var missingId = R.id.country_code_et
        val countryCodeEt = c_2.j(R.id.country_code_et, view) as AutoCompleteTextView?
        if (countryCodeEt != null) {
            missingId = R.id.country_code_picker
            val countryCodePicker = c_2.j(R.id.country_code_picker, view) as TextInputLayout?
            if (countryCodePicker != null) {
                missingId = R.id.phone_number_et
                val phoneNumberEt = c_2.j(R.id.phone_number_et, view) as RequiredFieldTextInputEditText?
                if (phoneNumberEt != null) {
                    missingId = R.id.phone_number_il
                    val phoneNumberIl = c_2.j(R.id.phone_number_il, view) as TextInputLayout?
                    if (phoneNumberIl != null) {
                        missingId = R.id.send_auth_code_btn
                        val sendAuthCodeBtn = c_2.j(R.id.send_auth_code_btn, view) as MaterialButton?
                        if (sendAuthCodeBtn != null) {
                            missingId = R.id.tv_code_picker
                            val tvCodePicker = c_2.j(R.id.tv_code_picker, view) as MaterialTextView?
                            if (tvCodePicker != null) {
                                // The binding is kept in viewBinding so that X can reach the views
                                // after this method returns.
                                viewBinding = PhoneLoginBinding(
                                    view as LinearLayout,
                                    countryCodeEt,
                                    countryCodePicker,
                                    phoneNumberEt,
                                    phoneNumberIl,
                                    sendAuthCodeBtn,
                                    tvCodePicker
                                )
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
     * After this, viewBinding is null and every safe call on it in X does nothing.
     */
    override fun N() {
        e0_3 = true
        viewBinding = null
    }

    override fun X(view: View) {
        val context = requireContext()
        // Rows are built by index, with names driving the loop. flags, extensions and codes must
        // each have at least as many entries as names, or the indexing throws.
        val initCountryData = {
            val flags = ListUtils.listOf(R.drawable.flag_us)
            val extensions = context.resources.getStringArray(R.array.country_extensions_by_country_code)
            val names = context.resources.getStringArray(R.array.country_names_by_code)
            val codes = context.resources.getStringArray(R.array.country_codes_a_z)
            val countries = ArrayList<CountryCode>()
            names.mapIndexed { index, name ->
                countries.add(CountryCode(name, flags[index], extensions[index], codes[index]))
            }
            viewModel.phoneInputState.l(countries)
            countries.firstOrNull { countryCode ->
                AppLogger.instance.log("Filter Country: $countryCode")
                // The default is the first entry whose code equals Locale.US.country ("US"). Every
                // entry checked up to that match is logged. If none matches, selectedCountryState
                // is not set here.
                countryCode.countryCode == Locale.US.country
            }?.let { defaultCountry ->
                viewModel.selectedCountryState.l(defaultCountry)
            }
        }
        // Runs synchronously, so phoneInputState already holds the list before the coroutine
        // launch and the listeners below.
        initCountryData()
        CoroutineLauncher.launch(ScopeProvider.lifecycleScope(this), null, 0, LoginPhoneCollector(this, null), 3)
        (viewBinding?.countryCodeEt as AutoCompleteTextView?)?.setOnClickListener(CountryCodeClickListener())
        (viewBinding?.phoneNumberEt as RequiredFieldTextInputEditText?)?.addTextChangedListener(
            PhoneNumberTextWatcher(3, this)
        )
        (viewBinding?.sendAuthCodeBtn as MaterialButton?)?.setOnClickListener(ClickHandler(7, this))
    }

    private var viewBinding: PhoneLoginBinding? = null
}
