package t4

import androidx.lifecycle.LiveData

/** A thread's row of a list: the live ticket (its title) and recipient (SwitchLambda 8, 9). */
class ThreadListItem(val ticket: LiveData<String>, val recipient: LiveData<String>)
