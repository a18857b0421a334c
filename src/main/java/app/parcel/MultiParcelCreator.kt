/*
 * Rebuilds many Parcelable types from a Parcel through one Parcelable.Creator whose creatorType
 * picks the type, and writes ClientSettings back out. Types 0 to 11 and 14 use a fixed, untagged
 * order, where each value is read in the sequence its writer put it. The rest, including any
 * creatorType outside 0 to 28, use a tagged block: an end position is taken first, then header
 * ints are read and dispatched by field id until that position is reached, and the block is closed
 * with v0_2.p. newArray follows the same index-to-type mapping, and the companion writer uses the
 * same field ids that the ClientSettings reader switches on.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import com.branelor.chat.ui.models.ThreadUI
import com.branelor.materials.documents.ui.models.DocumentsFileUI
import com.branelor.materials.documents.ui.models.DocumentsFolderUI
import com.branelor.app.home.provider.api.models.MenuResponse
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import com.branelor.media.news.provider.repository.models.NewsArticleResponse
import com.bumptech.glide.e_2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status

import files.FileMetadata

import parcels.ParcelEntry
import parcels.ParcelFields
import parcels.ParcelRecord

import wrappers.BinderHolder
import wrappers.IntentHolder

import attachments.LocalFile

import profile.ProfileInfo

import java.io.File

import kotlinx.coroutines.flow.v0_2

import connection.AuthOptions
import connection.ConnectionResult
import connection.ErrorInfo
import connection.FeatureInfo

import service.AccountRequest
import service.ChannelConfig
import service.ClientSettings
import service.ConfigResponse
import service.ModuleInfo
import service.ModuleList
import service.ScopeRequest
import service.ServiceCallback
import service.SettingsRequest

/**
 * Each instance decodes one type only, because creatorType is fixed at construction.
 * createFromParcel and newArray switch on it with the same 0 to 28 mapping, and any other value,
 * negative ones included, falls to ErrorInfo. Callers therefore need one instance per type, built
 * with the index that matches how the object was written.
 */
class MultiParcelCreator(val creatorType: Int) : Parcelable.Creator<Any> {

    /**
     * Reads one object starting at the parcel's current position and leaves the position after it,
     * so calls can be chained, as types 0 and 3 do for their lists. Kotlin evaluates constructor
     * arguments left to right, so in the untagged cases the parameter order is the wire order.
     * Reordering arguments or reads shifts every later value into the wrong field.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when (creatorType) {
            0 -> {
                // Type 0 layout: an id string, an int count, that many SelectableItem records, two
                // strings, then a long. A count of zero gives an empty list, not null. A negative
                // count makes the ArrayList constructor throw IllegalArgumentException.
                val id = parcel.readString()
                val size = parcel.readInt()
                val parties = ArrayList<SelectableItem>(size)
                for (i in 0 until size) {
                    // Each item consumes its own bytes, so the loop must run exactly size times
                    // before the timestamp string is read. With a count of 2, the timestamp is the
                    // first string after the second item.
                    parties.add(SelectableItem.CREATOR.createFromParcel(parcel))
                }
                val lastMessageTimeTimeStamp = parcel.readString()
                val lastMessageSenderName = parcel.readString()
                val unseenMessages = parcel.readLong()
                return ThreadUI(
                    id,
                    parties,
                    lastMessageTimeTimeStamp,
                    lastMessageSenderName,
                    unseenMessages
                )
            }
            1 -> {
                // The first value is a nested Parcelable read with LocalFile's class loader. The
                // fourth is a boolean stored as an int, where any non-zero value is true. The last
                // is a Serializable cast to File?, so a stored null gives null and an object of
                // another class throws ClassCastException.
                return LocalFile(
                    parcel.readParcelable(LocalFile::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readSerializable() as File?
                )
            }
            2 -> {
                // Nine strings, then an embedded FileMetadata read straight through its CREATOR
                // with no null marker in front, then one more string. The FileMetadata bytes must
                // therefore sit between the ninth and tenth strings on the writing side.
                return DocumentsFileUI(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    FileMetadata.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }
            3 -> {
                // Type 3 holds a long id, a name, a counted list of files, a counted list of
                // sub-folders and a trailing int. Sub-folders are decoded through
                // DocumentsFolderUI.CREATOR, so the reading recurses once per nesting level, and
                // each level carries its own two counts.
                val id = parcel.readLong()
                val folderName = parcel.readString()
                val filesSize = parcel.readInt()
                val files = ArrayList<DocumentsFileUI>(filesSize)
                for (i in 0 until filesSize) {
                    files.add(DocumentsFileUI.CREATOR.createFromParcel(parcel))
                }
                // The folder count is read only after every file has been consumed. With filesSize
                // 3, three whole DocumentsFileUI records lie between the two counts.
                val foldersSize = parcel.readInt()
                val folders = ArrayList<DocumentsFolderUI>(foldersSize)
                for (i in 0 until foldersSize) {
                    folders.add(DocumentsFolderUI.CREATOR.createFromParcel(parcel))
                }
                // This int is read after all nested folders, so it is the last value of this
                // folder's own record, not of any child's.
                val recursiveFilesSize = parcel.readInt()
                return DocumentsFolderUI(
                    id,
                    folderName,
                    files,
                    folders,
                    recursiveFilesSize
                )
            }
            4 -> {
                // Four strings in order, with no count and no null marker.
                return FileMetadata(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            5 -> {
                // A nullable Long is stored as a presence int followed by the value. The ints [1,
                // 42L] give 42, while [0] gives null and reads no long, so the next read is the
                // first of the eight strings.
                return MenuResponse(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            6 -> {
                // Eight strings come first. Then a nullable Boolean is stored as two ints,
                // presence followed by a value where non-zero is true, and three strings follow.
                // [1, 0] gives false, while [0] gives null and consumes only one int.
                return FormV2(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            7 -> {
                // Seven strings in order, each possibly null.
                return ProfileInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }
            8 -> {
                // Uses the same nullable Long encoding as type 5, then eight strings, then a
                // string list. Per Parcel's format, createStringArrayList returns null when the
                // stored length is negative.
                return NewsArticleResponse(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()
                )
            }
            9 -> {
                // Types 9 to 11 hand the whole parcel to the constructor, which does its own
                // reading, so their layout lives in those classes.
                return ParcelFields(parcel)
            }
            10 -> {
                return ParcelRecord(parcel)
            }
            11 -> {
                return ParcelEntry(parcel)
            }
            12 -> {
                // The tagged layout starts here. The value from v0_2.d0 is a parcel position that
                // bounds the loop. Each field begins with a header int, whose low 16 bits, taken
                // by toChar, select the field. Fields may come in any order, and an id that
                // appears twice keeps its last value.
                val end = v0_2.d0(parcel)
                
                /* Declare variables */
                var expirationTime: Long = 0
                var id: String? = null
                var idToken: String? = null
                var email: String? = null
                var displayName: String? = null
                var photoUrl: Uri? = null
                var serverAuthCode: String? = null
                var obfuscatedId: String? = null
                var grantedScopes: java.util.ArrayList<Scope>? = null
                var givenName: String? = null
                var familyName: String? = null
                var versionCode = 0
                
                // The loop stops once the position reaches end. Every branch must therefore move
                // the position forward, or the same header would be read again.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            versionCode = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            id = v0_2.j(parcel, header)
                        }
                        '\u0003' -> {
                            idToken = v0_2.j(parcel, header)
                        }
                        '\u0004' -> {
                            email = v0_2.j(parcel, header)
                        }
                        '\u0005' -> {
                            displayName = v0_2.j(parcel, header)
                        }
                        '\u0006' -> {
                            // The nested Uri is built through Uri.CREATOR and cast to Uri?, so an
                            // absent or null entry leaves photoUrl null.
                            photoUrl = v0_2.i(parcel, header, Uri.CREATOR) as Uri?
                        }
                        '\u0007' -> {
                            serverAuthCode = v0_2.j(parcel, header)
                        }
                        '\b' -> {
                            expirationTime = v0_2.P(parcel, header)
                        }
                        '\t' -> {
                            obfuscatedId = v0_2.j(parcel, header)
                        }
                        '\n' -> {
                            // Length-prefixed typed list; a zero length means null
                            val size = v0_2.Q(parcel, header)
                            // The position is captured before the list is read, so the skip below
                            // can be measured from it.
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                grantedScopes = null
                            } else {
                                val scopes = parcel.createTypedArrayList(Scope.CREATOR)
                                // Jumps to start plus size, whatever createTypedArrayList
                                // consumed, so the next header is read at the field's end. With
                                // start 200 and size 48, the next header is read at 248.
                                parcel.setDataPosition(size + start)
                                grantedScopes = scopes
                            }
                        }
                        '\u000b' -> {
                            givenName = v0_2.j(parcel, header)
                        }
                        '\u000c' -> {
                            familyName = v0_2.j(parcel, header)
                        }
                        else -> {
                            // Ids not listed here, such as 0 or 13 and above, are passed to v0_2.W
                            // together with their header instead of being assigned to any
                            // variable.
                            v0_2.W(parcel, header)
                        }
                    }
                }
                // Called once the loop has reached end, with the same end value, and nothing reads
                // from the parcel in between.
                v0_2.p(parcel, end)
                
                return GoogleSignInAccount(
                    versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedId, grantedScopes, givenName, familyName
                )
                
            }
            13 -> {
                // Type 13 wraps a single Intent taken from field 1. A block without field 1 yields
                // an IntentHolder around null.
                val end = v0_2.d0(parcel)
                var intent: Intent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> intent = v0_2.i(parcel, header, Intent.CREATOR
                        ) as Intent?
                        else -> v0_2.W(parcel, header)
                    }
                }
                v0_2.p(parcel, end)
                return IntentHolder(intent)
            }
            14 -> {
                // Type 14 is untagged: one strong binder read straight from the current position,
                // with no end position and no header.
                return BinderHolder(parcel.readStrongBinder())
            }
            15 -> {
                // Scope carries field 1 as the version and field 2 as the URI string. Missing
                // fields leave 0 and null.
                val end = v0_2.d0(parcel)
                var versionCode = 0
                var scopeUri: String? = null
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            versionCode = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            scopeUri = v0_2.j(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return Scope(versionCode, scopeUri)
                
            }
            16 -> {
                // Status reads the status code from field 1 but the version from field 0x3E8
                // (1000). The constructor then takes versionCode before statusCode.
                val end = v0_2.d0(parcel)
                
                var statusMessage: String? = null
                var pendingIntent: PendingIntent? = null
                var connectionResult: ConnectionResult? = null
                
                var versionCode = 0
                var statusCode = 0
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            statusCode = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            statusMessage = v0_2.j(parcel, header)
                        }
                        '\u0003' -> {
                            pendingIntent = v0_2.i(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                        }
                        '\u0004' -> {
                            // The nested ConnectionResult is built through its own CREATOR, and
                            // its bytes stay inside this field.
                            connectionResult = v0_2.i(parcel, header, ConnectionResult.CREATOR) as ConnectionResult?
                        }
                        '\u03e8' -> {
                            versionCode = v0_2.O(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return Status(versionCode, statusCode, statusMessage, pendingIntent, connectionResult)
            }
            17 -> {
                // ModuleList reads the version from field 1 and the list from field 2. The
                // constructor takes the list first.
                val end = v0_2.d0(parcel)
                
                var modules: java.util.ArrayList<ModuleInfo>? = null
                var version = 0
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> version = v0_2.O(parcel, header)
                        '\u0002' -> {
                            // Length-prefixed typed list; a zero length means null
                            val size = v0_2.Q(parcel, header)
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                modules = null
                            } else {
                                modules = parcel.createTypedArrayList(ModuleInfo.CREATOR)
                                // This skip works the same way as the list in type 12: the next
                                // header is read at start plus size, and a size of 0 leaves
                                // modules null.
                                parcel.setDataPosition(start + size)
                            }
                        }
                        else -> v0_2.W(parcel, header)
                    }
                }
                v0_2.p(parcel, end)
                return ModuleList(modules, version)
            }
            18 -> {
                // ModuleInfo has nine fields. duration starts at -1, so an absent field 9 leaves
                // -1, while every other absent number stays 0 and the strings stay null.
                val end = v0_2.d0(parcel)
                var id = 0
                var resultCode = 0
                var statusCode = 0
                var startTimeMillis: Long = 0
                var endTimeMillis: Long = 0
                var name: String? = null
                var description: String? = null
                var category = 0
                var duration = -1
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            id = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            resultCode = v0_2.O(parcel, header)
                        }
                        '\u0003' -> {
                            statusCode = v0_2.O(parcel, header)
                        }
                        '\u0004' -> {
                            startTimeMillis = v0_2.P(parcel, header)
                        }
                        '\u0005' -> {
                            endTimeMillis = v0_2.P(parcel, header)
                        }
                        '\u0006' -> {
                            name = v0_2.j(parcel, header)
                        }
                        '\u0007' -> {
                            description = v0_2.j(parcel, header)
                        }
                        '\b' -> {
                            category = v0_2.O(parcel, header)
                        }
                        '\t' -> {
                            duration = v0_2.O(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return ModuleInfo(id, resultCode, statusCode, startTimeMillis, endTimeMillis, name, description, category, duration)
            }
            19 -> {
                // AccountRequest holds an Account from field 2 and a nested GoogleSignInAccount
                // from field 4, each decoded through its own CREATOR. The two ints come from
                // fields 1 and 3.
                val end = v0_2.d0(parcel)
                
                var googleSignInAccount: GoogleSignInAccount? = null
                var account: Account? = null
                var version = 0
                var sessionId = 0
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            version = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            account = v0_2.i(parcel, header, Account.CREATOR) as Account?
                        }
                        '\u0003' -> {
                            sessionId = v0_2.O(parcel, header)
                        }
                        '\u0004' -> {
                            googleSignInAccount = v0_2.i(parcel, header, GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return AccountRequest(version, account, sessionId, googleSignInAccount)
                
            }
            20 -> {
                // ServiceCallback reads its binder from field 2 through v0_2.N. The two booleans
                // come from fields 4 and 5 and stay false when absent.
                val end = v0_2.d0(parcel)
                
                var iBinder: IBinder? = null
                var connectionResult: ConnectionResult? = null
                var version = 0
                var resolution = false
                var noResolution = false
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            version = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            iBinder = v0_2.N(parcel, header)
                        }
                        '\u0003' -> {
                            connectionResult = v0_2.i(parcel, header, ConnectionResult.CREATOR) as ConnectionResult?
                        }
                        '\u0004' -> {
                            resolution = v0_2.M(parcel, header)
                        }
                        '\u0005' -> {
                            noResolution = v0_2.M(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return ServiceCallback(version, iBinder, connectionResult, resolution, noResolution)
                
            }
            21 -> {
                // ScopeRequest reads field 2 into size, which is passed as the second argument.
                // The scopes array from field 4 stays null when absent. Its cast to Array<Scope>?
                // is not checked element by element.
                val end = v0_2.d0(parcel)
                var version = 0
                var style = 0
                var scopes: Array<Scope>? = null
                var size = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            version = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            size = v0_2.O(parcel, header)
                        }
                        '\u0003' -> {
                            style = v0_2.O(parcel, header)
                        }
                        '\u0004' -> {
                            scopes =
                                v0_2.k(parcel, header, Scope.CREATOR) as kotlin.Array<Scope>?
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return ScopeRequest(version, size, style, scopes)
            }
            22 -> {
                // ChannelConfig holds ints at fields 1, 4 and 5 and booleans at 2 and 3. The
                // constructor keeps that field order.
                val end = v0_2.d0(parcel)
                var version = 0
                var enabled = false
                var verbose = false
                var batchSize = 0
                var interval = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            version = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            enabled = v0_2.M(parcel, header)
                        }
                        '\u0003' -> {
                            verbose = v0_2.M(parcel, header)
                        }
                        '\u0004' -> {
                            batchSize = v0_2.O(parcel, header)
                        }
                        '\u0005' -> {
                            interval = v0_2.O(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return ChannelConfig(version, enabled, verbose, batchSize, interval)
            }
            23 -> {
                // ConfigResponse reads a Bundle from field 1, an array of FeatureInfo from field
                // 2, an int from field 3 and a nested SettingsRequest from field 4. Its
                // constructor follows the same order.
                val end = v0_2.d0(parcel)
                
                var extras: Bundle? = null
                var features: Array<FeatureInfo>? = null
                var count = 0
                var settingsRequest: SettingsRequest? = null
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            extras = v0_2.f(parcel, header)
                        }
                        '\u0002' -> {
                            features = v0_2.k(parcel, header, FeatureInfo.CREATOR
                            ) as Array<FeatureInfo>?
                        }
                        '\u0003' -> {
                            count = v0_2.O(parcel, header)
                        }
                        '\u0004' -> {
                            settingsRequest = v0_2.i(parcel, header, SettingsRequest.CREATOR) as SettingsRequest?
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return ConfigResponse(extras, features, count, settingsRequest)
                
            }
            24 -> {
                // SettingsRequest nests a ChannelConfig at field 1. It also holds two int arrays,
                // at fields 4 and 6, which are decoded the same way.
                val end = v0_2.d0(parcel)
                
                var enabled = false
                var verbose = false
                var channelConfig: ChannelConfig? = null
                var includedIds: IntArray? = null
                var limit = 0
                var excludedIds: IntArray? = null
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            channelConfig = v0_2.i(parcel, header, ChannelConfig.CREATOR) as ChannelConfig?
                        }
                        '\u0002' -> {
                            enabled = v0_2.M(parcel, header)
                        }
                        '\u0003' -> {
                            verbose = v0_2.M(parcel, header)
                        }
                        '\u0004' -> {
                            // Length-prefixed int array; a zero length means null
                            val size = v0_2.Q(parcel, header)
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                includedIds = null
                            } else {
                                includedIds = parcel.createIntArray()
                                parcel.setDataPosition(start + size)
                            }
                        }
                        '\u0005' -> {
                            limit = v0_2.O(parcel, header)
                        }
                        '\u0006' -> {
                            // Field 6 uses the same length-then-jump steps as field 4. With size 0
                            // the array stays null, and nothing beyond the length is read.
                            val size = v0_2.Q(parcel, header)
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                excludedIds = null
                            } else {
                                excludedIds = parcel.createIntArray()
                                parcel.setDataPosition(start + size)
                            }
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return SettingsRequest(channelConfig, enabled, verbose, includedIds, limit, excludedIds)
                
            }
            25 -> {
                // ClientSettings is the only type here with defaults taken from elsewhere. A
                // missing scopes, extras or feature field keeps the value set below, not null.
                val end = v0_2.d0(parcel)
                var version = 0
                var serviceId = 0
                var clientVersion = 0
                var packageName: String? = null
                var iBinder: IBinder? = null
                var scopes: Array<Scope>? = ClientSettings.DEFAULT_SCOPES
                // An absent field 7 leaves a new empty Bundle. A present field replaces it with
                // whatever v0_2.f returns.
                var extras: Bundle? = Bundle()
                var defaultFeatures: Array<FeatureInfo>? = ClientSettings.DEFAULT_FEATURES
                // apiFeatures is set from the default array but is a separate variable. Reading
                // field 10 later reassigns only defaultFeatures, so apiFeatures changes only
                // through field 11.
                var apiFeatures: Array<FeatureInfo>? = defaultFeatures
                var requestsInfo = false
                var apiVersion = 0
                var usesAttribution = false
                var attributionTag: String? = null
                var account: Account? = null
                
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            version = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            serviceId = v0_2.O(parcel, header)
                        }
                        '\u0003' -> {
                            clientVersion = v0_2.O(parcel, header)
                        }
                        '\u0004' -> {
                            packageName = v0_2.j(parcel, header)
                        }
                        '\u0005' -> {
                            iBinder = v0_2.N(parcel, header)
                        }
                        '\u0006' -> {
                            scopes = v0_2.k(parcel, header, Scope.CREATOR) as kotlin.Array<Scope>?
                        }
                        '\u0007' -> {
                            extras = v0_2.f(parcel, header)
                        }
                        '\b' -> {
                            account = v0_2.i(parcel, header, Account.CREATOR) as Account?
                        }
                        '\n' -> {
                            // There is no branch for field 9, so a header with that id goes to
                            // v0_2.W. writeToParcel below also skips 9 and writes 10 right after
                            // 8.
                            defaultFeatures = v0_2.k(parcel, header, FeatureInfo.CREATOR
                            ) as Array<FeatureInfo>?
                        }
                        '\u000b' -> {
                            apiFeatures = v0_2.k(parcel, header, FeatureInfo.CREATOR
                            ) as Array<FeatureInfo>?
                        }
                        '\u000c' -> {
                            requestsInfo = v0_2.M(parcel, header)
                        }
                        '\r' -> {
                            apiVersion = v0_2.O(parcel, header)
                        }
                        '\u000e' -> {
                            usesAttribution = v0_2.M(parcel, header)
                        }
                        '\u000f' -> {
                            attributionTag = v0_2.j(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                
                // The argument order here matches the field ids 1 to 8 and 10 to 15, and
                // writeToParcel emits them in the same order.
                return ClientSettings(
                    version,
                    serviceId,
                    clientVersion,
                    packageName,
                    iBinder,
                    scopes,
                    extras,
                    account,
                    defaultFeatures,
                    apiFeatures,
                    requestsInfo,
                    apiVersion,
                    usesAttribution,
                    attributionTag
                )
            }
            26 -> {
                // ConnectionResult reads version from field 1, status code from 2, PendingIntent
                // from 3 and message from 4. The constructor takes them in that same order.
                val end = v0_2.d0(parcel)
                var statusCode = 0
                var message: String? = null
                var pendingIntent: PendingIntent? = null
                var version = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            version = v0_2.O(parcel, header)
                        }
                        '\u0002' -> {
                            statusCode = v0_2.O(parcel, header)
                        }
                        '\u0003' -> {
                            pendingIntent =
                                v0_2.i(parcel, header, PendingIntent.CREATOR
                                ) as PendingIntent?
                        }
                        '\u0004' -> {
                            message = v0_2.j(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return ConnectionResult(version, statusCode, pendingIntent, message)
            }
            27 -> {
                // FeatureInfo's version starts at -1, so an absent field 3 leaves -1. The fields
                // arrive as name (1), code (2) and version (3), but the constructor takes code,
                // version, name.
                val end = v0_2.d0(parcel)
                var version: Long = -1
                var name: String? = null
                var code = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            name = v0_2.j(parcel, header)
                        }
                        '\u0002' -> {
                            code = v0_2.O(parcel, header)
                        }
                        '\u0003' -> {
                            version = v0_2.P(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return FeatureInfo(code, version, name)
            }
            28 -> {
                // AuthOptions reads field ids 1 to 5 in the same order as its constructor
                // arguments. The binder at field 4 is read through v0_2.N.
                val end = v0_2.d0(parcel)
                var name: String? = null
                var iBinder: IBinder? = null
                var enabled = false
                var strict = false
                var verified = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            name = v0_2.j(parcel, header)
                        }
                        '\u0002' -> {
                            enabled = v0_2.M(parcel, header)
                        }
                        '\u0003' -> {
                            strict = v0_2.M(parcel, header)
                        }
                        '\u0004' -> {
                            iBinder = v0_2.N(parcel, header)
                        }
                        '\u0005' -> {
                            verified = v0_2.M(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return AuthOptions(name, enabled, strict, iBinder, verified)
            }
            else -> {
                // Any creatorType other than 0 to 28 lands here and decodes ErrorInfo. Fields
                // arrive as allowed (1), message (2), statusCode (3) and code (4). The constructor
                // takes statusCode, code, message, allowed.
                val end = v0_2.d0(parcel)
                var message: String? = null
                var allowed = false
                var statusCode = 0
                var code = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> {
                            allowed = v0_2.M(parcel, header)
                        }
                        '\u0002' -> {
                            message = v0_2.j(parcel, header)
                        }
                        '\u0003' -> {
                            statusCode = v0_2.O(parcel, header)
                        }
                        '\u0004' -> {
                            code = v0_2.O(parcel, header)
                        }
                        else -> {
                            v0_2.W(parcel, header)
                        }
                    }
                }
                v0_2.p(parcel, end)
                return ErrorInfo(statusCode, code, message, allowed)
            }
        }
    }

    /**
     * Each branch builds a typed array of nulls whose element type matches what the same
     * creatorType decodes. JVM arrays are covariant, so the cast to Array<Any?> succeeds, but
     * storing an object of another type into the result throws ArrayStoreException. A negative
     * size throws NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?>
    {
        return when(creatorType){
            0 -> arrayOfNulls<ThreadUI>(size)
            1 -> arrayOfNulls<LocalFile>(size)
            2 -> arrayOfNulls<DocumentsFileUI>(size)
            3 -> arrayOfNulls<DocumentsFolderUI>(size)
            4 -> arrayOfNulls<FileMetadata>(size)
            5 -> arrayOfNulls<MenuResponse>(size)
            6 -> arrayOfNulls<FormV2>(size)
            7 -> arrayOfNulls<ProfileInfo>(size)
            8 -> arrayOfNulls<NewsArticleResponse>(size)
            9 -> arrayOfNulls<ParcelFields>(size)
            10 -> arrayOfNulls<ParcelRecord>(size)
            11 -> arrayOfNulls<ParcelEntry>(size)
            12 -> arrayOfNulls<GoogleSignInAccount>(size)
            13 -> arrayOfNulls<IntentHolder>(size)
            14 -> arrayOfNulls<BinderHolder>(size)
            15 -> arrayOfNulls<Scope>(size)
            16 -> arrayOfNulls<Status>(size)
            17 -> arrayOfNulls<ModuleList>(size)
            18 -> arrayOfNulls<ModuleInfo>(size)
            19 -> arrayOfNulls<AccountRequest>(size)
            20 -> arrayOfNulls<ServiceCallback>(size)
            21 -> arrayOfNulls<ScopeRequest>(size)
            22 -> arrayOfNulls<ChannelConfig>(size)
            23 -> arrayOfNulls<ConfigResponse>(size)
            24 -> arrayOfNulls<SettingsRequest>(size)
            25 -> arrayOfNulls<ClientSettings>(size)
            26 -> arrayOfNulls<ConnectionResult>(size)
            27 -> arrayOfNulls<FeatureInfo>(size)
            28 -> arrayOfNulls<AuthOptions>(size)
            else -> arrayOfNulls<ErrorInfo>(size)
        } as Array<Any?>
    }

    /**
     * The companion holds the writing side for ClientSettings only. Every other type here is only
     * read.
     */
    companion object {
        @JvmStatic
        fun writeToParcel(clientSettings: ClientSettings, parcel: Parcel, flags: Int) {

            // The value returned by e_2.i0 is kept and handed to e_2.k0 as the last call, so every
            // field write must happen between the two.
            val start = e_2.i0(parcel, 20293)

            // The ids here must equal the ids the type 25 branch switches on: version 1, serviceId
            // 2 and clientVersion 3. A mismatch would put values into the wrong variables on the
            // reading side.
            e_2.Z(parcel, 1, clientSettings.version)

            e_2.Z(parcel, 2, clientSettings.serviceId)

            e_2.Z(parcel, 3, clientSettings.clientVersion)

            e_2.c0(parcel, 4, clientSettings.packageName)

            // clientSettings.binder goes under id 5, which the reader assigns to its iBinder
            // variable through v0_2.N.
            e_2.Y(parcel, 5, clientSettings.binder)

            // The scopes and both feature arrays pass flags through. Ids 10 and 11 keep
            // defaultFeatures and apiFeatures apart, so swapping them would swap the two arrays
            // after a round trip.
            e_2.d0(parcel, 6, clientSettings.scopes, flags)

            e_2.X(parcel, 7, clientSettings.extras)

            e_2.b0(parcel, 8, clientSettings.account, flags)

            e_2.d0(parcel, 10, clientSettings.defaultFeatures, flags)

            e_2.d0(parcel, 11, clientSettings.apiFeatures, flags)

            // Ids 12 and 14 are read back as requestsInfo and usesAttribution. Id 13, between
            // them, is apiVersion.
            e_2.W(parcel, 12, clientSettings.requestsInfo)

            e_2.Z(parcel, 13, clientSettings.apiVersion)

            e_2.W(parcel, 14, clientSettings.usesAttribution)

            // attributionTag goes under id 15, the highest id the reader handles. A new field
            // needs a matching id on both sides.
            e_2.c0(parcel, 15, clientSettings.attributionTag)

            // Closes the block opened by e_2.i0 using the saved start value. No field may be
            // written after this call.
            e_2.k0(parcel, start)
        }
    }
}
