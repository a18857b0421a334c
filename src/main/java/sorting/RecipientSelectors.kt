package sorting

import app.context.SwitchLambda
import com.branelor.chat.ui.models.RecipientUI

/** The keys a thread's members are sorted by: their role (staff, students, others), then their full name. */
object RecipientSelectors {
    val PRIMARY_KEY: (RecipientUI) -> Comparable<*>? = { SwitchLambda.ROLE_SORT_KEY(it) as Int }
    val SECONDARY_KEY: (RecipientUI) -> Comparable<*>? = { SwitchLambda.FULL_NAME_SORT_KEY(it) as String }
}
