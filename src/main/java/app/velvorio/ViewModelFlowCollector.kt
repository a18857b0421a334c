/*
 * Passes the model's classes repository flow to collectFlow, with a ClassesCollector bound to the
 * same model.
 */
package app.velvorio

import com.branelor.classsectionmenu.VelvoRioViewModel
import app.util.collectFlow

suspend fun collectClasses(model: VelvoRioViewModel) {
    model.classesRepository.classes.collectFlow(ClassesCollector(model))
}
