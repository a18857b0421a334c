/*
 * Packs many single-argument functions into one type, where the fixed caseIndex chooses which body
 * invoke runs. The companion keeps shared instances for most indices. Each case casts its argument
 * to the type it expects, so a wrong argument throws ClassCastException. A case then returns a
 * LiveData property of that object, a mapped value, a Boolean, the text of an EditText, or Unit.
 * Indices 0 to 28 have explicit branches, and every other index falls to the else branch, which
 * reads a ViewStateOwner.
 */
package app.velvorio

import android.widget.EditText
import controller.SelectionController
import app.feed.model.FeedItem
import app.feed.FeedSection
import sections.SectionType
import app.state.ViewStateHolder
import host.SelectionHost
import labels.LabeledItem
import logging.AppLogger
import model.SelectionModel
import navigation.NavPopUpBuilder
import owner.ViewStateOwner
import provider.SelectionProvider
import selection.SelectionState
import source.SelectionSource
import bindingadapter.ListUtils

// Several unrelated one-argument lambdas share this class; caseIndex selects the body.
class MultiCaseLambda(@JvmField val caseIndex: Int) : (Any?) -> Any? {

    companion object {
        @JvmField
        val popUpToInclusive = MultiCaseLambda(0)

        @JvmField
        val viewStateHolderPrimary = MultiCaseLambda(1)

        @JvmField
        val viewStateHolderSecondary = MultiCaseLambda(2)

        @JvmField
        val noOp = MultiCaseLambda(3)

        @JvmField
        val booleanNoOp = MultiCaseLambda(4)

        @JvmField
        val editTextToString = MultiCaseLambda(5)

        @JvmField
        val otherEditTextToString = MultiCaseLambda(6)

        // Instances for cases 7 and 8 are created but not kept.
        init {
            MultiCaseLambda(7)
            MultiCaseLambda(8)
        }

        @JvmField
        val selectionSourcePrimary = MultiCaseLambda(9)

        @JvmField
        val selectionSourceSecondary = MultiCaseLambda(10)

        @JvmField
        val feedItemMapper = MultiCaseLambda(11)

        @JvmField
        val selectionProviderPrimary = MultiCaseLambda(12)

        @JvmField
        val selectionProviderSecondary = MultiCaseLambda(13)

        @JvmField
        val selectionHostPrimary = MultiCaseLambda(14)

        @JvmField
        val selectionHostSecondary = MultiCaseLambda(15)

        @JvmField
        val selectionModelPrimary = MultiCaseLambda(16)

        @JvmField
        val selectionModelSecondary = MultiCaseLambda(17)

        @JvmField
        val selectionControllerPrimary = MultiCaseLambda(18)

        @JvmField
        val selectionControllerSecondary = MultiCaseLambda(19)

        @JvmField
        val deviceIdLogger = MultiCaseLambda(20)

        @JvmField
        val otherDeviceIdLogger = MultiCaseLambda(21)

        @JvmField
        val listNoOp = MultiCaseLambda(22)

        @JvmField
        val selectionStatePrimary = MultiCaseLambda(23)

        @JvmField
        val selectionStateSecondary = MultiCaseLambda(24)

        @JvmField
        val isLiveFeedOrNews = MultiCaseLambda(25)

        @JvmField
        val labelSelector = MultiCaseLambda(26)

        @JvmField
        val otherLabelSelector = MultiCaseLambda(27)

        @JvmField
        val viewStateOwnerPrimary = MultiCaseLambda(28)

        /**
         * Index 29 has no explicit branch, so it reaches the else branch and expects a
         * ViewStateOwner.
         */
        @JvmField
        val resultUtilsSelector = MultiCaseLambda(29)
    }

    /**
     * Copies the field's current text into a String. invoke calls it for cases 5 and 6.
     */
    fun editTextValue(text: EditText): String = when (caseIndex) {
        5 -> text.text.toString()
        else -> text.text.toString()
    }

    /**
     * String concatenation turns an id of 42 into "DEVICE ID 42", and a null id into "DEVICE ID
     * null".
     */
    fun logDeviceId(id: Long?) {
        when (caseIndex) {
            20 -> AppLogger.instance.log("DEVICE ID " + id)
            else -> AppLogger.instance.log("DEVICE ID " + id)
        }
    }

    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // The builder is changed in place, and the function returns Unit.
            val p1 = p1 as NavPopUpBuilder
            p1.saveState = false
            p1.inclusive = true
            Unit
        }
        1 -> (p1 as ViewStateHolder).primaryLiveData
        2 -> (p1 as ViewStateHolder).secondaryLiveData
        3 -> Unit
        4 -> {
            // Cases 4, 7, 8 and 22 only cast their argument and return Unit. An argument of the
            // wrong type still throws.
            val p1 = p1 as Boolean
            Unit
        }
        5, 6 -> editTextValue(p1 as EditText)
        7 -> {
            val p1 = p1 as String
            Unit
        }
        8 -> {
            val p1 = p1 as String
            Unit
        }
        9 -> (p1 as SelectionSource).primaryLiveData
        10 -> (p1 as SelectionSource).secondaryLiveData
        // The FeedItem is handed to ListUtils.mapFeedItem, and its result is returned unchanged.
        11 -> ListUtils.mapFeedItem(p1 as FeedItem)
        12 -> (p1 as SelectionProvider).primaryLiveData
        13 -> (p1 as SelectionProvider).secondaryLiveData
        14 -> (p1 as SelectionHost).primaryLiveData
        15 -> (p1 as SelectionHost).secondaryLiveData
        16 -> (p1 as SelectionModel).primaryLiveData
        17 -> (p1 as SelectionModel).secondaryLiveData
        18 -> (p1 as SelectionController).primaryLiveData
        19 -> (p1 as SelectionController).secondaryLiveData
        20 -> {
            // The nullable cast lets a null id through to logging, where it prints as "null".
            logDeviceId(p1 as Long?)
            Unit
        }
        21 -> {
            logDeviceId(p1 as Long?)
            Unit
        }
        22 -> {
            // The nullable cast accepts a null list without throwing.
            val p1 = p1 as List<*>?
            Unit
        }
        23 -> (p1 as SelectionState).primaryLiveData
        24 -> (p1 as SelectionState).secondaryLiveData
        25 -> {
            val p1 = p1 as FeedSection
            // The result is true only for LIVE_FEED or NEWS. A section of any other type yields
            // false.
            p1.type == SectionType.LIVE_FEED || p1.type == SectionType.NEWS
        }
        26 -> (p1 as LabeledItem).label
        27 -> (p1 as LabeledItem).label
        28 -> (p1 as ViewStateOwner).primaryLiveData
        else -> (p1 as ViewStateOwner).secondaryLiveData
    }
}
