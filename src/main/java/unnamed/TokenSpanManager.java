/*
 * Contract for locating tokens in text and managing TokenSpan markers. findTokens returns integer
 * pairs for a whole input, findTokenEnd and findTokenStart each map one position to another, the
 * query methods read spans from Spanned text, and the mutating methods edit an Editable in place.
 */
package unnamed;

import android.text.Editable;
import android.text.Spanned;
import android.util.Pair;

import java.util.List;

public interface TokenSpanManager {
    List<Pair<Integer, Integer>> findTokens(CharSequence input);

    int findTokenEnd(CharSequence input, int tokenStart);

    int findTokenStart(CharSequence input, int tokenEnd);

    CharSequence createDisplayText(CharSequence tag, Object valueOrNone);

    int getSpanEnd(TokenSpan tokenSpan, Spanned contactsDisplayString);

    int getSpanStart(TokenSpan tokenSpan, Spanned displayedText);

    TokenSpan[] getSpans(int start, int end, Spanned contactsDisplayString);

    void insertTokens(Editable contactsDisplayString, Token emailTokenToInsert);

    void replaceToken(TokenSpan tokenSpan, Editable contactsDisplayString);

    void removeSpan(TokenSpan tokenToReplace, Editable contactsDisplayString);

    void deleteToken(TokenSpan tokenToRemove, Editable contactsDisplayString);

    void clearAll(Editable editable);

}
