// Stand-in for Nachos (com.hootsuite.android:nachos), the chip text field: called members only.
package com.hootsuite.nachos.chip;

/** A chip in the text: its text and the object it stands for. */
public interface Chip {
    CharSequence getText();

    Object getData();
}
