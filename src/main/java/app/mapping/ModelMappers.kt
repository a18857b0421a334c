/*
 * Converts remote assessment and chat DTOs into app models through static companion functions, and
 * gives one open class fixed behaviour for a set of unrelated interfaces. Question mapping feeds
 * each choice through toChoiceModel, while chat mapping builds one ChatListDTO2 per thread plus
 * paging data. The companion also holds several separately built, ready-made instances. The
 * instance methods keep no state: they either delegate to a platform call, throw, or return a
 * constant.
 */
package app.mapping

import access.PermissionChecker
import android.graphics.Bitmap
import assessments.ChoiceModel
import assessments.QuestionModel
import com.branelor.rooms.assessments.model.QuestionType
import bitmaps.BitmapPool
import callbacks.CallbackRegistry
import domain.ChatDomainModel
import chat.ChatItem
import chatmodels.ChatListDTO2
import com.branelor.chat.provider.repository.remote.models.ChatListDTO
import com.branelor.rooms.assessments.provider.remote.models.QuestionChoiceDTO
import com.branelor.rooms.assessments.provider.remote.models.QuestionDTO
import declarations.ClassDeclaration
import declarations.FunctionDeclaration
import descriptors.ClassDescriptor
import deserialization.ErrorReporter
import dns.HostResolver
import formatters.ParticipantFormatters
import lifecycle.Releasable
import listeners.Callback
import logging.AppLogger
import memory.MemoryTrimmer
import network.ResponseBody
import network.ResponseConverter
import permissions.PermissionStatus
import proto.ProtoModality
import reflection.MethodPair
import resolution.TypeParameterResolver
import sizing.SizeCalculator
import storage.FileStore
import structure.ClassLoaders
import structure.JavaTypeParameter
import ph.ResultUtils
import java.io.File
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.net.InetAddress
import java.net.UnknownHostException

open class ModelMappers : DeclarationFilter, HostResolver, TypeParameterResolver, BitmapPool, ErrorReporter,
    PermissionChecker, ResponseConverter, CallbackRegistry, FileStore, MemoryTrimmer, SizeCalculator,
    Releasable {

    companion object {
        @JvmField
        val INSTANCE_B = ModelMappers()
        @JvmField
        val INSTANCE_C = ModelMappers()
        @JvmField
        val INSTANCE_D = ModelMappers()

        @JvmField
        var reflectionFactory: MethodPair? = null
        @JvmField
        val INSTANCE_E = ModelMappers()
        @JvmField
        val INSTANCE_F = ModelMappers()
        @JvmField
        val INSTANCE_H = ModelMappers()

        /** Looks up `getParameters` on the member's class and `getName` on `java.lang.reflect.Parameter`. */
        @JvmStatic
        @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
        fun parameterNamesOf(member: Member): MethodPair {
            val memberClass = member.javaClass
            val getParameters: Method = try {
                memberClass.getMethod("getParameters")
            } catch (e: NoSuchMethodException) {
                return MethodPair(27, null, null)
            }
            val parameterClass = ClassLoaders.classLoaderOf(memberClass).loadClass("java.lang.reflect.Parameter")
            return MethodPair(27, getParameters, parameterClass.getMethod("getName"))
        }
        @JvmField
        val INSTANCE_I = ModelMappers()
        @JvmField
        val INSTANCE_J = ModelMappers()
        @JvmField
        val INSTANCE_K = ModelMappers()
        @JvmField
        val INSTANCE_L = ModelMappers()

        /**
         * Missing id, title or questionId become empty strings, and the correct-answer flag is
         * resolved through ResultUtils.isTrue.
         */
        @JvmStatic
        fun toChoiceModel(m: QuestionChoiceDTO) = ChoiceModel(
            m.id.orEmpty(), m.title.orEmpty(), m.questionId.orEmpty(), ResultUtils.isTrue(m.isCorrectAnswer)
        )

        /**
         * QuestionType.valueOf throws IllegalArgumentException when the type string, including the
         * empty one used for a null DTO or field, matches no constant name. A null choices list
         * maps to an empty list.
         */
        @JvmStatic
        fun toQuestionModel(m: QuestionDTO?) = QuestionModel(
            QuestionType.valueOf(m?.questionType.orEmpty()),
            m?.id.orEmpty(),
            m?.title.orEmpty(),
            m?.description.orEmpty(),
            m?.position.orEmpty(),
            m?.points.orEmpty(),
            m?.choices?.map(::toChoiceModel) ?: emptyList(),
            ResultUtils.isTrue(m?.requiredAnswer)
        )

        /**
         * Walks each thread of the page and then appends the paging tokens, item count and page
         * count; a null DTO or thread list gives an empty list.
         */
        @JvmStatic
        fun toChatListModel(m: ChatListDTO?, userId: String) = ChatDomainModel(
            m?.chatThreads?.map { thread ->
                val participants = thread?.participants ?: emptyList()
                // Drops the current user and joins the rest with commas, so participants u1 and u2
                // with userId u1 give only u2's formatted full name.
                val otherParticipants =
                    participants.filterNot { it.userId == userId }
                        .joinToString(",", transform = ParticipantFormatters.PARTICIPANT_FULL_NAME)
                AppLogger.tree.log("Chat title = Title: ${thread?.title.orEmpty()}, participantsTitle = $otherParticipants")
                val threadTitle = thread?.title.orEmpty()
                // An empty thread title falls back to the other participants' names, e.g. "" with
                // others "Ann Lee,Bo Kim" gives "Ann Lee,Bo Kim".
                val finalTitle = if (threadTitle.isEmpty()) otherParticipants else threadTitle
                ChatListDTO2(
                    id = thread?.id.orEmpty(),
                    termId = thread?.termId.orEmpty(),
                    classId = thread?.classId.orEmpty(),
                    channel = thread?.channel.orEmpty(),
                    title = finalTitle,
                    attachmentCount = thread?.attachmentCount.orEmpty(),
                    lastMessageSent = thread?.lastMessageSent?.content.orEmpty(),
                    participants = participants.map { ChatAssignable ->
                        ChatItem(
                            ChatAssignable.id.orEmpty(),
                            ChatAssignable.userId.orEmpty(),
                            ChatAssignable.firstName.orEmpty(),
                            ChatAssignable.lastName.orEmpty(),
                            ChatAssignable.avatarUrl.orEmpty(),
                            ChatAssignable.email.orEmpty(),
                            ChatAssignable.participantType.orEmpty()
                        )
                    },
                    lastTermSent = thread?.lastMessageSent?.createdAt.orEmpty(),
                    unreadMessages = ResultUtils.toFlag(thread?.unreadMessages),
                    notificationCount = ResultUtils.intOrZero(thread?.participants?.size),
                    flaggedMessageCount = ResultUtils.intOrZero(thread?.flaggedMessageCount),
                    isLastMessageFlagged = ResultUtils.isTrue(thread?.lastMessageSent?.isFlagged),
                    wardName = mutableListOf<String>().apply {
                        // Collects every ward of every participant in participant order, keeping
                        // duplicates, as "first last".
                        thread?.participants?.forEach {
                            it.wards?.forEach {
                                add(it.firstName + " " + it.lastName)
                            }
                        }
                    },
                    firstNewMessage = "${thread?.lastMessageSent?.createdBy?.firstName.orEmpty()} ${thread?.lastMessageSent?.createdBy?.lastName.orEmpty()}",
                    threadType = thread?.threadType.orEmpty(),
                    lastMessageReadAt = ResultUtils.longOrZero(thread?.participants?.firstOrNull { it.userId == userId }?.lastMessageReadAt),
                )
            } ?: emptyList(),
            m?.nextPageToken.orEmpty(),
            m?.previousPageToken.orEmpty(),
            ResultUtils.intOrZero(m?.pageInfo?.totalItems?.toInt()),
            m?.pageInfo?.totalPages?.toInt() ?: 1
        )

        /**
         * Null and any constant other than the three listed map to FINAL.
         */
        @JvmStatic
        fun modalityOf(modality: ProtoModality?): Modality = when (modality) {
            ProtoModality.OPEN -> Modality.OPEN
            ProtoModality.ABSTRACT -> Modality.ABSTRACT
            ProtoModality.SEALED -> Modality.SEALED
            else -> Modality.FINAL
        }
    }

    /**
     * Returns every address the platform resolves for the host.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        return try {
            InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            // A NullPointerException from the platform lookup is rethrown as UnknownHostException
            // with the original as cause, so callers only need to handle the checked lookup
            // failure.
            throw UnknownHostException("Broken system behaviour for dns lookup of $hostname").apply { initCause(e) }
        }
    }

    /**
     * Always throws IllegalStateException naming the descriptor, so it never returns.
     */
    override fun rejectVisibility(descriptor: MemberDescriptor): Nothing {
        error("Cannot infer visibility for $descriptor")
    }

    override fun reportIncompleteHierarchy(
        descriptor: ClassDescriptor,
        unresolvedSuperClasses: ArrayList<*>
    ) {
        // Always throws IllegalStateException listing the class name and the unresolved
        // supertypes.
        error("Incomplete hierarchy for class ${descriptor.name}, unresolved classes $unresolvedSuperClasses")
    }

    /**
     * Delegates to the platform, so a new bitmap is allocated on each call and none are reused.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun reset() {}

    override fun registerCallback(callback: Callback) {}

    /**
     * Reports GRANTED on every call without checking anything.
     */
    override fun checkPermission(): PermissionStatus = PermissionStatus.GRANTED

    /**
     * Casts the value to a nullable ResponseBody, so null passes through and any other type throws
     * ClassCastException.
     */
    override fun convert(value: Any?): Any? = value as ResponseBody?

    override fun allowsFunction(
        classDescriptor: ClassDeclaration,
        functionDescriptor: FunctionDeclaration
    ): Boolean = true

    /**
     * Allocates exactly as createBitmap does.
     */
    override fun createBlankBitmap(width: Int, height: Int, config: Bitmap.Config?): Bitmap =
        Bitmap.createBitmap(width, height, config)

    override fun release() {}

    override fun trimMemory(level: Int) {}

    override fun getSizeOf(data: ByteArray): Int = 1

    override fun getCacheFile(excludeFiles: Set<*>): File? = null

    override fun getFileAt(index: Int): File? = null

    override fun getTempFile(): File? = null

    /**
     * Resolves no type parameter and returns null for every input.
     */
    override fun mapTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? = null

}
