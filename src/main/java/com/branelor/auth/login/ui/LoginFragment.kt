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
import com.branelor.auth.login.ui.adapters.LoginUserPasswordFragment
import com.branelor.riodell.R
import dagger.hilt.android.AndroidEntryPoint
import resource.ResourceSuccess

/**
 * The sign-in screen of the classes part: the user name and password page, and the messages of
 * [LoginViewModel]. Once signed in, it opens the terms of use in its place while they are pending
 * (accepted, they leave to the school view), else it goes back to the school view, where the switch
 * opens the classes.
 */
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    val viewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.login_pages) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.login_pages, LoginUserPasswordFragment(viewModel))
                .commitNow()
        }
        viewModel.error.observe(viewLifecycleOwner) { view.showStatusSnackbar(it, true) }
        viewModel.successEventLive.observe(viewLifecycleOwner) { view.showStatusSnackbar(getString(it)) }
        viewModel.authRepository.loginState.asLiveData().observe(viewLifecycleOwner) { state ->
            if (state is ResourceSuccess && state.data == true && viewModel.authRepository.session.value.pendingTermsOfUse) {
                // The terms take the sign-in screen's place: accepted, they leave to the school view.
                findNavController().navigate(R.id.termsOfUseFragment, null,
                    NavOptions.Builder().setPopUpTo(R.id.login_nav_graph, true).build())
            } else if (state is ResourceSuccess && state.data == true) {
                findNavController().navigate(R.id.homeFragment, null,
                    NavOptions.Builder().setPopUpTo(R.id.login_nav_graph, true).build())
            }
        }
    }
}
