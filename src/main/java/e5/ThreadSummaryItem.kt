package e5

import androidx.lifecycle.LiveData

/** A thread's summary row: the live ticket (its title) and recipient (SwitchLambda 10, 11). */
class ThreadSummaryItem(val ticket: LiveData<String>, val recipient: LiveData<String>)
