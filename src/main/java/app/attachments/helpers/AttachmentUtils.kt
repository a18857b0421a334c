/*
 * Collects helpers for the attachments and v2 forms code. Static converters turn a
 * create-attachment response into an Attachment, form choice inputs into Choice, JVM type
 * descriptors to and from their strings, and a file-type string into a FileType; a launcher fills
 * a Bundle and shows the attachments bottom sheet. An instance method turns form elements into
 * QuestionUI items, reusing the Choice converter for multiple-choice elements. The class also
 * implements many single-method interfaces, mostly as no-ops or pass-throughs, and its companion
 * keeps ready instances named for their roles. AttachmentUtils has no fields, so its instances can
 * be shared and called in any order.
 */
package app.attachments.helpers

import actions.Action
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import attachmenttypes.FileType
import buffers.SizedBuffer
import callbacks.DefaultCallbacks
import com.branelor.media.forms_v2.details.models.Choice
import collectionutils.EmptyMap
import collectionutils.MapUtils
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.attachments.provider.domain.Attachment
import com.branelor.attachments.provider.repository.models.CreateAttachmentResponse
import com.google.android.gms.internal.measurement.zzow
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.events.Subscriber
import descriptors.ClassDescriptor
import events.Listener
import events.ListenerSource
import util.orFalse
import flags.FlagSupplier
import app.forms.repository.ElementChoiceInput
import app.forms.repository.FormElementInput
import com.branelor.media.forms_v2.details.models.QuestionUI
import questions.QuestionChoiceInput
import graph.Neighbors
import hooks.Hook
import jvmprimitive.PrimitiveType
import jvmtype.ArrayTypeDescriptor
import jvmtype.ObjectTypeDescriptor
import jvmtype.TypeDescriptor
import jvmtype.TypeFactory
import jvmtype.VoidTypeDescriptor
import kotlinx.coroutines.flow.g1_2
import listeners.AttachmentListener
import locking.Lockable
import logsetup.WriterRegistry
import logwriters.LogWriter
import naming.NameProvider
import notifications.Notifier
import progress.ProgressListener
import reflection.DescriptorVisitor
import resource.Resource
import shared.HintReceiver
import shared.ViewportHint
import strings.StringUtils
import textdirection.TextDirectionAlgorithm
import transcoding.ResourceTranscoder
import transformations.TransformContext
import values.ValueListener

/**
 * Stateless object shared by several callbacks; also hosts attachment and JVM type-descriptor conversions.
 */
class AttachmentUtils() : Hook, ProgressListener, ValueListener, FlagSupplier, Lockable, WriterRegistry,
    DescriptorVisitor, ListenerSource, Notifier, TypeFactory, Action, TextDirectionAlgorithm, HintReceiver,
    ResourceTranscoder, ComponentFactory<Any>, NameProvider, Neighbors {

    /**
     * Both secondary constructors drop their arguments and delegate to the primary one, so objects
     * built through them behave exactly like AttachmentUtils().
     */
    constructor(callbacks: DefaultCallbacks) : this()

    constructor(values: IntArray, animator: ValueAnimator) : this()

    /** The GraphQL reader's object reader (graphql.reader.ResponseReader); its block is ignored too. */
    constructor(objectReader: (Any?) -> Any?) : this()

    companion object {
        @JvmField
        val firstStrongDirection = AttachmentUtils()

        @JvmField
        val identityTranscoder = AttachmentUtils()

        @JvmField
        val measurementFlag = AttachmentUtils()

        @JvmField
        val analyticsConnectorFactory = AttachmentUtils()

        @JvmField
        val hintReceiver = AttachmentUtils()

        @JvmField
        val valueListener = AttachmentUtils()

        @JvmField
        val progressListener = AttachmentUtils()

        @JvmField
        val writerRegistry = AttachmentUtils()

        @JvmField
        val supertypeNeighbors = AttachmentUtils()

        // Not an AttachmentUtils but a SizedBuffer built with 15, one instance shared by every
        // reader of this field.
        @JvmField
        val sizedBuffer = SizedBuffer(15)

        @JvmField
        val listenerSource = AttachmentUtils()

        // Built with 0; oneIndexedGate below is the same type built with 1.
        @JvmField
        val zeroIndexedGate = g1_2(0)

        @JvmField
        val oneIndexedGate = g1_2(1)

        @JvmField
        val nameProvider = AttachmentUtils()

        @JvmField
        val noOpAction = AttachmentUtils()

        @JvmField
        val noOpLock = AttachmentUtils()

        @JvmField
        val emptyMapProvider = AttachmentUtils()

        // Accepts a null response: each missing string field falls back to an empty string and
        // isFlagged goes through orFalse(), so an Attachment is returned even when every field is
        // absent.
        @JvmStatic
        fun toAttachment(createAttachmentResponse: CreateAttachmentResponse?): Attachment {
            return Attachment(
                createAttachmentResponse?.id ?: "",
                createAttachmentResponse?.presigned_url ?: "",
                createAttachmentResponse?.public_url ?: "",
                createAttachmentResponse?.file_name ?: "",
                createAttachmentResponse?.mime_type ?: "",
                isFlagged = createAttachmentResponse?.isFlagged.orFalse(),
            )
        }

        // Copies each input into a Choice in input order, keeping id and label and converting
        // value with toInt(); the list returned is new and mutable, and an empty input gives an
        // empty list.
        @JvmStatic
        fun toElementChoices(elementChoices: List<ElementChoiceInput>): ArrayList<Choice> {
            val choices = ArrayList<Choice>()
            elementChoices.map { elementChoice ->
                choices.add(Choice(elementChoice.id, elementChoice.value.toInt(), elementChoice.label))
            }
            return choices
        }

        // Listeners are assigned straight onto the dialog while the rest travels in its arguments
        // Bundle: images under attachmentsList, documents under linksList, and hideLinks and
        // showVideo fixed at false whatever the caller passes. The dialog is shown with the
        // literal tag javaClass, so a later lookup by tag needs that exact string.
        @JvmStatic
        fun showAttachmentsDialog(
            fragmentManager: FragmentManager,
            images: ArrayList<Attachment> = arrayListOf(),
            documents: ArrayList<Attachment> = arrayListOf(),
            sectionName: String,
            attachmentListener: AttachmentListener,
            linkListener: AttachmentListener = DefaultCallbacks.EMPTY_LINK_LISTENER,
            imagesLimit: Int = 0,
            documentsLimit: Int = 0,
            alt_description_required: Boolean = true
        ) {
            val attachmentsBottomSheetDialog = AttachmentsBottomSheetDialog()

            attachmentsBottomSheetDialog.attachmentListener = attachmentListener
            attachmentsBottomSheetDialog.linkListener = linkListener
            val bundle = Bundle()
            bundle.putParcelableArrayList("attachmentsList", images)
            bundle.putParcelableArrayList("linksList", documents)
            bundle.putString("sectionName", sectionName)
            bundle.putBoolean("hideLinks", false)
            bundle.putBoolean("showVideo", false)
            bundle.putInt("imagesLimit", imagesLimit)
            bundle.putInt("documentsLimit", documentsLimit)
            bundle.putBoolean("alt_description_required", alt_description_required)

            attachmentsBottomSheetDialog.arguments = bundle
            attachmentsBottomSheetDialog.show(fragmentManager, "javaClass")
        }

        // Expects a non-empty descriptor, since the first character is read before any check. A
        // PrimitiveType whose descriptor starts with the same character wins before the when. An
        // array strips one '[' and recurses, so "[[X" becomes two nested ArrayTypeDescriptors
        // around whatever "X" parses to. Otherwise the first and last characters are cut off: when
        // no primitive descriptor starts with 'L', "Ljava/lang/String;" gives the internal name
        // java/lang/String.
        @JvmStatic
        fun parseTypeDescriptor(representation: String): TypeDescriptor {
            val firstChar = representation[0]
            val primitiveType = PrimitiveType.values().firstOrNull { primitiveType -> primitiveType.descriptor()[0] == firstChar }
            if (primitiveType != null) {
                return VoidTypeDescriptor(primitiveType)
            }
            return when (firstChar) {

                'V' -> VoidTypeDescriptor(null)

                '[' -> ArrayTypeDescriptor(parseTypeDescriptor(representation.substring(1)))

                else -> {
                    if (firstChar == 'L') {
                        StringUtils.endsWith(representation, ';')
                    }
                    ObjectTypeDescriptor(representation.substring(1, representation.length - 1))
                }
            }
        }

        // Wraps the internal name as given, without the L and ; wrapper that parseTypeDescriptor
        // strips.
        @JvmStatic
        fun objectTypeDescriptor(internalName: String): ObjectTypeDescriptor = ObjectTypeDescriptor(internalName)

        // Scans FileType entries in declaration order and returns the first whose supportedTypes
        // contains the string, so an earlier entry wins when two list the same type; no match
        // gives FileType.UNDEFINED rather than null.
        @JvmStatic
        fun findFileType(fileType: String): FileType {
            return FileType.values().find {
                fileType in it.supportedTypes
            } ?: FileType.UNDEFINED
        }

        // Reverses parseTypeDescriptor; the when needs no else because these three are the only
        // kinds it must cover. Example:
        // ArrayTypeDescriptor(ObjectTypeDescriptor("java/lang/String")) prints
        // "[Ljava/lang/String;", and a VoidTypeDescriptor with no primitive prints "V".
        @JvmStatic
        fun toDescriptorString(type: TypeDescriptor): String {
            return when (type) {
                is ArrayTypeDescriptor -> "[" + toDescriptorString(type.elementType)
                is VoidTypeDescriptor -> type.primitiveType
                ?.descriptor()
                ?: "V"
                is ObjectTypeDescriptor -> "L" + type.internalName + ";"
            }
        }
    }

    /**
     * A v2 form's elements as the questions its details screen lists, in their order: each element
     * type ("text", "email", "phone", "date_time", "single_choice", "multiple_choice", "scale",
     * "e_signature") gives its kind of question, a choice element with isDropdown its dropdown (or
     * counted list); an element of another type is left out.
     */
    fun toQuestions(elements: List<FormElementInput>): List<QuestionUI> = elements.mapNotNull {
        // A lambda, so the QuestionChoiceInput list is built only when a single_choice branch
        // needs it; multiple_choice goes through toElementChoices instead, and scale passes the
        // raw choices on.
        val single = { it.elementChoices.map { choice -> QuestionChoiceInput(choice.value, choice.label) } }
        // Matching is exact and case-sensitive, so an element typed "Text" is dropped; a date_time
        // element whose dateTimeChoice is null gets "date_time".
        when (it.elementType) {
            "text" -> QuestionUI.TextQuestion(it.id, it.title, it.description, it.requiredAnswer, it.charactersLimit)
            "email" -> QuestionUI.EmailQuestion(it.id, it.title, it.description, it.requiredAnswer, it.charactersLimit)
            "phone" -> QuestionUI.PhoneNumberQuestion(it.id, it.title, it.description, it.requiredAnswer, it.charactersLimit)
            "date_time" -> QuestionUI.DateTimeQuestion(it.id, it.title, it.description, it.requiredAnswer, it.dateTimeChoice ?: "date_time")
            "single_choice" -> if (it.dropDownChoice) QuestionUI.SingleOptionQuestion(it.id, it.title, it.description, it.requiredAnswer, single())
                else QuestionUI.SingleSelectionQuestion(it.id, it.title, it.description, it.requiredAnswer, single())
            "multiple_choice" -> if (it.dropDownChoice) QuestionUI.MultipleOptionQuestion(it.id, it.title, it.description, it.requiredAnswer, toElementChoices(it.elementChoices))
                else QuestionUI.MultipleSelectionQuestion(it.id, it.title, it.description, it.requiredAnswer, toElementChoices(it.elementChoices))
            "scale" -> QuestionUI.ScaleQuestion(it.id, it.title, it.description, it.requiredAnswer, it.elementChoices, it.rangeSelected, it.firstLabelRate, it.lastLabelRate)
            "e_signature" -> QuestionUI.ESignatureQuestion(it.id, it.title, it.description, it.requiredAnswer)
            else -> null
        }
    }

    override fun get(): Any {
        // A Long service flag of Google Analytics, read through its flag holder. In
        // play-services-measurement 22.1.0 this is measurement.upload.backoff_period (the flag at
        // the position of the renamed field read here).
        return zzow.zzz()
    }

    /**
     * Treats every node as a ClassDescriptor and lists only its direct supertypes, so a graph walk
     * over these neighbors reaches indirect supertypes step by step; a null or non-ClassDescriptor
     * node throws at the cast.
     */
    override fun neighbors(node: Any?): Iterable<*> {
        val descriptor = node as ClassDescriptor
        return descriptor.typeConstructor().supertypes()
    }

    /**
     * Scans the first [count] characters for the first strong directionality:
     * 0 for right-to-left, 1 for left-to-right, 2 when none is found.
     */
    override fun checkRtl(sequence: CharSequence, count: Int): Int {
        // 2 means nothing found yet and also keeps the loop going, so the first strong character
        // ends the scan. For "12a" with count 3, the digits leave 2 and 'a' sets 1; with count 0
        // nothing is read and 2 is returned. count must not exceed the sequence length.
        var result = 2
        var index = 0
        while (index < count && result == 2) {
            result = when (Character.getDirectionality(sequence[index])) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING,
                Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE -> 1
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE -> 0
                else -> 2
            }
            index++
        }
        return result
    }

    /**
     * Returns the same resource object and ignores the context, so nothing is copied or converted.
     */
    override fun transcode(resource: Resource<*>, context: TransformContext): Resource<*> {
        return resource
    }

    /**
     * Pulls FirebaseApp, Context and Subscriber from the container, which must provide all three,
     * and passes them to AnalyticsConnectorImpl.getInstance; the factory adds nothing of its own.
     */
    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorImpl.getInstance(
            container.get(FirebaseApp::class.java),
            container.get(Context::class.java),
            container.get(Subscriber::class.java)
        )
    }

    /**
     * These overrides, like perform, lock and unlock below, do nothing, so the companion instances
     * can fill any place that needs a listener, writer registry, action or lock.
     */
    override fun receiveHint(viewportHint: ViewportHint) {}

    override fun onValueChanged(value: String) {}

    override fun onProgress(value: Double) {}

    override fun registerWriters(logWriter: LogWriter, rumWriter: LogWriter) {}

    override fun addListener(listener: Listener) {}

    override fun name(): String {
        return ""
    }

    override fun perform() {}

    /**
     * lock and unlock do nothing, so calls need not be paired and nothing is held between them.
     */
    override fun lock() {}

    /**
     * MapUtils.checkInitialized() runs before the return on every call, and the map handed back is
     * the one shared EmptyMap.INSTANCE.
     */
    fun emptyMapping(): Map<*, *> {
        MapUtils.checkInitialized()
        return EmptyMap.INSTANCE
    }

    override fun unlock() {}

    /** The values of an operation's variables, as the GraphQL reader takes them: none. */
    fun variableValues(): Map<String, Any?> = emptyMap()
}
