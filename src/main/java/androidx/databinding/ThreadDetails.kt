package androidx.databinding

import chatmodels.ThreadMember

/** A thread's details as t_2's last case reads them: its members. */
data class ThreadDetails(val members: List<ThreadMember>)
