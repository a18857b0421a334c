/*
 * Runs the steps after sign-in in a fixed order, each one suspending until the one before it
 * finishes. Staff roles are rejected, and non-guardians must match the model's variant before all
 * classes load. Guardians load rooms and then each room's classes. The room status is read next,
 * then the remember-me choice is saved, and the login status is collected last. Every exception,
 * including an empty flow hitting first(), ends in showErrorMessage.
 */
package app.auth.flows

import androidx.databinding.t_2
import com.branelor.auth.login.ui.LoginViewModel
import com.branelor.riodell.R
import common.FlowStage
import common.LatestTransform
import resource.ResourceSuccess
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

// Runs after sign-in: checks the user's role and room access, loads the rooms data,
// stores the remember-me choice and then checks the login status.
// Any failure is shown as an error message.
class LoginSubmitCoroutine(
    private val model: LoginViewModel,
    private val username: String
) {
    suspend fun run() {
        try {
            // setLoading(false) runs before each throw so the loading state ends before the catch
            // block shows the error.
            if (model.authRepository.session.value.roomsRole == "staff") {
                model.authRepository.setLoading(false)
                throw IllegalStateException(model.getLocalizedString(R.string.staff_error_message).toString())
            }
            if (!model.authRepository.session.value.isGuardian()) {
                if (model.authRepository.session.value.client != model.variant) {
                    model.authRepository.setLoading(false)
                    throw IllegalStateException(model.getLocalizedString(R.string.you_dont_have_access_to_rooms).toString())
                }
                // first() waits for one emission and throws NoSuchElementException if the flow
                // completes with none.
                FlowStage(
                    model.classesRepository.getAllClassesAndSubclassesFlow(null)
                        .onEach(ClassesAction(model, null)),
                    16
                ).first()
            } else {
                val rooms = FlowStage(
                    FlowStage(
                        model.roomsInfoRepository.getRoomsInfoFlow()
                            .onEach(RoomsInfoAction(model, null)),
                        15
                    ),
                    19
                ).first()
                // The rooms load one after another; an empty room list skips class loading.
                for (room in rooms) {
                    FlowStage(
                        model.classesRepository.getAllClassesAndSubclassesFlow(room.id)
                            .onEach(RoomClassesAction(model, null)),
                        20
                    ).first()
                }
            }
            // firstOrNull returns null when the flow completes empty, where first() would throw.
            val status = FlowStage(
                FlowStage(
                    model.roomsInfoRepository.getRoomsStatusFlow()
                        .onEach(RoomsStatusAction(model, null)),
                    17
                )
                    .transformLatest(LatestTransform(null, model, 2))
                    .onEach(LoginResultAction(model, null)),
                18
            ).firstOrNull()
            if (status != null) {
                model.authRepository.clearSession()
            }
            // The choice is remembered only when the username is not blank and sessionLiveData
            // holds true. A null or false value clears the flag and blanks the stored email.
            if (username.isNotBlank() && model.sessionLiveData.value == true) {
                model.authRepository.prefs.putBoolean("remember_me", true)
                model.authRepository.prefs.putString("remembered_email", username)
            } else {
                model.authRepository.prefs.putBoolean("remember_me", false)
                model.authRepository.prefs.putString("remembered_email", "")
            }
            // A true pending-terms flag stops loading and posts success. A null or false flag sets
            // loading to true.
            if (model.authRepository.session.value.pendingTermsOfUse == true) {
                model.isLoadingLive.value = false
                model.authRepository.loginResult.setValue(ResourceSuccess(true))
            } else {
                model.authRepository.setLoading(true)
            }
            model.authRepository.checkLoginStatus(model.authRepository.sessionEmail())
                .collect(t_2(7, model))
        } catch (error: Exception) {
            // A null exception message is shown as empty text.
            model.showErrorMessage(error.message.orEmpty(), true)
        }
    }
}
