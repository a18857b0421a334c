package com.branelor.auth.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.util.showStatusSnackbar
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.adapters.LoginUserPasswordFragment
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import com.branelor.core_ui.customviews.OtpInput
import app.auth.databinding.LoginBinding
import app.auth.flows.LoginClickListener
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import resource.ResourceSuccess

/**
 * The sign-in screen of the classes part: the user name and password page or the phone page (whose
 * number gets a texted code, taken by the code page), and the messages of
 * [LoginViewModel]. Once signed in, it opens the terms of use in its place while they are pending
 * (accepted, they leave to the school view), else it goes back to the school view (its current
 * section, as the switch turned off opens it), where the switch opens the classes.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    val viewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_fragment, container, false)

    private fun showPage(page: androidx.fragment.app.Fragment) {
        childFragmentManager.beginTransaction().replace(R.id.login_pages, page).commitNow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.login_pages) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.login_pages, LoginUserPasswordFragment(viewModel))
                .commitNow()
        }
        // The two pages: user name and password, or phone number and a texted code
        view.findViewById<View>(R.id.btn_login_with_password).setOnClickListener {
            showPage(LoginUserPasswordFragment(viewModel))
        }
        view.findViewById<View>(R.id.btn_login_with_phone).setOnClickListener {
            showPage(LoginPhoneFragment(viewModel))
        }
        // The code page, once the server has texted a code
        val codePage = view.findViewById<View>(R.id.cv_auth_code)
        val otpInput = view.findViewById<OtpInput>(R.id.otp_input)
        viewModel.openLoginVerificationFragment.observe(viewLifecycleOwner) {
            view.findViewById<View>(R.id.login_pages).visibility = View.GONE
            view.findViewById<View>(R.id.login_tabs).visibility = View.GONE
            codePage.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.btn_verify_code)
            .setOnClickListener(LoginClickListener(this, LoginBinding(codePage, otpInput, null, otpInput), 0))
        view.findViewById<View>(R.id.btn_resend_code).setOnClickListener {
            viewModel.login(isVerificationCodeResend = "true")
            view.showStatusSnackbar(getString(R.string.login_code_sent))
        }
        viewModel.error.observe(viewLifecycleOwner) { view.showStatusSnackbar(it, true) }
        viewModel.successEventLive.observe(viewLifecycleOwner) { view.showStatusSnackbar(getString(it)) }
        viewModel.authRepository.loginState.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state is ResourceSuccess && state.data == true && viewModel.authRepository.session.value.pendingTermsOfUse) {
                // The terms take the sign-in screen's place: accepted, they lead on as a finished sign-in does.
                findNavController().navigate(R.id.termsOfUseFragment, null,
                    NavOptions.Builder().setPopUpTo(R.id.login_nav_graph, true).build())
            } else if (state is ResourceSuccess && state.data == true) {
                (requireActivity() as MainActivity).onSignedIn()
            }
        }
    }
}
