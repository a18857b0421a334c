package app.chat;

import com.branelor.riodell.R;

import java.util.HashMap;

/**
 * Maps "layout/<name>_0" keys to generated R.layout ids for the chat screens. Lookups need the
 * exact key, suffix included; an unknown key gets null from HashMap.get.
 */
public abstract class LayoutIdMapper {
    /**
     * 27 keys are stored; the requested capacity rounds up to 32 buckets with a threshold of 24 at
     * the default 0.75 load factor, so the table grows once while filling.
     */
    public static final HashMap layoutIdsByPath = new HashMap(27);

    static {
        // Filled once, when the class initializes. Keys are distinct, so order does not matter; a
        // repeated key would replace the earlier id.
        // layoutIdsByPath.put("layout/attachment_options_bottom_sheet_dialog_0", Integer.valueOf((int) R.layout.attachment_options_bottom_sheet_dialog));
        // layoutIdsByPath.put("layout/attachments_list_item_0", Integer.valueOf((int) R.layout.attachments_list_item));
        // layoutIdsByPath.put("layout/document_attachment_list_item_0", Integer.valueOf((int) R.layout.document_attachment_list_item));
        // layoutIdsByPath.put("layout/fragment_message_details_0", Integer.valueOf((int) R.layout.fragment_message_details));
        layoutIdsByPath.put("layout/fragment_remove_message_flag_bottom_sheet_dialog_0", Integer.valueOf((int) R.layout.fragment_remove_message_flag_bottom_sheet_dialog));
        layoutIdsByPath.put("layout/fragment_report_message_0", Integer.valueOf((int) R.layout.fragment_report_message));
        // layoutIdsByPath.put("layout/image_attachment_list_item_0", Integer.valueOf((int) R.layout.image_attachment_list_item));
        // layoutIdsByPath.put("layout/members_list_item_0", Integer.valueOf((int) R.layout.members_list_item));
        // layoutIdsByPath.put("layout/message_audio_attachment_list_item_0", Integer.valueOf((int) R.layout.message_audio_attachment_list_item));
        // layoutIdsByPath.put("layout/message_document_attachment_list_item_0", Integer.valueOf((int) R.layout.message_document_attachment_list_item));
        // layoutIdsByPath.put("layout/message_failed_bottom_sheet_dialog_0", Integer.valueOf((int) R.layout.message_failed_bottom_sheet_dialog));
        // layoutIdsByPath.put("layout/message_image_attachment_list_item_0", Integer.valueOf((int) R.layout.message_image_attachment_list_item));
        layoutIdsByPath.put("layout/message_options_bottom_sheet_dialog_0", Integer.valueOf((int) R.layout.message_options_bottom_sheet_dialog));
        layoutIdsByPath.put("layout/message_thread_fragment_0", Integer.valueOf((int) R.layout.message_thread_fragment));
        layoutIdsByPath.put("layout/messages_list_fragment_0", Integer.valueOf((int) R.layout.messages_list_fragment));
        // layoutIdsByPath.put("layout/messages_list_group_item_0", Integer.valueOf((int) R.layout.messages_list_group_item));
        // layoutIdsByPath.put("layout/messages_list_item_0", Integer.valueOf((int) R.layout.messages_list_item));
        // layoutIdsByPath.put("layout/messages_thread_attachments_fragment_0", Integer.valueOf((int) R.layout.messages_thread_attachments_fragment));
        // layoutIdsByPath.put("layout/messages_thread_members_fragment_0", Integer.valueOf((int) R.layout.messages_thread_members_fragment));
        // layoutIdsByPath.put("layout/received_message_flagged_hidden_item_0", Integer.valueOf((int) R.layout.received_message_flagged_hidden_item));
        // layoutIdsByPath.put("layout/received_message_list_item_0", Integer.valueOf((int) R.layout.received_message_list_item));
        layoutIdsByPath.put("layout/recipient_list_item_0", Integer.valueOf((int) R.layout.recipient_list_item));
        // layoutIdsByPath.put("layout/record_audio_message_fragment_0", Integer.valueOf((int) R.layout.record_audio_message_fragment));
        layoutIdsByPath.put("layout/seen_sent_message_item_0", Integer.valueOf((int) R.layout.seen_sent_message_item));
        // layoutIdsByPath.put("layout/sent_message_flagged_hidden_item_0", Integer.valueOf((int) R.layout.sent_message_flagged_hidden_item));
        // layoutIdsByPath.put("layout/sent_message_list_item_0", Integer.valueOf((int) R.layout.sent_message_list_item));
        // A new chat layout needs its own entry here to be found by key.
        // layoutIdsByPath.put("layout/unread_separator_list_item_0", Integer.valueOf((int) R.layout.unread_separator_list_item));
    }
}
