/*
 * Holds three MutableLiveData values for unread, read and thread state. Each Out field refers to
 * the same object as its source, so a value set through either one is seen through both.
 */
package app.chat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class MessageStatesViewModel extends ViewModel {
    public final MutableLiveData unreadState = new MutableLiveData();
    public final MutableLiveData readState = new MutableLiveData();
    public final MutableLiveData readStateOut = readState;
    public final MutableLiveData unreadStateOut = unreadState;
    public final MutableLiveData threadState = new MutableLiveData();
    public final MutableLiveData threadStateOut = threadState;
}
