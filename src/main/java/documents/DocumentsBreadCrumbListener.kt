package documents

import com.branelor.materials.documents.ui.DocumentsFragment

/** The documents screen as the folder path's crumbs are tapped for it: a crumb opens its folder. */
class DocumentsBreadCrumbListener(val fragment: DocumentsFragment)
