package com.dalreno.reciteword.model;

/**
 * Refers to a word within a book by bookId and wordId. id is the record's own key, and every
 * field may be null.
 */
public class BookMark {

    private Long id;

    private Long bookId;

    private Long wordId;

    public BookMark(Long id, Long bookId, Long wordId) {
        this.id = id;
        this.bookId = bookId;
        this.wordId = wordId;
    }

    public BookMark() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

}
