/*
 * Plain holder linking a book id and a word id to the word's text under its own id; every field is
 * an object that may be null, and the no-argument constructor leaves all four null.
 */
package com.dalreno.reciteword.model;

public class RawlyWord {

    private Long id;

    private Long bookID;

    private Long wordID;

    private String topicWord; // 生词

    /**
     * Arguments are taken in the order id, bookID, wordID, topicWord, and the first three are all
     * Long, so the compiler cannot catch them being swapped.
     */
    public RawlyWord(Long id, Long bookID, Long wordID, String topicWord) {
        this.id = id;
        this.bookID = bookID;
        this.wordID = wordID;
        this.topicWord = topicWord;
    }

    public RawlyWord() {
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


    public Long getWordID() {
        return wordID;
    }


    public void setWordID(Long wordID) {
        this.wordID = wordID;
    }


    public String getTopicWord() {
        return topicWord;
    }


    public void setTopicWord(String topicWord) {
        this.topicWord = topicWord;
    }


}
