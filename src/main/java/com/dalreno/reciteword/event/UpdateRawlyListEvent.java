package com.dalreno.reciteword.event;

/**
 * Tells the new-word list to reload and scroll to the word with this id.
 */
public class UpdateRawlyListEvent {
    private long wordId;

    public UpdateRawlyListEvent(long wordId) {
        this.wordId = wordId;
    }

    public long getWordId() {
        return wordId;
    }
}
