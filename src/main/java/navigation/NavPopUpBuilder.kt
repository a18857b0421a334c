package navigation

/** Navigation's popUpTo options, under the name the code gives them. */
typealias NavPopUpBuilder = androidx.navigation.PopUpToBuilder
