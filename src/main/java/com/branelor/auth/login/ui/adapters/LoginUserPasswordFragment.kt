/*
 * Shows the email-and-password sign-in page for the shared LoginViewModel. onCreateView inflates
 * the layout into the given container without attaching it and builds an EmailLoginBinding,
 * throwing if any expected child view is absent. onViewCreated fills the username from the stored
 * remembered_email preference. It also gives the forgot-password and sign-in buttons
 * LoginClickListener instances that differ only by index. loginBinding() hands the username and
 * password fields to the login helpers and needs the view to exist.
 */
package com.branelor.auth.login.ui.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import binding.EmailLoginBinding
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText
import com.branelor.riodell.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.auth.databinding.LoginBinding
import app.auth.flows.LoginClickListener

class LoginUserPasswordFragment(
    private val viewModel: LoginViewModel
) : Fragment() {

    /**
     * Base index for LoginClickListener: the forgot-password button gets DEFAULT_INDEX (0) and the
     * sign-in button gets DEFAULT_INDEX + 1 (1), so changing it shifts both.
     */
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing container with attachToRoot false gives the root layout params from the parent,
        // while the fragment manager does the attaching.
        val view = inflater.inflate(R.layout.email_login_view, container, false)
        // missingId holds the id about to be looked up. If, say, et_username is absent, the three
        // earlier views pass and the exception names et_username.
        var missingId = R.id.btn_forgot_pwd
        val btnForgotPwd = view.findViewById<MaterialButton>(R.id.btn_forgot_pwd)
        if (btnForgotPwd != null) {
            missingId = R.id.btn_sign_in
            val btnSignIn = view.findViewById<MaterialButton>(R.id.btn_sign_in)
            if (btnSignIn != null) {
                missingId = R.id.et_password
                val etPassword = view.findViewById<RequiredFieldTextInputEditText>(R.id.et_password)
                if (etPassword != null) {
                    missingId = R.id.et_username
                    val etUsername = view.findViewById<RequiredFieldTextInputEditText>(R.id.et_username)
                    if (etUsername != null) {
                        missingId = R.id.til_password
                        val tilPassword = view.findViewById<TextInputLayout>(R.id.til_password)
                        if (tilPassword != null) {
                            missingId = R.id.til_username
                            val tilUsername = view.findViewById<TextInputLayout>(R.id.til_username)
                            if (tilUsername != null) {
                                missingId = R.id.tv_password
                                val tvPassword = view.findViewById<MaterialTextView>(R.id.tv_password)
                                if (tvPassword != null) {
                                    missingId = R.id.tv_username
                                    val tvUsername = view.findViewById<MaterialTextView>(R.id.tv_username)
                                    if (tvUsername != null) {
                                        viewBinding = EmailLoginBinding(
                                            view as LinearLayout,
                                            btnForgotPwd,
                                            btnSignIn,
                                            etPassword,
                                            etUsername,
                                            tilPassword,
                                            tilUsername,
                                            tvPassword,
                                            tvUsername
                                        )
                                        // Returns the inflated root itself, which the fragment
                                        // manager then adds to the container.
                                        return viewBinding!!.root as LinearLayout
                                    }
                                }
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
     * Clears the binding when the view goes away. After that loginBinding() throws on its !!,
     * while the ?. calls in onViewCreated would just skip.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /**
     * Runs after onCreateView has set viewBinding. With no stored remembered_email the lookup
     * returns null, and setText(null) leaves the username field empty.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewBinding?.etUsername as RequiredFieldTextInputEditText?)?.setText(
            viewModel.repo.preferences.getString("remembered_email", null)
        )
        (viewBinding?.btnForgotPwd as MaterialButton?)?.setOnClickListener(LoginClickListener(this, DEFAULT_INDEX))
        (viewBinding?.btnSignIn as MaterialButton?)?.setOnClickListener(LoginClickListener(this, DEFAULT_INDEX + 1))
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var viewBinding: EmailLoginBinding? = null

    /** This page's views as the login helpers read them. */
    fun loginBinding(): LoginBinding = viewBinding!!.let { LoginBinding(it.root, it.etUsername, it.etPassword) }
}
