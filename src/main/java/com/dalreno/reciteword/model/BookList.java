/*
 * Plain holder for one book's id, name, word count and group id, all nullable Long or String
 * values that stay null when the no-argument constructor is used.
 */
package com.dalreno.reciteword.model;

public class BookList {

    private Long bookID;

    private String bookName;

    private Long wordCount; // 生词本的单词数目

    private Long groupID; // 单词本所属的组

    public BookList(Long bookId, String bookName,
                    Long wordCount, Long groupID) {
        this.bookID = bookId;
        this.bookName = bookName;
        this.wordCount = wordCount;
        this.groupID = groupID;
    }

    public BookList() {
    }

    /**
     * getBookId/setBookId and getBookID/setBookID further down read and write the same bookID
     * field, so both pairs always see the same value.
     */
    public Long getBookId() {
        return bookID;
    }

    public void setBookId(Long bookId) {
        this.bookID = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public Long getWordCount() {
        return wordCount;
    }

    public void setWordCount(Long wordCount) {
        this.wordCount = wordCount;
    }

    public Long getGroupID() {
        return groupID;
    }

    public void setGroupID(Long groupID) {
        this.groupID = groupID;
    }

    public Long getBookID() {
        return bookID;
    }

    public void setBookID(Long bookID) {
        this.bookID = bookID;
    }

}
