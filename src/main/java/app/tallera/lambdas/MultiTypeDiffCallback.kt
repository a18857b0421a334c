/*
 * Supplies DiffUtil's two checks for a list whose items all belong to the one class that the
 * constructor's type selects. Each method casts both arguments to that class and compares them.
 * areItemsTheSame mostly uses whole-object equals, while areContentsTheSame mostly compares a
 * single field. The helpers serve the types that share ItemCode, RecipientUI or FeedState, and
 * they branch on type again. An argument of any other class makes the cast throw
 * ClassCastException.
 */
package app.tallera.lambdas

import accessor.ItemWithAccessor
import app.feed.model.FeedItem
import app.parcel.ItemTriple
import chat.ChatItem
import com.branelor.app.tallera.lambdas.ClassMenuItem
import classmenu.ClassMenuSection
import com.branelor.auth.login.ui.adapters.CountryCode
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.materials.documents.ui.models.Document
import androidx.recyclerview.widget.DiffUtil
import com.branelor.media.forms_v2.details.models.ItemDefault
import entries.ItemEntry
import models.FeedSettings
import school.FeedState
import t6.ItemGroup
import grouping.ItemGroupHeader
import submissionui.HistoryItemUi
import identified.IdentifiedItem
import itemcode.ItemCode
import items.ItemBasic
import items.ItemExtended
import items.ItemWithType
import app.feed.model.ListItem
import records.ItemRecord

// type selects which kind of item this callback compares
class MultiTypeDiffCallback(val type: Int) : DiffUtil.ItemCallback<Any>() {

    /**
     * Values 0 through 28 each have a branch. When equals differs for an edited entry, DiffUtil
     * treats it as a removal plus an insertion rather than a change.
     */
    override fun areItemsTheSame(a: Any, b: Any): Boolean {
        return when(type) {
            0 ->  (a as ClassMenuItem) == (b as ClassMenuItem)
            1 -> {
                (a as ClassMenuSection) == (b as ClassMenuSection)
            }
            2 -> {
                (a as FeedItem) == (b as FeedItem)
            }
            3 -> {
                (a as ListItem) == (b as ListItem)
            }
            // Types 4 and 5 both read FeedState through the same helper, and every branch of that
            // helper uses equals.
            4 -> {
                areKeyedItemsEqual((a as FeedState), (b as FeedState))
            }
            5 -> {
                areKeyedItemsEqual((a as FeedState), (b as FeedState))
            }
            6 -> {
                (a as FeedSettings) == (b as FeedSettings)
            }
            7 -> {
                // Types 7, 16, 18, 19 and 20 share ItemCode, and isSameFeedItem returns plain
                // equals for each of them.
                isSameFeedItem((a as ItemCode), (b as ItemCode))
            }
            8 -> {
                (a as HistoryItemUi) == (b as HistoryItemUi)
            }
            9 -> {
                (a as CountryCode) == (b as CountryCode)
            }
            10 -> {
                (a as ItemGroup) == (b as ItemGroup)
            }
            11 -> {
                (a as ItemGroupHeader) == (b as ItemGroupHeader)
            }
            12 -> {
                // Types 12 and 15 share RecipientUI and get the same equals result.
                areRecipientsEqual((a as RecipientUI), (b as RecipientUI))
            }
            13 -> {
                (a as ChatItem) == (b as ChatItem)
            }
            14 -> {
                (a as MessageUI) == (b as MessageUI)
            }
            15 -> {
                areRecipientsEqual((a as RecipientUI), (b as RecipientUI))
            }
            16 -> {
                isSameFeedItem((a as ItemCode), (b as ItemCode))
            }
            17 -> {
                // Two ItemTriple entries are one item when name, buttonTitle and moveToNextUrl all
                // agree, whatever their other fields hold. Their contents check then uses full
                // equality.
                val item = a as ItemTriple
                val item2 = b as ItemTriple
                (item.name == item2.name) && item.buttonTitle == item2.buttonTitle && item.moveToNextUrl == item2.moveToNextUrl
            }
            18 -> {
                isSameFeedItem((a as ItemCode), (b as ItemCode))
            }
            19 -> {
                isSameFeedItem((a as ItemCode), (b as ItemCode))
            }
            20 -> {
                isSameFeedItem((a as ItemCode), (b as ItemCode))
            }
            21 -> {
                val id = a as ItemWithType
                val id2 = b as ItemWithType
                id == id2
            }
            22 -> {
                ((a as ItemBasic) == (b as ItemBasic))
            }
            23 -> {
                val key = a as ItemExtended
                val key2 = b as ItemExtended
                key == key2
            }
            24-> {
                val key = a as ItemWithAccessor
                val id = b as ItemWithAccessor
                key == id

            }
            25 -> {
                // Document entries match on name plus parentFolder, so the same name in two
                // folders gives two distinct items.
                val document = a as Document
                val document2 = b as Document
                (document.name == document2.name) && (document.parentFolder == document2.parentFolder)
            }
            26 -> {
                val id = a as ItemRecord
                val id2 = b as ItemRecord
                id == id2
            }
            27 -> {
                val id = a as ItemEntry
                val id2 = b as ItemEntry
                id == id2
            }
            28 -> {
                val key = a as IdentifiedItem
                val id = b as IdentifiedItem
                key == id
            }
            else -> {
                // Reached for any type outside 0 to 28, such as 29 or -1, so those values expect
                // ItemDefault arguments.
                val id = a as ItemDefault
                val id2 = b as ItemDefault
                id == id2
            }
        }
    }

    /**
     * Most types compare a single field rather than the whole object, so entries whose other
     * fields differ still report equal contents.
     */
    override fun areContentsTheSame(a: Any, b: Any): Boolean {
        return when(type) {
            // ClassMenuAdapter builds this callback with type 0, so its rows count as unchanged
            // whenever their id fields match.
            0 -> ((a as ClassMenuItem).id == (b as ClassMenuItem).id)
            1 -> {
                (a as ClassMenuSection).id == (b as ClassMenuSection).id
            }

            2 -> {
                (a as FeedItem).baseId == (b as FeedItem).baseId
            }

            // ListItem contents compare only position, as ItemEntry does under type 27. Two
            // entries at the same position count as unchanged even if every other field differs.
            3 -> {
                (a as ListItem).position == (b as ListItem).position
            }

            4 -> {
                haveSameItemKey((a as FeedState), (b as FeedState))
            }

            5 -> {
                haveSameItemKey((a as FeedState), (b as FeedState))
            }
            6 -> {
                // FeedSettings contents compare only their value field.
                val value = (a as FeedSettings).value
                val value2 = (b as FeedSettings).value
                value == value2
            }

            7 -> {
                // haveSameFeedKey compares code for types 7, 16, 18 and 19, but label for type 20.
                haveSameFeedKey((a as ItemCode), (b as ItemCode))
            }
            8 -> {
                (a as HistoryItemUi).id == (b as HistoryItemUi).id
            }
            // Country codes count as unchanged when their countryCodeNumber matches.
            9 -> {
                (a as CountryCode).countryCodeNumber == (b as CountryCode).countryCodeNumber
            }
            10 -> {
                (a as ItemGroup).id == (b as ItemGroup).id
            }
            11 -> {
                (a as ItemGroupHeader).id == (b as ItemGroupHeader).id
            }
            12 -> {
                haveSameRecipientId((a as RecipientUI), (b as RecipientUI))
            }
            13 -> {
                (a as ChatItem).id == (b as ChatItem).id
            }
            14 -> {
                (a as MessageUI).id == (b as MessageUI).id
            }
            15 -> {
                haveSameRecipientId((a as RecipientUI), (b as RecipientUI))
            }
            16 -> {
                haveSameFeedKey((a as ItemCode), (b as ItemCode))
            }
            17 -> {
                val item = a as ItemTriple
                val item2 = b as ItemTriple
                // Here the roles are reversed: identity uses three fields while contents need full
                // equality.
                item == item2
            }
            18 -> {
                haveSameFeedKey((a as ItemCode), (b as ItemCode))
            }
            19 -> {
                haveSameFeedKey((a as ItemCode), (b as ItemCode))
            }
            20 -> {
                haveSameFeedKey((a as ItemCode), (b as ItemCode))
            }
            21 -> {
                (a as ItemWithType).type == (b as ItemWithType).type
            }
            22 -> {
                (a as ItemBasic).id == (b as ItemBasic).id
            }
            23 -> {
                (a as ItemExtended).id == (b as ItemExtended).id
            }
            24 -> {
                (a as ItemWithAccessor).key == (b as ItemWithAccessor).key
            }
            25 -> {
                val document = a as Document
                val document2 = b as Document
                // Documents with the same name and folder still rebind when any other field
                // differs under equals.
                document == document2
            }
            26 -> {
                (a as ItemRecord).id == (b as ItemRecord).id
            }
            27 -> {
                (a as ItemEntry).position == (b as ItemEntry).position
            }
            28 -> {
                (a as IdentifiedItem).id == (b as IdentifiedItem).id
            }
            else -> {
                (a as ItemDefault).id == (b as ItemDefault).id
            }
        }
    }

    /**
     * Every branch returns equals, so the result does not depend on type. Type 20 reaches the else
     * branch and gets the same answer as 7, 16, 18 and 19.
     */
    fun isSameFeedItem(key: ItemCode, id: ItemCode): Boolean {
        return when(type) {
            7 -> {
                key == id
            }

            16 -> {
                key == id
            }

            18 -> {
                key == id
            }

            19 -> {
                key == id
            }

            else -> {
                key == id
            }
        }
    }

    /**
     * Both branches use equals, so types 12 and 15 behave alike.
     */
    fun areRecipientsEqual(key: RecipientUI, id: RecipientUI): Boolean {
        return when(type) {
            12 -> {
                key == id
            }

            else -> {
                key == id
            }
        }
    }

    /**
     * Both branches use equals, so types 4 and 5 give identical results.
     */
    fun areKeyedItemsEqual(key: FeedState, id: FeedState): Boolean {
        return when(type) {
            4 -> {
                key == id
            }

            else -> {
                key == id
            }
        }
    }

    /**
     * Example: two ItemCode values with equal code but labels "A" and "B" give true under type 7.
     * Under type 20 the else branch compares label and gives false.
     */
    fun haveSameFeedKey(key: ItemCode, id: ItemCode): Boolean {
        return when(type) {
            7 -> {
                (key.code == id.code)
            }

            16 -> {
                key.code == id.code
            }

            18 -> {
                key.code == id.code
            }

            19 -> {
                key.code == id.code
            }

            else -> {
                key.label == id.label
            }
        }
    }

    /**
     * Both branches compare id, so RecipientUI contents match on id alone for types 12 and 15.
     */
    fun haveSameRecipientId(key: RecipientUI, id: RecipientUI): Boolean {
        return when(type) {
            12 -> {
                key.id == id.id
            }

            else -> {
                key.id == id.id
            }
        }
    }

    /**
     * Both branches compare the value field, so FeedState contents match on value alone for types
     * 4 and 5.
     */
    fun haveSameItemKey(key: FeedState, id: FeedState): Boolean {
        return when(type) {
            4 -> {
                val value: Boolean = (key.value == id.value)
                value
            }

            else -> {
                val value: Boolean = (key.value == id.value)
                value
            }
        }
    }

}
