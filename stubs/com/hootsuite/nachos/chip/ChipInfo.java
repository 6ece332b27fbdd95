// Stand-in for Nachos (com.hootsuite.android:nachos), the chip text field: called members only.
package com.hootsuite.nachos.chip;

/** The text and the object of a chip to put in the field. */
public class ChipInfo {
    private final CharSequence text;
    private final Object data;

    public ChipInfo(CharSequence text, Object data) {
        this.text = text;
        this.data = data;
    }

    public CharSequence getText() {
        return text;
    }

    public Object getData() {
        return data;
    }
}
