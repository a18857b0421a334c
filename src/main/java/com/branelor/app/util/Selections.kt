package com.branelor.app.util

/** Exactly one entry: the ward and class pickers choose it without asking. */
fun List<*>.isSingular(): Boolean = size == 1

/** A class id the user chose before (from a notification), as opposed to none. */
fun String?.isUserSelection(): Boolean = !isNullOrEmpty()
