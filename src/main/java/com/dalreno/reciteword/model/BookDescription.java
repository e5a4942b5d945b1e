/*
 * Plain holder pairing a book's id with its text description, built either in one step with the
 * two-argument constructor or empty and then filled through the setters.
 */
package com.dalreno.reciteword.model;

public class BookDescription {

    private Long bookId;

    private String bookMemo; // 单词本的内容介绍

    public BookDescription(Long bookId, String bookMemo) {
        this.bookId = bookId;
        this.bookMemo = bookMemo;
    }

    public BookDescription() {
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long bookId) {
        this.bookId = bookId;
    }

    public String getBookMemo() {
        return bookMemo;
    }

    public void setBookMemo(String bookMemo) {
        this.bookMemo = bookMemo;
    }

}
