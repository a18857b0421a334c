package streambindings

import android.view.View
import bindings.RootBinding

/** The binding of announcement_stream_list_item, whose views the stream adapter fills. */
class AnnouncementStreamListItemBinding(view: View) : RootBinding(view)
