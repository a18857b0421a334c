package app.chat

import androidx.lifecycle.MutableLiveData
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.ui.models.MessageUI
import resource.Resource
import resource.ResourceSuccess

/** A message sent from the details screen (MessageDetailsSaver) joins its list once the server has it; [onDone] runs after each outcome. */
fun MutableLiveData<List<MessageUI>>.refreshState(result: Resource<Message>, onDone: () -> Unit) {
    val sent = result.data
    if (result is ResourceSuccess && sent != null) value = value.orEmpty() + ThreadMapper().toMessageUI(sent)
    onDone()
}
