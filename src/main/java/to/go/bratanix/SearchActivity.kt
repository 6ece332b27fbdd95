/*
 * Runs a mail search screen. onCreate injects dependencies from the session component, builds a
 * SearchViewModel, binds it to the layout and wires the result list. Queries reach the model in
 * two ways: ACTION_SEARCH intents, handled in onCreate and onNewIntent, and typing in the toolbar
 * SearchView. The model's searchQuery LiveData writes text back into that field.
 * onCreateOptionsMenu must run after onCreate, because it reads model and sets searchEditText,
 * which textWatcher and onSaveInstanceState rely on. Collapsing the search action finishes the
 * activity.
 */
package to.go.bratanix

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import email.titan.app.R

import javax.inject.Inject

import to.go.zennenex.AccountPreferencesService

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import unnamed.injector
import unnamed.LoggerFactory
import javax.inject.Provider
import unnamed.SearchActivityBinding
import unnamed.SearchViewModel
import unnamed.ThreadItemViewModelProvider
import unnamed.ThreadSearchAdapter
import androidx.lifecycle.ViewModel

class SearchActivity : BaseActivity() {
    @Inject
    internal lateinit var searchActivityViewModelProvider: Provider<SearchViewModel>

    @Inject
    internal lateinit var threadItemViewModelContainer: ThreadItemViewModelProvider

    @Inject
    internal lateinit var taskEventsHandlerFactory: UndoSnackbarController.Factory

    @Inject
    internal lateinit var accountPreferencesService: AccountPreferencesService

    @Inject
    internal lateinit var email: String

    private lateinit var model: SearchViewModel
    private lateinit var searchAdapter: ThreadSearchAdapter
    private lateinit var searchEditText: EditText

    private lateinit var binding: SearchActivityBinding

    /**
     * On every edit it sends the whole field text to the model. It is attached only in
     * onCreateOptionsMenu, after searchEditText is assigned, and it is removed again on collapse.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            model.onQueryTextChanged(searchEditText.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a session component, injection is skipped, the activity finishes and onCreate
        // stops before any view or model is set up.
        injector().dispatcher?.injectSearchActivity(this) ?: run {
            finish()
            return
        }

        // Order matters here: initModel must come before binding.viewModel is set and before
        // setupAdapter, and setupAdapter must come before observeSearchResults, which reads
        // searchAdapter.
        binding = DataBindingUtil.setContentView(this, R.layout.search_activity)
        initModel()
        binding.viewModel = model
        binding.lifecycleOwner = this

        setupToolbar()
        addDivider()
        setupAdapter()
        observeSearchResults()
        // This runs only after the model exists, so a launching ACTION_SEARCH intent submits its
        // query at once.
        handleIntent(intent)
        observeTaskEvents()
    }

    /**
     * Handle search intent: pass the query to the model
     */
    fun handleIntent(intent: Intent) {
        // Other actions, such as a plain launch, leave the model untouched.
        if (Intent.ACTION_SEARCH == intent.getAction()) {
            val query = intent.getStringExtra(SearchManager.QUERY)!!
            LOG.debug("Query : $query")
            model.submitQuery(query)
        }
    }

    /**
     * Create options menu add search functionality
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_activity_options_menu, menu)
        // Giving the SearchView this component's searchable info makes submitted queries come back
        // as ACTION_SEARCH intents, which onNewIntent passes to handleIntent.
        val manager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        val searchItem = menu.findItem(R.id.search)
        val searchView = searchItem.actionView as SearchView
        searchView.setSearchableInfo(manager.getSearchableInfo(componentName))
        searchView.queryHint = getString(R.string.search_hint, email)
        // Without a maximum width, the expanded view can fill the whole toolbar.
        searchView.maxWidth = Int.MAX_VALUE

        searchEditText = searchView.findViewById<View>(sdk.pendo.io.R.id.search_src_text) as EditText
        searchEditText = searchView.findViewById<View>(sdk.pendo.io.R.id.search_src_text) as EditText

        // Set left padding to 0
        searchEditText.setPadding(0, searchEditText.paddingTop, searchEditText.paddingRight, searchEditText.paddingBottom)

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // If a query was already submitted or results are showing, expanding only drops
                // focus and hides the keyboard, so the results stay in view. Otherwise the model
                // switches to search mode.
                if (model.isQuerySubmitted() || model.resultsVisible().get()) {
                    searchView.clearFocus()
                    setSoftInputVisible(false)
                } else {
                    model.enterSearchMode()
                }
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Both listeners are detached before finishing, so later changes to the field no
                // longer reach the model.
                searchEditText.onFocusChangeListener = null
                searchEditText.removeTextChangedListener(textWatcher)
                finish()
                return true
            }
        })
        // Expanding at once opens the search field as soon as the menu is built and triggers
        // onMenuItemActionExpand above.
        searchItem.expandActionView()

        searchEditText.apply {
            setHintTextColor(ContextCompat.getColor(context, R.color.text_color_secondary))
            setOnClickListener {
                model.enterSearchMode()
            }
            setOnFocusChangeListener { _, isFocused ->
                if (isFocused) {
                    model.enterSearchMode()
                }
            }
            addTextChangedListener(textWatcher)
        }

        // Clearing the text makes textWatcher send an empty query. The model then returns to
        // search mode with the keyboard shown.
        searchView.findViewById<View>(sdk.pendo.io.R.id.search_close_btn)?.apply {
            setOnClickListener {
                searchEditText.setText("")
                model.enterSearchMode()
                setSoftInputVisible(true)
            }
        }

        // Setting the text also fires textWatcher, which passes the same query to
        // onQueryTextChanged. Focus and the keyboard are then dropped so the results are visible.
        model.searchQuery().observe(this) { searchQuery ->
            searchEditText.setText(searchQuery)
            searchView.clearFocus()
            setSoftInputVisible(false)
        }

        return true
    }

    fun setSoftInputVisible(visible: Boolean) {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new unattached View stands in so the input manager calls still
        // get a view.
        val view: View = currentFocus ?: View(this)
        if (!visible) {
            // Make the soft keyboard not available on this window
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        } else if (inputMethodManager.isActive(view)) {
            inputMethodManager.showSoftInput(view, 0)
        }
    }

    /**
     * Keep the current query in the model
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the menu was never created, searchEditText is unset and nothing is stored. Otherwise
        // the text goes into the model's LiveData. The ViewModel outlives recreation, so the
        // observer in onCreateOptionsMenu puts the text back.
        if(::searchEditText.isInitialized) {
            model.searchQuery().setValue(searchEditText.text.toString())
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Create the ViewModel
     */
    private fun initModel() {
        // The factory ignores modelClass and always returns a new instance from the Provider.
        // ViewModelProvider calls it only when no model is stored for this activity, so a
        // recreated activity reuses the existing one.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                searchActivityViewModelProvider.get() as T
        }
        model = ViewModelProvider(this, factory)[SearchViewModel::class.java]
    }

    /**
     * Setup Toolbar
     */
    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun setupAdapter() {
        searchAdapter = ThreadSearchAdapter(threadItemViewModelContainer, model)
        val recyclerView = binding.recyclerView
        recyclerView.adapter = searchAdapter
    }
    /**
     * Add a divider between the search results
     */
    private fun addDivider() {
        with(binding.recyclerView) {
            // The cast expects the layout's RecyclerView to use a LinearLayoutManager; the divider
            // follows its orientation.
            val layoutManager = layoutManager as LinearLayoutManager
            val dividerItemDecoration = DividerItemDecoration(this@SearchActivity, layoutManager.getOrientation())
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this@SearchActivity, R.drawable.drawable_divider)!!)

            addItemDecoration(dividerItemDecoration)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun observeSearchResults() {
        // The preference is read once, so a later change takes effect only when the activity is
        // recreated.
        if (accountPreferencesService.isThreadViewEnabled()) {
            model.threadResults().observe(this, searchAdapter::submitList)
        } else {
            model.messageResults().observe(this, searchAdapter::submitList)
        }
    }

    /** Where the undo snackbars of actions taken on results show. */
    fun getSnackbarView(): View = binding.root

    private fun observeTaskEvents() {
        // The factory receives the activity, a way to find the snackbar view and a way to start
        // activities; the returned handler is not kept.
        taskEventsHandlerFactory.create(this, this::getSnackbarView, this::startActivity)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(SearchActivity::class.java, "search")
    }
}
