package presenter

/** The preview screen's documents helper, one per screen. */
class DocumentsHelper
