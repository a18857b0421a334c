package app.auth.flows

import com.branelor.auth.login.ui.LoginViewModel
import kotlin.coroutines.Continuation
import resource.Resource
import rooms.info.model.RoomsInfo

/**
 * The checks of LoginSubmitCoroutine on the classes loaded after sign-in. A student's or teacher's
 * classes: an error or no class refuses the sign-in (LoginAccessCheck).
 */
class ClassesAction(private val model: LoginViewModel, private val continuation: Continuation<*>?) :
    suspend (Resource<*>) -> Unit {
    override suspend fun invoke(classes: Resource<*>) =
        (LoginAccessCheck(model, continuation) as suspend (Any?) -> Unit)(classes)
}

/** A guardian's classes in one of the rooms: an error refuses the sign-in (NoClassAccessHandlerA). */
class RoomClassesAction(private val model: LoginViewModel, private val continuation: Continuation<*>?) :
    suspend (Resource<*>) -> Unit {
    override suspend fun invoke(classes: Resource<*>) =
        (NoClassAccessHandlerA(model, continuation) as suspend (Any?) -> Unit)(classes)
}

/** A guardian's rooms (wards) loaded after sign-in: the only one, when there is one, is selected. */
class RoomsInfoAction(private val model: LoginViewModel, private val continuation: Continuation<*>?) :
    suspend (List<RoomsInfo>) -> Unit {
    override suspend fun invoke(rooms: List<RoomsInfo>) = model.roomsInfoRepository.selectSingleWard()
}

/** The rooms' status after sign-in: an error refuses the sign-in (NoClassAccessHandlerB). */
class RoomsStatusAction(private val model: LoginViewModel, private val continuation: Continuation<*>?) :
    suspend (Resource<*>) -> Unit {
    override suspend fun invoke(status: Resource<*>) =
        (NoClassAccessHandlerB(model, continuation) as suspend (Any?) -> Unit)(status)
}

/** A status that ends the sign-in: loading stops, as the session is cleared after it. */
class LoginResultAction(private val model: LoginViewModel, private val continuation: Continuation<*>?) :
    suspend (Resource<*>) -> Unit {
    override suspend fun invoke(status: Resource<*>) = model.authRepository.setLoading(false)
}
