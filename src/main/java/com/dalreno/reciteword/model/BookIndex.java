package com.dalreno.reciteword.model;

/**
 * Links a book to one of its words by bookId and topicId. bookTopicId is the record's own key,
 * and every field may be null.
 */
public class BookIndex {

    private Long bookTopicId;

    private Long bookId;

    private Long topicId;

    public BookIndex(Long bookTopicId, Long bookId, Long topicId) {
        this.bookTopicId = bookTopicId;
        this.bookId = bookId;
        this.topicId = topicId;
    }

    public BookIndex() {
    }

    public Long getBookTopicId() {
        return bookTopicId;
    }

    public void setBookTopicId(Long bookTopicId) {
        this.bookTopicId = bookTopicId;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

}
