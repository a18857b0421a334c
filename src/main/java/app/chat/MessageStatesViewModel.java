package app.chat;

import androidx.lifecycle.b1_2;
import androidx.lifecycle.f2_2;

public final class MessageStatesViewModel extends f2_2 {
    public final b1_2 unreadState = new b1_2();
    public final b1_2 readState = new b1_2();
    /**
     * Each Out field references its source object, not a copy, so both names share state.
     */
    public final b1_2 readStateOut = readState;
    public final b1_2 unreadStateOut = unreadState;
    public final b1_2 threadState = new b1_2();
    public final b1_2 threadStateOut = threadState;
}
