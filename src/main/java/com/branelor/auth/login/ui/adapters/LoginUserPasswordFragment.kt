package com.branelor.auth.login.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import binding.EmailLoginBinding
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.core_ui.customviews.RequiredFieldTextInputEditText
import com.branelor.riodell.R
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.auth.flows.LoginClickListener

class LoginUserPasswordFragment(
    private val viewModel: LoginViewModel
) : Fragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Inflated against container with attachToRoot false, so the container's layout params apply
     * but the view is not added to it here.
     */
    override fun L(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.email_login_view, container, false)
        // missingId always holds the ID being checked, so the exception below names the first
        // required view not found.
        var missingId = R.id.btn_forgot_pwd
        val btnForgotPwd = c_2.j(R.id.btn_forgot_pwd, view) as MaterialButton?
        if (btnForgotPwd != null) {
            missingId = R.id.btn_sign_in
            val btnSignIn = c_2.j(R.id.btn_sign_in, view) as MaterialButton?
            if (btnSignIn != null) {
                missingId = R.id.et_password
                val etPassword = c_2.j(R.id.et_password, view) as RequiredFieldTextInputEditText?
                if (etPassword != null) {
                    missingId = R.id.et_username
                    val etUsername = c_2.j(R.id.et_username, view) as RequiredFieldTextInputEditText?
                    if (etUsername != null) {
                        missingId = R.id.til_password
                        val tilPassword = c_2.j(R.id.til_password, view) as TextInputLayout?
                        if (tilPassword != null) {
                            missingId = R.id.til_username
                            val tilUsername = c_2.j(R.id.til_username, view) as TextInputLayout?
                            if (tilUsername != null) {
                                missingId = R.id.tv_password
                                val tvPassword = c_2.j(R.id.tv_password, view) as MaterialTextView?
                                if (tvPassword != null) {
                                    missingId = R.id.tv_username
                                    val tvUsername = c_2.j(R.id.tv_username, view) as MaterialTextView?
                                    if (tvUsername != null) {
                                        // Stored in viewBinding so that X can reach the views
                                        // after this method returns.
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
     * After this, viewBinding is null and every safe call on it in X does nothing.
     */
    override fun N() {
        e0_3 = true
        viewBinding = null
    }

    /**
     * Prefills the username from the "remembered_email" preference. When that key is absent, the
     * value passed is null.
     */
    override fun X(view: View) {
        (viewBinding?.etUsername as RequiredFieldTextInputEditText?)?.setText(
            viewModel.repo.preferences.getString("remembered_email", null)
        )
        (viewBinding?.btnForgotPwd as MaterialButton?)?.setOnClickListener(LoginClickListener(this, DEFAULT_INDEX))
        (viewBinding?.btnSignIn as MaterialButton?)?.setOnClickListener(LoginClickListener(this, DEFAULT_INDEX + 1))
    }

    private var viewBinding: EmailLoginBinding? = null
}
