package com.branelor.chat.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelor.riodell.R;

import util.ArgumentUtils;

import app.chat.LayoutIdMapper;

import java.util.ArrayList;
import java.util.List;

import app.chat.binding.ChatThreadHeaderBinding;
// import app.chat.binding.UnreadSeparatorListItemBinding;
import app.chat.binding.AttachmentOptionsBottomSheetDialogBinding;
import app.chat.binding.MessagesListFragmentBinding;
// import app.chat.binding.AttachmentsListItemBinding;
// import app.chat.binding.MessagesListGroupItemBinding;
// import app.chat.binding.DocumentAttachmentListItemBinding;
// import app.chat.binding.MessagesListItemBinding;
import app.chat.binding.FragmentMessageDetailsBinding;
import app.chat.binding.MessagesThreadAttachmentsFragmentBinding;
// import app.chat.binding.FragmentRemoveMessageFlagBottomSheetDialogBinding;
import app.chat.binding.MessagesThreadMembersFragmentBinding;
import app.chat.binding.FragmentReportMessageBinding;
// import app.chat.binding.ReceivedMessageFlaggedHiddenItemBinding;
// import app.chat.binding.ImageAttachmentListItemBinding;
// import app.chat.binding.ReceivedMessageListItemBinding;
// import app.chat.binding.MembersListItemBinding;
import app.chat.binding.RecipientItemBinding;
// import app.chat.binding.MessageAudioAttachmentListItemBinding;
import app.chat.binding.RecordAudioMessageFragmentBinding;
// import app.chat.binding.MessageDocumentAttachmentListItemBinding;
import app.chat.binding.ThreadDetailsItemBinding;
// import app.chat.binding.MessageFailedBottomSheetDialogBinding;
// import app.chat.binding.SentMessageFlaggedHiddenItemBinding;
// import app.chat.binding.ImageAttachmentItemBindingImpl;
// import app.chat.binding.SentMessageListItemBinding;
// import app.chat.binding.MessageOptionsBottomSheetDialogBinding;

/**
 * Maps the chat module's layout resource ids to their binding classes. Each layout is bound only
 * when the view's tag matches that layout's expected path.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIdLookup;

    static {
        // The 27 layouts are numbered in alphabetical order of layout name. Each number must match
        // the case below that builds the binding; a mismatch would build the wrong class or reject
        // a valid tag. Unknown ids read back as 0 and are skipped by the > 0 check.
        SparseIntArray sparseIntArray = new SparseIntArray(27);
        layoutIdLookup = sparseIntArray;
        sparseIntArray.put(R.layout.attachment_options_bottom_sheet_dialog, 1);
        // sparseIntArray.put(R.layout.attachments_list_item, 2);
        // sparseIntArray.put(R.layout.document_attachment_list_item, 3);
        sparseIntArray.put(R.layout.fragment_message_details, 4);
        // sparseIntArray.put(R.layout.fragment_remove_message_flag_bottom_sheet_dialog, 5);
        sparseIntArray.put(R.layout.fragment_report_message, 6);
        // sparseIntArray.put(R.layout.image_attachment_list_item, 7);
        // sparseIntArray.put(R.layout.members_list_item, 8);
        // sparseIntArray.put(R.layout.message_audio_attachment_list_item, 9);
        // sparseIntArray.put(R.layout.message_document_attachment_list_item, 10);
        // sparseIntArray.put(R.layout.message_failed_bottom_sheet_dialog, 11);
        // sparseIntArray.put(R.layout.message_image_attachment_list_item, 12);
        // sparseIntArray.put(R.layout.message_options_bottom_sheet_dialog, 13);
        sparseIntArray.put(R.layout.message_thread_fragment, 14);
        sparseIntArray.put(R.layout.messages_list_fragment, 15);
        // sparseIntArray.put(R.layout.messages_list_group_item, 16);
        // sparseIntArray.put(R.layout.messages_list_item, 17);
        sparseIntArray.put(R.layout.messages_thread_attachments_fragment, 18);
        sparseIntArray.put(R.layout.messages_thread_members_fragment, 19);
        // sparseIntArray.put(R.layout.received_message_flagged_hidden_item, 20);
        // sparseIntArray.put(R.layout.received_message_list_item, 21);
        sparseIntArray.put(R.layout.recipient_list_item, 22);
        sparseIntArray.put(R.layout.record_audio_message_fragment, 23);
        sparseIntArray.put(R.layout.seen_sent_message_item, 24);
        // sparseIntArray.put(R.layout.sent_message_flagged_hidden_item, 25);
        // sparseIntArray.put(R.layout.sent_message_list_item, 26);
        // sparseIntArray.put(R.layout.unread_separator_list_item, 27);
    }

    @Override
    public final List collectDependencies() {
        // Mappers for the modules whose layouts this module's bindings may use. They are merged
        // with this one so their layouts resolve too, and the list size matches the seven entries
        // added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // result.add(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
        result.add(new com.branelor.attachments.DataBinderMapperImpl());
        result.add(new com.branelor.core_ui.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.classes_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.rooms.info_provider.DataBinderMapperImpl());
        // result.add(new com.branelor.submit_assignment_provider.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // Ids outside the table skip straight to null, which leaves the layout to another mapper.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A view without a tag cannot be matched to any layout version, so this throws instead
            // of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // Tags take the form layout/<name>_0. A tag that names a different layout, or
                    // another variant of this one, throws instead of binding.
                    if ("layout/attachment_options_bottom_sheet_dialog_0".equals(tag)) {
                        return new AttachmentOptionsBottomSheetDialogBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for attachment_options_bottom_sheet_dialog is invalid. Received: ", tag));
                }
                // case  2: {
                    // if ("layout/attachments_list_item_0".equals(tag)) {
                        // return new AttachmentsListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for attachments_list_item is invalid. Received: ", tag));
                // }
                // case  3: {
                    // if ("layout/document_attachment_list_item_0".equals(tag)) {
                        // return new DocumentAttachmentListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for document_attachment_list_item is invalid. Received: ", tag));
                // }
                case  4: {
                    if ("layout/fragment_message_details_0".equals(tag)) {
                        return new FragmentMessageDetailsBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for fragment_message_details is invalid. Received: ", tag));
                }
                // case  5: {
                    // if ("layout/fragment_remove_message_flag_bottom_sheet_dialog_0".equals(tag)) {
                        // return new FragmentRemoveMessageFlagBottomSheetDialogBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for fragment_remove_message_flag_bottom_sheet_dialog is invalid. Received: ", tag));
                // }
                case  6: {
                    if ("layout/fragment_report_message_0".equals(tag)) {
                        return new FragmentReportMessageBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for fragment_report_message is invalid. Received: ", tag));
                }
                // case  7: {
                    // if ("layout/image_attachment_list_item_0".equals(tag)) {
                        // return new ImageAttachmentListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for image_attachment_list_item is invalid. Received: ", tag));
                // }
                // case  8: {
                    // if ("layout/members_list_item_0".equals(tag)) {
                        // return new MembersListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for members_list_item is invalid. Received: ", tag));
                // }
                // case  9: {
                    // if ("layout/message_audio_attachment_list_item_0".equals(tag)) {
                        // return new MessageAudioAttachmentListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for message_audio_attachment_list_item is invalid. Received: ", tag));
                // }
                // case  10: {
                    // if ("layout/message_document_attachment_list_item_0".equals(tag)) {
                        // return new MessageDocumentAttachmentListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for message_document_attachment_list_item is invalid. Received: ", tag));
                // }
                // case  11: {
                    // if ("layout/message_failed_bottom_sheet_dialog_0".equals(tag)) {
                        // return new MessageFailedBottomSheetDialogBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for message_failed_bottom_sheet_dialog is invalid. Received: ", tag));
                // }
                // message_image_attachment_list_item is bound by ImageAttachmentItemBindingImpl,
                // whose name does not follow the layout name.
                // case  12: {
                    // if ("layout/message_image_attachment_list_item_0".equals(tag)) {
                        // return new ImageAttachmentItemBindingImpl(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for message_image_attachment_list_item is invalid. Received: ", tag));
                // }
                // case  13: {
                    // if ("layout/message_options_bottom_sheet_dialog_0".equals(tag)) {
                        // return new MessageOptionsBottomSheetDialogBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for message_options_bottom_sheet_dialog is invalid. Received: ", tag));
                // }
                // message_thread_fragment is bound by ChatThreadHeaderBinding. Renaming the layout
                // or the class means updating both the table and this case.
                case  14: {
                    if ("layout/message_thread_fragment_0".equals(tag)) {
                        return new ChatThreadHeaderBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for message_thread_fragment is invalid. Received: ", tag));
                }
                case  15: {
                    if ("layout/messages_list_fragment_0".equals(tag)) {
                        return new MessagesListFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for messages_list_fragment is invalid. Received: ", tag));
                }
                // case  16: {
                    // if ("layout/messages_list_group_item_0".equals(tag)) {
                        // return new MessagesListGroupItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for messages_list_group_item is invalid. Received: ", tag));
                // }
                // case  17: {
                    // if ("layout/messages_list_item_0".equals(tag)) {
                        // return new MessagesListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for messages_list_item is invalid. Received: ", tag));
                // }
                case  18: {
                    if ("layout/messages_thread_attachments_fragment_0".equals(tag)) {
                        return new MessagesThreadAttachmentsFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for messages_thread_attachments_fragment is invalid. Received: ", tag));
                }
                case  19: {
                    if ("layout/messages_thread_members_fragment_0".equals(tag)) {
                        return new MessagesThreadMembersFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for messages_thread_members_fragment is invalid. Received: ", tag));
                }
                // case  20: {
                    // if ("layout/received_message_flagged_hidden_item_0".equals(tag)) {
                        // return new ReceivedMessageFlaggedHiddenItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for received_message_flagged_hidden_item is invalid. Received: ", tag));
                // }
                // case  21: {
                    // if ("layout/received_message_list_item_0".equals(tag)) {
                        // return new ReceivedMessageListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for received_message_list_item is invalid. Received: ", tag));
                // }
                // recipient_list_item is bound by RecipientItemBinding, without the "List" in its
                // name.
                case  22: {
                    if ("layout/recipient_list_item_0".equals(tag)) {
                        return new RecipientItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for recipient_list_item is invalid. Received: ", tag));
                }
                case  23: {
                    if ("layout/record_audio_message_fragment_0".equals(tag)) {
                        return new RecordAudioMessageFragmentBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for record_audio_message_fragment is invalid. Received: ", tag));
                }
                // seen_sent_message_item is bound by ThreadDetailsItemBinding; the class name
                // gives no hint of this layout.
                case  24: {
                    if ("layout/seen_sent_message_item_0".equals(tag)) {
                        return new ThreadDetailsItemBinding(view);
                    }
                    throw new IllegalArgumentException(ArgumentUtils.concat("The tag for seen_sent_message_item is invalid. Received: ", tag));
                }
                // case  25: {
                    // if ("layout/sent_message_flagged_hidden_item_0".equals(tag)) {
                        // return new SentMessageFlaggedHiddenItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for sent_message_flagged_hidden_item is invalid. Received: ", tag));
                // }
                // case  26: {
                    // if ("layout/sent_message_list_item_0".equals(tag)) {
                        // return new SentMessageListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for sent_message_list_item is invalid. Received: ", tag));
                // }
                // case  27: {
                    // if ("layout/unread_separator_list_item_0".equals(tag)) {
                        // return new UnreadSeparatorListItemBinding(view);
                    // }
                    // throw new IllegalArgumentException(ArgumentUtils.concat("The tag for unread_separator_list_item is invalid. Received: ", tag));
                // }
            }
        }
        // Also reached when a case number has no branch, so adding a table entry without a case
        // silently yields null.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no first view to take a tag from.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        // No case follows, so this method returns null for every input. It throws only when a
        // known layout's first view has no tag.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and an unknown path both map to 0, which means no layout.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutIdMapper.layoutIdsByPath.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /** The bindings of this module notify by fixed ids and name none of them. */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
