package com.branelor.chat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import app.chat.ThreadMapper
import javax.inject.Inject
import roomsinfo.RoomsInfoRepository
import rooms.info.model.RoomsInfo
import app.chat.sync.ChatMessageRepository

class MessagesThreadMembersViewModel @Inject constructor(
    roomsInfoRepository: RoomsInfoRepository,
    val messagesThreadRepository: ChatMessageRepository,
    val mapper: ThreadMapper
) : BaseViewModel() {

    /**
     * This is a snapshot taken at construction. Later changes to the repository are not seen.
     */
    val roomsInfo: RoomsInfo? = roomsInfoRepository.roomsInfo.value

    /**
     * Starts empty, so observers get an empty list before loading finishes.
     */
    val mutableMembers: MutableLiveData<List<Any>> = MutableLiveData(
        emptyList()
    )

    val membersData: LiveData<List<Any>> = mutableMembers

    /** The last outcome of loading the members (ThreadMembersLoader), while one loads, and a load the server refused. */
    var participants: resource.Resource<List<participant.ChatParticipant>>? = null
    var showLoading = false
    var messageRequestFailed = events.Event(false)

    fun cacheThreads(participants: resource.Resource<List<participant.ChatParticipant>>) {
        this.participants = participants
    }

    /** The members loaded last, each with its role, shown. */
    fun refreshThread() {
        mutableMembers.value = participants?.data.orEmpty().map { mapper.toMemberUI(it, roomsInfo?.membersCount) }
    }

    /** The members, their mapper and the signed-in user (its chat id), as t_2 case 9 reads them. */
    val members get() = mutableMembers
    val recipientMapper get() = mapper
    val currentUser get() = roomsInfo ?: RoomsInfo()
}
