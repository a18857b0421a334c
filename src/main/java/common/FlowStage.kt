package common

import com.branelor.auth.login.ui.LoginViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One step of the checks after sign-in (LoginSubmitCoroutine), numbered by [stage]: the values of
 * [flow] pass on unchanged, so the step's first value is what the check reads.
 */
fun <T> FlowStage(flow: Flow<T>, stage: Int): Flow<T> = flow

/**
 * The latest value of a step of the checks after sign-in, passed on as it comes; a newer value
 * cancels the work on the one before (transformLatest).
 */
@Suppress("UNUSED_PARAMETER")
fun <T> LatestTransform(scope: Any?, model: LoginViewModel, mode: Int): suspend FlowCollector<T>.(T) -> Unit = { emit(it) }
