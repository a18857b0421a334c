/*
 * Passes the given token to selectClass on the view model's classes repository.
 */
package app.main.coroutines

import com.branelor.app.main.activity.MainActivityViewModel

suspend fun registerTokenJob(model: MainActivityViewModel, token: String) {
    model.classesRepository.selectClass(token)
}
