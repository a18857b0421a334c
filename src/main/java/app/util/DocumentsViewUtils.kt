package app.util

import android.view.View
import androidx.annotation.StringRes
import com.branelor.materials.documents.ui.models.DocumentFolder

/** A folder path that holds only the root (or nothing): no folder below the root is open. */
fun List<DocumentFolder>.isRootPath(): Boolean = size <= 1

/** isShowIcon marks the message as an error. */
fun View.showStatusSnackbarResDefault(@StringRes message: Int, isShowIcon: Boolean = false) = showStatusSnackbarRes(message, isShowIcon)
