package core

import documents.ui.DocumentIcons

/** The kinds of documents, as their rows' icons tell them apart; [resolver] finds a file's kind by its extension. */
enum class FileType {
    MICROSOFT_DOCUMENT, MICROSOFT_SPREADSHEET, PDF, WORD, EXCEL, POWERPOINT, IMAGE, AUDIO, VIDEO, CANVAS, LINK, WEB, TEXT;

    /** A lowercase extension's kind: Word, Excel and PowerPoint files, PDFs, images, sounds, videos, links; other text and Office files; anything else is a web page. */
    class Resolver {
        fun fromExtension(extension: String): FileType = when (extension) {
            in DocumentIcons.docExtensions -> WORD
            in DocumentIcons.spreadsheetExtensions -> EXCEL
            in DocumentIcons.presentationExtensions -> POWERPOINT
            "pdf" -> PDF
            in DocumentIcons.imageExtensions -> IMAGE
            in DocumentIcons.audioExtensions -> AUDIO
            in DocumentIcons.videoExtensions -> VIDEO
            in DocumentIcons.linkExtensions -> LINK
            "rtf", "odt" -> MICROSOFT_DOCUMENT
            "csv", "ods" -> MICROSOFT_SPREADSHEET
            "canvas" -> CANVAS
            "txt" -> TEXT
            else -> WEB
        }
    }

    companion object {
        @JvmField val resolver = Resolver()
    }
}
