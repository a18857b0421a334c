/*
 * Downloads one file through the system DownloadManager while showing a dialog, and closes the
 * dialog when that download finishes. The file comes from the navigation arguments. onViewCreated
 * registers a completion receiver, builds the request and enqueues it, and the receiver pops the
 * back stack when the completed id matches downloadId. downloadId is saved and restored across
 * recreation, so the same download is tracked instead of being enqueued again. Back presses and
 * outside taps cannot cancel the dialog, so only the cancel button or a finished download closes
 * it.
 */
package com.branelor.materials.documents.ui

import documents.ui.DownloadFileDialogArgs

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import documentsbinding.DocumentsDownloadDialogFragmentBinding

class DownloadFileDialog : DialogFragment() {

    private val navArgs by navArgs<DownloadFileDialogArgs>()
    /**
     * -1 means nothing has been enqueued yet; the value survives recreation through
     * onSaveInstanceState.
     */
    private var downloadId = -1L

    /** The download enqueued, which ClickHandler case 24 removes before it closes the dialog. */
    val documentId get() = downloadId

    private lateinit var binding: DocumentsDownloadDialogFragmentBinding
    lateinit var downloadManager: DownloadManager
    private lateinit var onDownloadComplete: BroadcastReceiver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DocumentsDownloadDialogFragmentBinding.inflate(inflater)
        binding.file = navArgs.file
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        requireActivity().unregisterReceiver(onDownloadComplete)
    }

    /**
     * Sets the window to full width each time the dialog starts, with the height following the
     * content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val file = navArgs.file
        // Restores the id first so the enqueue check further down sees a download started before
        // recreation.
        savedInstanceState?.let { downloadId = it.getLong("downloadId", -1L) }
        binding.cancelButton.setOnClickListener {
            findNavController().popBackStack()
        }
        downloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        onDownloadComplete = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Completions of other downloads also arrive here, and only the matching id closes
                // the dialog.
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                if (id == downloadId) findNavController().popBackStack()
            }
        }
        requireContext().registerReceiver(
            onDownloadComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
        )
        // Only spaces in the URL are encoded; for example, a/My File.pdf becomes a/My%20File.pdf.
        // The same name.extension string, such as report plus pdf giving report.pdf, serves as the
        // notification title and as the file name in the public Downloads directory.
        val request = DownloadManager.Request(
            Uri.parse(
                navArgs.file.url.replace(" ", "%20"),
            ),
        ).setAllowedOverRoaming(true).setVisibleInDownloadsUi(true).setTitle(
            "${file.fileName}.${file.fileExtension}",
        ).setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "${file.fileName}.${file.fileExtension}",
        )
        // Enqueues only when no id was restored, so a recreated dialog keeps following its first
        // download.
        if (downloadId == -1L) downloadId = downloadManager.enqueue(request)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("downloadId", downloadId)
    }

    /**
     * Cancelable is false, so back presses and outside taps do not dismiss the dialog. The window
     * gets a transparent background and full width, without a title.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        val window = dialog.window
        if (window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }
}
