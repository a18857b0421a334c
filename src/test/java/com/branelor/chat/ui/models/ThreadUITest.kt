/*
 * Checks how ThreadUI derives its name and role from its participants and that it survives a
 * Parcel round trip, using two RecipientUI values shared by both tests.
 */
package com.branelor.chat.ui.models

import android.os.Parcel
import com.branelor.riodell.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThreadUITest {
    private val zoe = RecipientUI(id = "2", firstName = "Zoe", lastName = "Park", role = R.string.staff_type)
    private val al = RecipientUI(id = "1", firstName = "Al", lastName = "Moss")

    @Test fun namesTheThreadByItsParticipantsInOrderAndTakesTheFirstOnesRole() {
        // zoe is listed before al, yet the name starts with Al Moss, so it is not built in list
        // order; the role is zoe's.
        val thread = ThreadUI("t1", listOf(zoe, al))
        assertEquals("Al Moss, Zoe Park", thread.threadName())
        assertEquals(R.string.staff_type, thread.participantRole())
        assertEquals(R.string.student_type, ThreadUI("t2", emptyList()).participantRole())
    }

    @Test fun travelsThroughAParcelWithoutTheSelection() {
        zoe.isSelected.set(true)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(ThreadUI("t1", listOf(zoe, al), lastMessageReadAt = 42L), 0)
        parcel.setDataPosition(0)
        val restored = parcel.readParcelable<ThreadUI>(ThreadUI::class.java.classLoader)!!
        // The copies compare equal although zoe was selected when written and the restored one is
        // not.
        assertEquals(ThreadUI("t1", listOf(zoe, al), lastMessageReadAt = 42L), restored)
        assertFalse(restored.participants[0].isSelected.get())
    }
}
