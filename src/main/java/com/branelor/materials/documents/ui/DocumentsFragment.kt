/*
 * Shows a folder-by-folder list of documents and ties the screen's views to
 * DocumentsListViewModel, reacting to its flows and LiveData. The view model owns the folder
 * stack, the current folder, the view state and the one-shot request flows. The fragment collects
 * them on the view lifecycle, so setupObservers rebuilds every collector each time the view is
 * created. Taps and sheet options pass through clickHandler into download, rename or delete calls,
 * and a rename first asks for a name in a dialog. initArguments must create the adapter before
 * bindViewModel attaches it, or reading the lateinit throws.
 */
package com.branelor.materials.documents.ui

import app.main.coroutines.ClickHandler
import adapter.DocumentsAdapter
import android.app.SearchManager
import android.content.Context
import android.view.MenuItem
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.util.DispatchersProvider
import app.util.NavigationViewModel
import com.branelor.core_ui.SharedMenuViewModel
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.branelor.riodell.R
import events.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import documentsbinding.DocumentsFragmentBinding
import download.DownloadFileManager
import actions.DocumentOption
import actions.OptionDelete
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import actions.OptionDownload
import actions.OptionRename
import documents.actions.DownloadAction
import documents.ui.DocumentsFragmentLambda
import documents.ui.SearchMenuListener
import app.chat.ToolbarMenuListener
import androidx.fragment.app.setFragmentResultListener
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DocumentsFragment : Hilt_DocumentsFragment<DocumentsFragmentBinding>() {

    /**
     * Scoped to this fragment, so it outlives view recreation; documentsListViewModel and
     * viewModel both return this same instance.
     */
    private val listViewModel by viewModels<DocumentsListViewModel>()
    val documentsListViewModel: DocumentsListViewModel get() = listViewModel
    /**
     * Activity-scoped delegate, so every fragment of the same activity shares this menu view
     * model; sharedMenuViewModel reads through it.
     */
    val sharedMenuViewModelDelegate = activityViewModels<SharedMenuViewModel>()
    private val sharedMenuViewModel by sharedMenuViewModelDelegate

    @Inject
    lateinit var mapper: DispatchersProvider

    @Inject
    lateinit var downloadFileManager: DownloadFileManager

    /**
     * Built once per fragment instance in initArguments and reused across view recreations;
     * onDestroyView only detaches it from the RecyclerView.
     */
    lateinit var adapter: DocumentsAdapter

    private lateinit var searchView: SearchView
    private lateinit var searchItem: MenuItem

    private var documentOptions: DocumentOptions? = null

    private val onOptionsSelected: (DocumentOptions) -> Unit = { documentOptions = it }

    /** The options picked in a document's sheet. */
    val clickHandler: (Any?) -> Unit = { option ->
        if (option is DocumentOption) selectedDocument = option.document
        when (option) {
            is OptionDownload -> DocumentsFragmentLambda(this, 1)(DownloadAction(option.document))
            is OptionRename -> listViewModel.showRename(option.document)
            is OptionDelete -> lifecycleScope.launch { listViewModel.deleteDocument(option.document) }
        }
    }

    val documentClickListener get() = clickHandler

    /**
     * Last folder id reported by selectedFolderIdState, with 0 meaning none yet. It lives on the
     * fragment rather than the view, so setupObservers can reopen that folder when the view is
     * recreated.
     */
    var pendingId: Long = 0L

    /** The document that the last list, sheet or preview action was about. */
    lateinit var selectedDocument: DocumentOptions

    /**
     * Clearing the adapter lets the RecyclerView release its views while the fragment keeps the
     * adapter. The download receiver is unregistered once and then nulled, because unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
        val activity = requireActivity()
        downloadFileManager.receiver?.let { activity.unregisterReceiver(it) }
        downloadFileManager.receiver = null
    }

    override fun getLayoutResId(): Int = R.layout.documents_fragment

    override val viewModel: DocumentsListViewModel get() = listViewModel

    override fun initArguments() {
        if (!::adapter.isInitialized) {
            // The isInitialized check keeps one adapter per fragment; tapping a folder row opens
            // that folder by its id through the view model.
            adapter = DocumentsAdapter(listViewModel) { folder: DocumentFolder ->
                listViewModel.openFolder(folder.folderId)
            }
        }
    }

    override fun setupObservers() {
        // Details opens only when a document is selected; with none, && short-circuits to false
        // and the menu click is left unhandled.
        binding.toolbar.menu.findItem(R.id.menu_view_details)
            .setOnMenuItemClickListener { listViewModel.selectedDocument.value != null && ToolbarMenuListener(this, 2).onMenuItemClick(it) }
        // Reopens the folder remembered from this fragment's previous view; for example, pendingId
        // 42 calls openFolder(42).
        if (pendingId != 0L) {
            lifecycleScope.launch {
                listViewModel.openFolder(pendingId)
            }
        }
        sharedMenuViewModel.recentSchoolYear.combine(
            listViewModel.hasFiles
        ) { recentSchoolYear, title ->
            title.ifEmpty { recentSchoolYear.toString() }
        }.stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Eagerly, "")
        // Each folder selection other than -1 is copied into pendingId so the next view can
        // restore it.
        listViewModel.selectedFolderIdState.observe(viewLifecycleOwner) {
            pendingId = it
        }
        binding.breadCrumbView.listener = documents.DocumentsBreadCrumbListener(this)
        // The folder path's crumbs follow the open folders (t_2 case 12).
        viewLifecycleOwner.lifecycleScope.launch { documents.ui.collectWhenStarted(this@DocumentsFragment) }
        viewLifecycleOwner.lifecycleScope.launch {
            listViewModel.clickActions.collect { DocumentsFragmentLambda(this@DocumentsFragment, 3)(it) }
        }
        // The preview screen reports its choice as a boolean under the request key: true means
        // delete and false means rename. Both go through clickHandler, so selectedDocument is
        // updated as it is for sheet taps. The document extra is required, and the !! throws if it
        // is absent.
        setFragmentResultListener(DocumentPreviewFragment.DOCUMENT_OPTION) { key, result ->
            val document = result.getParcelable<DocumentOptions>("document")!!
            clickHandler(if (result.getBoolean(key)) OptionDelete(document) else OptionRename(document))
        }
        // Each rename request opens a dialog prefilled with the current name. The rename runs in
        // the fragment's lifecycleScope rather than the view's, so a confirmed rename is not
        // cancelled if the view goes away first.
        viewLifecycleOwner.lifecycleScope.launch {
            listViewModel.renameRequests.collect { document ->
                val name = EditText(requireContext()).apply { setText(document.name) }
                AlertDialog.Builder(requireContext()).setTitle(R.string.document_option_rename).setView(name)
                    .setPositiveButton(R.string.document_option_rename) { _, _ ->
                        lifecycleScope.launch { listViewModel.renameDocument(document, name.text.toString()) }
                    }.setNegativeButton(android.R.string.cancel, null).show()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any change to the folder stack scrolls the list back to the top, and so does the
            // current value that arrives each time collection starts.
            listViewModel.folderStack.collect {
                binding.recyclerView.scrollToPosition(0)
            }
        }
        // The LiveData fires only when the folder differs from the previous one, and
        // notifyDataSetChanged then redraws the whole list.
        listViewModel.currentFolderState.observe(viewLifecycleOwner) {
            DocumentsFragmentLambda(this, 5)(it)
            adapter.notifyDataSetChanged()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            listViewModel.isRefreshing.collect {
                binding.swipeRefreshLayout.isRefreshing = it
            }
        }
        listViewModel.viewState.observe(
            viewLifecycleOwner,
            EventObserver {
                DocumentsFragmentLambda(this, 6)(it)
                // executePendingBindings applies the new state to the layout immediately instead
                // of waiting for the next frame.
                binding.executePendingBindings()
            },
        )
        // The search view is the action view of the toolbar's search item and takes its searchable
        // configuration from this activity's component.
        searchItem = binding.toolbar.menu.findItem(R.id.menu_search)
        searchView = searchItem.actionView as SearchView
        val searchManager =
            requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        // A query searches the open folder; clearing it opens the folder again.
        val onDebouncingQueryTextChange: (String) -> Unit = DocumentsFragmentLambda(this, 0)
        // Uses the fragment's lifecycle rather than the view's, so a running query job is
        // cancelled only when the fragment is destroyed or a newer query replaces it.
        val searchScope = lifecycle.coroutineScope
        var searchJob: Job? = null
        // Each text change cancels the previous query job so only the latest query is handled.
        searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // Returning false leaves submit to SearchView's default handling; queries are
                // acted on as the text changes.
                override fun onQueryTextSubmit(query: String?): Boolean = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    searchJob?.cancel()
                    searchJob = searchScope.launch {
                        onDebouncingQueryTextChange(newText.orEmpty())
                    }
                    return true
                }
            },
        )
        searchItem.setOnActionExpandListener(SearchMenuListener(this, 0))
    }

    override fun bindViewModel() {
        binding.apply {
            viewModel = listViewModel
            lifecycleOwner = this@DocumentsFragment.viewLifecycleOwner
            // A pull starts a forced reload. The layout's own spinner is reset here, while the
            // isRefreshing collector mirrors the view model's flag.
            swipeRefreshLayout.setOnRefreshListener {
                listViewModel.loadDocuments(forceRefresh = true)
                swipeRefreshLayout.isRefreshing = false
            }
            // Attaches the adapter only when the RecyclerView has none, since onDestroyView set it
            // to null.
            if (recyclerView.adapter !is DocumentsAdapter) recyclerView.adapter = adapter
        }
        // The callback is tied to the view lifecycle and always enabled, so every back press while
        // the view exists goes to navigateUp2 instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            listViewModel.navigateUp2()
        }
        // Tapping the empty state leaves this screen by popping the parent fragment manager's back
        // stack.
        binding.emptyView.setOnClickListener { parentFragmentManager.popBackStack() }
        binding.errorText.setOnClickListener(ClickHandler(23, this))
        binding.datePicker.listener = DatePickerCallbackListener(this)
    }
}
