// Stand-in for Nachos (com.hootsuite.android:nachos), the chip text field: called members only.
package com.hootsuite.nachos;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;
import com.hootsuite.nachos.chip.Chip;
import com.hootsuite.nachos.chip.ChipInfo;
import com.hootsuite.nachos.tokenizer.ChipTokenizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A text field that turns typed text into chips. The text between chips is made of tokens;
 * typing a chip terminator chipifies tokens as the terminator's behaviour says, and picking a
 * suggestion replaces the token being typed with a chip of the suggestion.
 */
public class NachoTextView extends MultiAutoCompleteTextView implements TextWatcher, AdapterView.OnItemClickListener {
    /** Chipify every token. */
    public static final int BEHAVIOR_CHIPIFY_ALL = 0;
    /** Chipify the token the terminator was typed in. */
    public static final int BEHAVIOR_CHIPIFY_CURRENT_TOKEN = 1;

    /**
     * With no tokenizer set, every method of this stub returns early or gives empty lists, unlike
     * the library's NachoTextView, which installs a SpanChipTokenizer making ChipSpan chips when
     * it is created.
     */
    private ChipTokenizer chipTokenizer;
    private Map<Character, Integer> chipTerminators = Collections.emptyMap();
    private boolean ignoreTextChanges;
    private int changeStart;
    private int changeEnd;

    public NachoTextView(Context context) {
        super(context);
        init();
    }

    public NachoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NachoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(this);
        setOnItemClickListener(this);
        setTokenizer(new TokenFinder());
    }

    public ChipTokenizer getChipTokenizer() {
        return chipTokenizer;
    }

    public void setChipTokenizer(ChipTokenizer chipTokenizer) {
        this.chipTokenizer = chipTokenizer;
    }

    public Map<Character, Integer> getChipTerminators() {
        return chipTerminators;
    }

    /** Each character maps to its behaviour, {@link #BEHAVIOR_CHIPIFY_ALL} or {@link #BEHAVIOR_CHIPIFY_CURRENT_TOKEN}. */
    public void setChipTerminators(Map<Character, Integer> chipTerminators) {
        this.chipTerminators = chipTerminators == null ? Collections.emptyMap() : new HashMap<>(chipTerminators);
    }

    /** Replaces the text with one chip per entry. */
    public void setTextWithChips(List<ChipInfo> chips) {
        if (chipTokenizer == null) {
            return;
        }
        ignoreTextChanges = true;
        Editable text = getText();
        text.clear();
        if (chips != null) {
            for (ChipInfo chip : chips) {
                text.append(chipTokenizer.terminateToken(chip.getText(), chip.getData()));
            }
        }
        setSelection(text.length());
        ignoreTextChanges = false;
    }

    public List<Chip> getAllChips() {
        List<Chip> chips = new ArrayList<>();
        Editable text = getText();
        if (chipTokenizer != null && text != null) {
            Collections.addAll(chips, chipTokenizer.findAllChips(0, text.length(), text));
        }
        return chips;
    }

    /** The text of every chip, in order. */
    public List<String> getChipValues() {
        List<String> values = new ArrayList<>();
        for (Chip chip : getAllChips()) {
            values.add(chip.getText().toString());
        }
        return values;
    }

    /** The text of every token (text not in a chip), in order. */
    public List<String> getTokenValues() {
        List<String> values = new ArrayList<>();
        Editable text = getText();
        if (chipTokenizer != null && text != null) {
            for (Pair<Integer, Integer> token : chipTokenizer.findAllTokens(text)) {
                values.add(text.subSequence(token.first, token.second).toString());
            }
        }
        return values;
    }

    public List<String> getChipAndTokenValues() {
        List<String> values = getChipValues();
        values.addAll(getTokenValues());
        return values;
    }

    public void chipifyAllUnterminatedTokens() {
        Editable text = getText();
        if (chipTokenizer == null || text == null) {
            return;
        }
        ignoreTextChanges = true;
        List<Pair<Integer, Integer>> tokens = chipTokenizer.findAllTokens(text);
        for (int i = tokens.size() - 1; i >= 0; i--) {
            chipify(text, tokens.get(i).first, tokens.get(i).second, null);
        }
        ignoreTextChanges = false;
    }

    private void chipify(Editable text, int start, int end, Object data) {
        CharSequence token = text.subSequence(start, end);
        if (token.toString().trim().isEmpty()) {
            return;
        }
        text.replace(start, end, chipTokenizer.terminateToken(token, data));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeStart = start;
        changeEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (ignoreTextChanges || chipTokenizer == null) {
            return;
        }
        for (int i = changeEnd - 1; i >= changeStart && i < text.length(); i--) {
            Integer behavior = chipTerminators.get(text.charAt(i));
            if (behavior == null) {
                continue;
            }
            ignoreTextChanges = true;
            text.delete(i, i + 1);
            if (behavior == BEHAVIOR_CHIPIFY_ALL) {
                ignoreTextChanges = false;
                chipifyAllUnterminatedTokens();
                return;
            }
            for (Pair<Integer, Integer> token : chipTokenizer.findAllTokens(text)) {
                if (token.first <= i && i <= token.second) {
                    chipify(text, token.first, token.second, null);
                    break;
                }
            }
            ignoreTextChanges = false;
            return;
        }
    }

    /** Completion is done by {@link #onItemClick}, which keeps the picked item as the chip's data. */
    @Override
    protected void replaceText(CharSequence text) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Editable text = getText();
        if (chipTokenizer == null || getAdapter() == null || text == null) {
            return;
        }
        Object item = getAdapter().getItem(position);
        int cursor = getSelectionEnd();
        ignoreTextChanges = true;
        for (Pair<Integer, Integer> token : chipTokenizer.findAllTokens(text)) {
            if (token.first <= cursor && cursor <= token.second) {
                text.replace(token.first, token.second, chipTokenizer.terminateToken(convertSelectionToString(item), item));
                break;
            }
        }
        ignoreTextChanges = false;
    }

    /** Tells the suggestion filter where the token being typed starts and ends. */
    private final class TokenFinder implements Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int start = cursor;
            if (chipTokenizer != null) {
                for (Pair<Integer, Integer> token : chipTokenizer.findAllTokens(text)) {
                    if (token.first <= cursor && cursor <= token.second) {
                        start = token.first;
                    }
                }
            }
            return start;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            return cursor;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text;
        }
    }
}
