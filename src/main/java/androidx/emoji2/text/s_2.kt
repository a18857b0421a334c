package androidx.emoji2.text

/** The thread's message box under the name ClickHandler case 13 gives it: its field `C`, attachment views `D`, `E` and send callback `F`. */
typealias s_2 = com.branelor.chat.ui.sender_box.SenderCenterBox
