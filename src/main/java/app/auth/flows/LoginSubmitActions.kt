package app.auth.flows

import com.branelor.auth.login.ui.LoginViewModel
import kotlin.coroutines.Continuation
import resource.Resource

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
