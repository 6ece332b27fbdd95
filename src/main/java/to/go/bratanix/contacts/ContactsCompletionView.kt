/*
 * A recipient field built on NachoTextView that turns typed email text into chips and shows
 * suggestions from an injected ContactSuggestionAdapter. Injection in init must happen before the
 * adapter is attached. Pressing Enter, losing focus, or typing a space after a valid address all
 * call commitPendingToken and then chipifyAllUnterminatedTokens. Chip lists set from code go
 * through setTextWithChips, which shows ten chips at once and writes the full list 500 ms later.
 * The chipsUpdating flag marks those writes so that afterTextChanged ignores them.
 */
package to.go.bratanix.contacts

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.textclassifier.TextClassifier
import android.widget.AdapterView
import android.widget.Toast
import com.hootsuite.nachos.NachoTextView
import com.hootsuite.nachos.chip.ChipInfo
import email.titan.app.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.injector
import unnamed.ContactInfo
import unnamed.ContactChipSpan
import unnamed.ContactTokenizer
import unnamed.ContactSuggestionAdapter
import unnamed.EmailAddress
import unnamed.ContentType
import io.reactivex.Observable
import unnamed.UniqueSpanChipTokenizer
import unnamed.isValidEmail

class ContactsCompletionView(context: Context, attrs: AttributeSet) : NachoTextView(context, attrs) {
    @Inject
    lateinit var adapter: ContactSuggestionAdapter
    /**
     * True only while setChips writes chips, so afterTextChanged skips its auto-commit check for
     * text the view inserts itself.
     */
    private var chipsUpdating = false
    var contactGroup: ContactInfo? = null
    var contactGroupListener: ContactGroupListener? = null

    interface ContactGroupListener {
        fun onContactGroupSelected()
    }

    init {
        // Must run before setAdapter, because reading the lateinit adapter before injection throws
        // UninitializedPropertyAccessException.
        injector().dispatcher!!.injectContactsCompletionView(this)

        val integer = 1

        // A threshold of 1 starts suggestions after the first typed character.
        threshold = integer

        setAdapter(adapter)

        chipTokenizer = UniqueSpanChipTokenizer(context, ContactTokenizer(), ContactChipSpan::class.java)

        // Newline, comma and semicolon are each registered as a chip terminator, so typing one
        // ends the current token.
        chipTerminators = mapOf('\n' to integer, ',' to integer, ';' to integer)

        // Text classification is turned off on Samsung devices running API 34 and above.
        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            setTextClassifier(TextClassifier.NO_OP)
        }
    }

    private fun setChips(chips: List<ChipInfo>) {
        // The cast relies on the UniqueSpanChipTokenizer set in init, and the tokenizer is reset
        // before the new chips are written.
        val chipTokenizer = chipTokenizer as UniqueSpanChipTokenizer<*>
        chipTokenizer.reset()
        chipsUpdating = true
        super.setTextWithChips(chips)
        chipsUpdating = false
    }

    private fun setTextWithChipsDelay(chips: List<ChipInfo>) {
        // Observable.timer emits on a background scheduler by default, so the result is moved to
        // the main thread before the view is touched.
        Observable.timer(500, TimeUnit.MILLISECONDS)

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe { setChips(chips) }
    }

    override fun afterTextChanged(message: Editable) {
        super.afterTextChanged(message)
        if (!chipsUpdating && tokenValues.isNotEmpty()) {
            val lastToken = tokenValues.last()
            when {
                lastToken.contains(' ') && isValidEmail(lastToken.trim()) -> {
                    commitPendingToken()
                    chipifyAllUnterminatedTokens()
                }
            }
        }
    }

    val addresses: List<EmailAddress>
        get() {
            // Repeated chip texts are dropped, and each text is passed as both constructor
            // arguments.
            return chipValues.distinct().map { email -> EmailAddress(email, email) }
        }

    fun setAddress(values: List<EmailAddress>?) {
        when {
            !values.isNullOrEmpty() -> {
                val chips = values.map { contact -> ChipInfo(contact.email, contact) }
                setTextWithChips(chips)
            }
            else -> setTextWithChips(emptyList())
        }
    }

    var contacts: List<ContactInfo>?
        get() {
            // Unlike addresses, this includes unterminated token text as well as chips, so partly
            // typed input also appears as a ContactInfo.
            return chipAndTokenValues.distinct().map { email -> ContactInfo(name = email, email = email) }
        }
        set(values) {
            when {
                !values.isNullOrEmpty() -> {
                    val chips = values.map { contact -> ChipInfo(contact.email, contact) }
                    setTextWithChips(chips)
                }
                else -> setTextWithChips(emptyList())
            }
        }

    fun setFlowType(flowType: ContentType) {
        adapter.recipientType = flowType
    }

    // The first 10 chips are shown right away; the full list follows after a short delay.
    @Override
    override fun setTextWithChips(chips: List<ChipInfo>?) {
        when {
            // With 25 chips, the first 10 are written now and all 25 are written again after 500
            // ms; with 10 or fewer there is one write. A null list throws here.
            chips!!.size > 10 -> setTextWithChipsDelay(chips)
        }
        setChips(chips.take(10))
    }

    @Override
    override fun toString(): String {
        return try {
            super.toString()
        } catch (t: Throwable) {
            ""
        }
    }

    @Override
    override fun onFocusChanged(focused: Boolean, direction: Int,
                                previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (!focused) {
            commitPendingToken()
            chipifyAllUnterminatedTokens()
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        super.onItemClick(parent, view, position, id)

        val item: ContactInfo = adapter.getItem(position)
        when {
            // Phone contacts reset the search, while any other item calls onViewPaused instead.
            item.isPhoneContact -> adapter.resetSearch()
            else -> adapter.onViewPaused()
        }

        when {
            // A flagged item is stored as contactGroup, the listener is told, and its id is
            // selected; other picks are logged against the last token's text.
            item.hasSecondStateFlag() -> {
                adapter.onContactClicked(item)
                contactGroup = item
                contactGroupListener?.onContactGroupSelected()
                adapter.setSelectedAccount(item.id)
            }
            else -> {
                val tokenValues = tokenValues
                if (tokenValues.isNotEmpty()) {
                    adapter.logSuggestionSelected(tokenValues.last(), position)
                }
            }
        }
    }

    @Override
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when {
            keyCode == KeyEvent.KEYCODE_ENTER -> {
                commitPendingToken()
                chipifyAllUnterminatedTokens()
            }
        }
        // The Enter key still reaches the superclass after pending text is chipped.
        return super.onKeyDown(keyCode, event)
    }

    @Override
    override fun onTextContextMenuItem(id: Int): Boolean {
        return try {
            super.onTextContextMenuItem(id)
        } catch (exception: java.lang.Exception) {
            // Any exception from the menu action shows a short toast, and the action counts as
            // handled.
            Toast.makeText(context, R.string.error_performing_action, Toast.LENGTH_SHORT)
                    .show()
            true
        }
    }

    /**
     * Only reports the last unterminated token to the adapter as a query with no match, and does
     * nothing when there are no tokens; callers turn the token into a chip separately.
     */
    fun commitPendingToken() {
        if (tokenValues.isEmpty()) {
            return
        }

        val lastToken = tokenValues.last()
        adapter.reportNoMatch(query = lastToken)
    }

    companion object
}
