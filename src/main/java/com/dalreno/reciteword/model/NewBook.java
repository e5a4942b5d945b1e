package com.dalreno.reciteword.model;

/**
 * Refers to a book by bookID. id is the record's own key, and both fields may be null.
 */
public class NewBook {

    private Long id;

    private Long bookID;

    public NewBook(Long id, Long bookID) {
        this.id = id;
        this.bookID = bookID;
    }

    public NewBook() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBookID() {
        return bookID;
    }

    public void setBookID(Long bookID) {
        this.bookID = bookID;
    }

}
