/*
 * Packs many unrelated one-argument callbacks into a single Function1: the constructor fixes a
 * branch number and one captured object, and each invoke casts the argument to the type that
 * branch expects, casts the captured object to the receiver that branch needs, then runs that
 * branch's body. Branches that act only for effect return Unit, while branches 15 to 18 and 20 to
 * 28 return what their body computes. A mismatched branch, captured object or argument is not
 * caught at construction and fails with ClassCastException at the first cast that runs. Instances
 * share no state beyond their two constructor values.
 */
package app.callbacks

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.branelor.classwork.ui.ClassworkListViewModel
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.media.settings.ui.NotificationsViewModel
import com.branelor.media.staff.ui.details.StaffDetailBottomSheet
import com.branelor.riodell.R
import com.branelor.rooms.class_info.ui.ClassInfoFragment
import com.branelor.rooms.streams.ui.StreamsViewModel
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import app.navigation.FeedFilter
import app.util.resolveThemeColor
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * branch picks the body that runs; captured is either the object that body acts on or, for some
 * branches, a plain value such as a FileFilter, a target File or a list.
 */
class MultiLambda(val branch: Int, val captured: Any?) : Function1<Any?, Any?> {
    /**
     * Dispatches on branch; any number not matched by an explicit case, including negatives and
     * anything above 28, runs the final else body.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.branch) {
            0 -> {
                // Acts only on non-null updates for the currently selected class whose type is
                // CLASSWORK; the selected class content must be a UserSession or the cast throws.
                val doInvoke: (updates.ClassUpdate?) -> Unit = {
                    if (it != null) {
                        captured as ClassworkListViewModel
                        val selectedClass =
                            captured.classesRepository.selectedClass.value.content as sessions.UserSession
                        if (it.classId == selectedClass.id && it.type == updates.UpdateType.CLASSWORK) {
                            captured.mutableBadgeCount.i(it)
                        }
                    }
                }
                doInvoke.invoke(p1 as updates.ClassUpdate?)

                Unit
            }
            1,
            2 -> {
                // Branches 1 and 2 share one lambda and split again on branch inside it; the
                // argument is the picked date in epoch milliseconds.
                val doInvoke: (Long?) -> Unit = {
                    when (branch) {
                        1 -> {
                            captured as app.forms.ui.DatePickerViewHolder
                            val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                            // Both formatters use UTC, so the shown date and the stored answer
                            // always name the same calendar day, e.g. 86399999 gives Jan 1, 1970
                            // for display and 1970-01-01 for the answer on any device zone.
                            formatter.timeZone = TimeZone.getTimeZone("UTC")
                            val formattedDate = formatter.format(it)

                            // Clears an earlier validation error and its container highlight once
                            // a date arrives; branch 2 has no such block and only clears the input
                            // layout error.
                            if (captured.binding.errorText.visibility == View.VISIBLE) {
                                captured.binding.errorText.visibility = View.GONE
                                captured.binding.questionContainer.background = null
                            }

                            captured.binding.dateInputLayout.error = null
                            captured.binding.dateInput.setText(formattedDate)

                            val question = captured.binding.question as formmodels.DateTimeQuestion
                            // Locale.US keeps the stored answer in ASCII digits with a fixed
                            // yyyy-MM-dd shape whatever the device locale.
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                                timeZone = TimeZone.getTimeZone("UTC")
                            }
                            val formattedApiDate = sdf.format(it)
                            question.answer = formattedApiDate
                        }

                        else -> {
                            // Reached only for branch 2, since the outer case admits only 1 and 2.
                            captured as forms.DateFieldViewHolder
                            val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                            formatter.timeZone = TimeZone.getTimeZone("UTC")
                            val formattedDate = formatter.format(it)

                            captured.binding.dateInputLayout.error = null
                            captured.binding.dateInput.setText(formattedDate)

                            val question = captured.binding.question as formmodels.DateTimeQuestion
                            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                                timeZone = TimeZone.getTimeZone("UTC")
                            }
                            val formattedApiDate = sdf.format(it)
                            question.answer = formattedApiDate
                        }
                    }
                }
                doInvoke.invoke(p1 as Long?)
                Unit
            }

            3,
            4 -> {
                // The argument is the tapped choice; its isSelected flag is flipped in both
                // branches.
                val doInvoke: (formmodels.Choice) -> Unit = {
                    when (branch) {
                        3 -> {
                            captured as app.forms.ui.MultiChoiceViewHolder
                            // Flipping the flag and updating selectedOptions together keeps the
                            // list matching the set flags, provided the two agreed before the tap.
                            it.isSelected = !it.isSelected // Toggle selection state

                            // Update the selected options list
                            if (it !in captured.selectedOptions) {
                                captured.selectedOptions.add(it)
                            } else {
                                captured.selectedOptions.remove(it)
                            }

                            // Shows the count, e.g. two selected choices format items_selected
                            // with 2; with an empty list takeIf yields null and orEmpty blanks the
                            // text.
                            captured.binding.selectedCountText.text =
                                captured.binding.root.context.getString(
                                    R.string.items_selected,
                                    captured.selectedOptions.size
                                )
                                    .takeIf { captured.selectedOptions.isNotEmpty() }.orEmpty()

                            // Unlike branch 4, the error is cleared only while at least one option
                            // stays selected, so deselecting the last option leaves a shown error
                            // visible.
                            if (captured.binding.errorText.visibility == View.VISIBLE && captured.selectedOptions.size > 0) {
                                captured.binding.errorText.visibility = View.GONE
                                captured.binding.questionContainer.background = null
                            }
                        }

                        else -> {
                            // Clears any shown error on every tap, then flips the flag; no list of
                            // selections is kept here.
                            captured as app.forms.ui.OptionQuestionViewHolder
                            if (captured.binding.errorText.visibility == View.VISIBLE) {
                                captured.binding.errorText.visibility = View.GONE
                                captured.binding.questionContainer.background = null
                            }

                            it.isSelected = !it.isSelected
                        }
                    }
                }
                doInvoke.invoke(p1 as formmodels.Choice)
                Unit
            }

            5 -> {
                // Navigates to the article screen built from the tapped news item.
                val doInvoke: (NewsUI) -> Unit = {
                    captured as news.NewsRouter
                    captured.navigator.navigate(news.NewsArticleDirections(it))
                }
                doInvoke.invoke(p1 as NewsUI)
                Unit
            }

            6 -> {
                // Opens the gallery only when the article has gallery images; otherwise the click
                // does nothing.
                val doInvoke: (View) -> Unit = {
                    captured as NewsDetailsDialogFragment
                    if (!captured.newsArticle.gallery_images.isNullOrEmpty()) { // verify if list isn't empty
                        // indexOf returns -1 when the cover image is not in imagesToGallery, and
                        // that -1 is passed to the gallery directions unchanged.
                        val position = captured.imagesToGallery.indexOf(captured.newsArticle.cover_image)

                        androidx.navigation.fragment.NavHostFragment.findNavController(captured).navigate(
                            directions.GalleryDirections(
                                R.id.action_newsDetailsFragment_to_Gallery,
                                captured.imagesToGallery,
                                position
                            )
                        )
                    }
                }
                doInvoke.invoke(p1 as View)
                Unit
            }

            7 -> {
                // Passes the device id onward, or null when no device record is given.
                val doInvoke: (notificationdevice.DeviceRecord?) -> Unit = {
                    captured as NotificationsViewModel
                    captured.schoolMediator.i(it?.id)
                }
                doInvoke.invoke(p1 as notificationdevice.DeviceRecord?)
                Unit
            }

            8 -> {
                // A null intent is ignored; otherwise the intent is launched or routed according
                // to its action.
                val doInvoke: (Intent?) -> Unit = {
                    it?.let {
                        captured as StaffDetailBottomSheet
                        if (it.action == Intent.ACTION_CALL) {
                            // The call starts unless the check returns PERMISSION_DENIED; on
                            // denial CALL_PHONE is requested with request code 154, and the
                            // contactIntent.i(null) call that the other paths make is skipped.
                            if (androidx.core.content.ContextCompat.checkSelfPermission(
                                    captured.requireContext(),
                                    Manifest.permission.CALL_PHONE
                                ) != PackageManager.PERMISSION_DENIED
                            ) {
                                captured.startActivity(it)
                                captured.viewModel.contactIntent.i(null)
                            } else {
                                captured.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 154)
                            }
                        } else {
                            when (it.action) {
                                Intent.ACTION_VIEW -> {
                                    // ACTION_VIEW intents open the in-app webview destination with
                                    // the url extra, empty when missing, and an empty title
                                    // instead of leaving the app.
                                    androidx.navigation.fragment.NavHostFragment.findNavController(captured).navigate(
                                        R.id.webview_fragment_nav_graph,
                                        androidx.core.os.bundleOf("url" to it.getStringExtra("url").orEmpty(), "title" to ""),
                                        null,
                                        null
                                    )
                                }

                                else -> {
                                    captured.startActivity(it)
                                }
                            }

                            captured.viewModel.contactIntent.i(null)
                        }
                    }
                }
                doInvoke.invoke(p1 as Intent?)
                Unit
            }

            9 -> {
                // Branches 9 to 11 differ only in the holder type; each forwards the Boolean to
                // its binding's setEvent.
                val doInvoke: (Boolean) -> Unit = {
                    captured as rooms.assessments.choices.DropdownChoiceViewHolder
                    captured.binding.setEvent(it)
                }
                doInvoke.invoke(p1 as Boolean)
                Unit
            }

            10 -> {
                val doInvoke: (Boolean) -> Unit = {
                    captured as rooms.assessments.choices.MultiChoiceViewHolder
                    captured.binding.setEvent(it)
                }
                doInvoke.invoke(p1 as Boolean)
                Unit
            }

            11 -> {
                val doInvoke: (Boolean) -> Unit = {
                    captured as rooms.assessments.choices.SingleChoiceViewHolder
                    captured.binding.setEvent(it)
                }
                doInvoke.invoke(p1 as Boolean)
                Unit
            }

            12 -> {
                // Passes the list to the adapter's s unchanged; element types are not checked
                // here.
                val doInvoke: (List<Any?>) -> Unit = {
                    captured as ClassInfoFragment
                    captured.adapter.s(it)
                }
                doInvoke.invoke(p1 as List<Any?>)
                Unit
            }

            13 -> {
                // Same filtering as branch 0, but for STREAM updates on the selected class.
                val doInvoke: (updates.ClassUpdate?) -> Unit = {
                    if (it != null) {
                        captured as StreamsViewModel
                        val selectedClass =
                            captured.classesRepository.selectedClass.value.content as sessions.UserSession

                        if (it.classId == selectedClass.id && it.type == updates.UpdateType.STREAM) {
                            captured.mutableBadgeCount.i(it)
                        }
                    }
                }
                doInvoke.invoke(p1 as updates.ClassUpdate?)
                Unit
            }

            14 -> {
                // Reports a confirmed selection to every listener: the single-selection callback
                // or the empty callback, then the full list, then the initial and final selections
                // as a pair.
                val doInvoke: (List<*>) -> Unit = {
                    captured as SelectionBottomSheetDialog
                    if (it.isNotEmpty()) {
                        // The last element wins for single selection, e.g. [A, B] reports B;
                        // onEmptySelection is nullable and is simply skipped when unset.
                        captured.onSingleSelection.invoke(it.last() as FeedFilter)
                    } else {
                        captured.onEmptySelection?.invoke()
                    }

                    val allSelected = it.map { it as FeedFilter }

                    captured.onMultiSelection.invoke(allSelected)
                    captured.onSelectionChanged.invoke(
                        captured.initSelectedItems
                            .toList()
                            .map { it as FeedFilter },
                        allSelected
                    )


                    if (captured.viewModel.savesOnDone.value) {
                        // When savesOnDone is set the done button is disabled and shows a spinner
                        // with the saving text, so it cannot be tapped again while saving;
                        // otherwise k0 runs instead.
                        captured.doneBinding.doneButton.apply {
                            isClickable = false
                            isEnabled = false
                            val indicatorColor = captured.requireContext().resolveThemeColor(R.attr.colorPrimary)
                            // The spinner takes its size from the ExtraSmall Material 3 style and
                            // its colour from the theme's colorPrimary, set through
                            // indicatorColors below.
                            val spec = com.google.android.material.progressindicator.CircularProgressIndicatorSpec(
                                context,
                                null,
                                0,
                                R.style.Widget_Material3_CircularProgressIndicator_ExtraSmall
                            )
                            spec.indicatorColors = intArrayOf(indicatorColor)
                            icon = com.google.android.material.progressindicator.IndeterminateDrawable.createCircularDrawable(context, spec)
                            text = captured.requireContext().getString(R.string.saving)
                        }
                    } else {
                        captured.k0()
                    }
                    Unit
                }
                doInvoke.invoke(p1 as List<*>)
                Unit
            }

            15 -> {
                // Returns the string unchanged unless its text before the first colon is in
                // blockedPrefixes, then null; e.g. "abc:x" checks "abc", while a string with no
                // colon or a leading colon checks null.
                val doInvoke: (String) -> String? = {
                    captured as prefixes.PrefixFilter
                    val separatorIndex = it.indexOf(':')
                    val templateType =
                        if (separatorIndex > 0) it.substring(0, separatorIndex) else null
                    if (templateType !in prefixes.PrefixFilter.blockedPrefixes) it else null
                }
                doInvoke.invoke(p1 as String)
            }

            16 -> {
                // Lists the directory's children through the captured FileFilter; listFiles
                // returns null when the File is not a directory or cannot be read.
                val doInvoke: (java.io.File) -> Array<out java.io.File>? =
                    { it.listFiles(captured as java.io.FileFilter) }
                doInvoke.invoke(p1 as java.io.File)
            }

            17 -> {
                // Renames the argument to the captured File and returns renameTo's result, which
                // is false on failure rather than an exception.
                val doInvoke: (java.io.File) -> Boolean = { it.renameTo(captured as java.io.File) }
                doInvoke.invoke(p1 as java.io.File)
            }

            18 -> {
                // Renders one element of a collection's text, writing "(this Collection)" when the
                // element is the collection itself, which stops endless recursion; a null element
                // becomes "null".
                val doInvoke: (Any?) -> Any? =
                    { if (it === captured as AbstractCollection<*>) "(this Collection)" else it.toString() }
                doInvoke.invoke(p1 as Any?)
            }

            19 -> {
                // Appends each string to the captured ArrayList; this branch returns Unit.
                val doInvoke: (String) -> Unit = { (captured as ArrayList<String>).add(it) }
                doInvoke.invoke(p1 as String)
            }

            20 -> {
                // Ignores captured; true only for a DECLARATION whose descriptor, passed through
                // pq.f_2.g, is a key in np.d_2.j, and false for every other kind.
                val doInvoke: (
                    op.d_2
                ) -> Boolean = {
                    when (it.f()) {
                        op.c_2.DECLARATION -> {
                            val classDescriptor = it.j_3() as op.g_2
                            np.d_2.j.containsKey(pq.f_2.g(classDescriptor))
                        }

                        else -> false
                    }

                }

                doInvoke.invoke(p1 as op.d_2)
            }

            21 -> {
                // Calls h on the argument's i() result with captured.v() and returns what h
                // produces.
                val doInvoke: (op.c0_2) -> dr.h0_2 =
                    { it.i().h((captured as lp.k_2).v()) }

                doInvoke.invoke(p1 as op.c0_2)
            }

            22 -> {
                // Rejects synthetic methods; when captured.i() is true it also rejects the
                // no-argument values and valueOf(String), e.g. valueOf(String) is then dropped but
                // valueOf(int) is kept.
                val doInvoke: (Method) -> Boolean = {
                    !it.isSynthetic && !((captured as up.p_2).i() && (
                            it.name == "values" && it.parameterTypes.isEmpty() ||
                                    it.name == "valueOf" && it.parameterTypes contentEquals arrayOf(
                                String::class.java
                            )
                            ))
                }
                doInvoke.invoke(p1 as Method)
            }

            23 -> {
                // Ignores the argument; the result depends only on whether captured, passed
                // through ph.u0_2.y, is a key in wp.p0_2.j.
                val doInvoke: (op.d_2) -> Boolean = {
                    wp.p0_2.j.containsKey(ph.u0_2.y(captured as rp.s0_2))
                }
                doInvoke.invoke(p1 as op.d_2)
            }

            24 -> {
                // Keeps entries of captured.b whose key equals the argument or, when it.d() is
                // false, equals it.e(); returns the value whose os.a_2.n0(key, it).b() string is
                // shortest, the first such entry on ties, or null when none match.
                val doInvoke: (mq.c_2) -> Any? = {
                    captured as wp.h0_2
                    captured.b.filterKeys { key -> it == key || !it.d() && it.e() == key }
                        .entries.minByOrNull { (key, _) ->
                            os.a_2.n0(key, it).b().length
                        }?.value
                }
                doInvoke.invoke(p1 as mq.c_2)
            }

            25 -> {
                // Delegates to xp.c_2.b with captured.B, the argument and captured.D, and returns
                // that result.
                val doInvoke: (dq.a_2) -> Any? = {
                    captured as zp.c_2
                    xp.c_2.b(
                        captured.B,
                        it,
                        captured.D
                    )
                }
                doInvoke.invoke(p1 as dq.a_2)
            }

            26 -> {
                // An argument missing from captured.E yields null; otherwise the built value gets
                // position captured.D + index, e.g. D of 2 and index 3 give 5.
                val doInvoke: (up.d0_2) -> Any? = {
                    captured as zp.e_2
                    val index = captured.E[it] as Int?

                    if (index == null) null else {
                        val c1 = m1.y_2(
                            captured.B.C, captured, captured.B.E
                        )
                        val c2 = ei.d1_2.l(
                            c1,
                            captured.C.annotations
                        )
                        aq.i0_2(
                            c2,
                            it,
                            captured.D + index,
                            captured.C
                        )
                    }
                }

                doInvoke.invoke(p1 as up.d0_2)
            }

            27 -> {
                // Accepts a member only when captured.b accepts it and it is not an interface
                // member redeclaring equals, hashCode or toString; a member of a class is never
                // excluded by that second test.
                val doInvoke: (up.y_2) -> Boolean = {
                    captured as aq.a_2
                    if (captured.b.invoke(it) as Boolean) {
                        val declaringClass = (it.a() as Method).declaringClass
                        // Interface members that only redeclare java.lang.Object methods
                        val isObjectMethod = if (!declaringClass.isInterface) false else when (it.b().b()) {
                            "equals" -> {
                                // equals counts as redeclared only when its first parameter's
                                // classifier is named java.lang.Object; any other type or no
                                // parameters keeps the member, and hashCode or toString with
                                // parameters are kept too.
                                val parameterType = it.h().firstOrNull()?.a as? dq.i_2
                                val classifier = (parameterType as up.r_2?)?.b
                                classifier is dq.g_2 && (classifier as up.p_2).b()?.b() == "java.lang.Object"
                            }

                            "hashCode" -> it.h().isEmpty()
                            "toString" -> it.h().isEmpty()
                            else -> false
                        }
                        !isObjectMethod
                    } else {
                        false
                    }
                }

                doInvoke.invoke(p1 as up.y_2)
            }

            28 -> {
                // Ignores the argument and builds the result from captured fields alone, passing
                // whether K is non-null as a flag.
                val doInvoke: (er.j_2) -> Any? = {
                    captured as aq.i_2
                    aq.o_2(
                        captured.L,
                        captured,
                        captured.J,
                        captured.K != null,
                        captured.S
                    )
                }

                doInvoke.invoke(p1 as er.j_2)
            }

            else -> {
                // Any unmatched branch number lands here; the argument's b is called with the
                // string "Spliterator" passed through e8.a0_2.s0 and eq.j_2.b for both remaining
                // parameters.
                val doInvoke: (eq.r_2) -> Unit = {
                    it.b(
                        e8.a0_2.s0("Spliterator"),
                        eq.j_2.b,
                        eq.j_2.b
                    )
                }
                doInvoke.invoke(p1 as eq.r_2)
                Unit
            }
        }
    }
}
