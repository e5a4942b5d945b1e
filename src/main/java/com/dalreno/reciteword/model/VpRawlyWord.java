/*
 * Serializable holder of a book id, a word id and a boolean flag; all three are primitives, so
 * none can be null, and with no no-argument constructor each must be supplied when the object is
 * created.
 */
package com.dalreno.reciteword.model;

import java.io.Serializable;

public class VpRawlyWord implements Serializable {
    private long bookId;
    private long wordId;
    private boolean rawly;

    public VpRawlyWord(long bookId, long wordId, boolean rawly) {
        this.bookId = bookId;
        this.wordId = wordId;
        this.rawly = rawly;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public long getWordId() {
        return wordId;
    }

    public void setWordId(long wordId) {
        this.wordId = wordId;
    }

    public boolean isRawly() {
        return rawly;
    }

    public void setRawly(boolean rawly) {
        this.rawly = rawly;
    }
}
