package com.dalreno.reciteword.model;

/**
 * Stores one score for a book together with its scoreType. id is the record's own key. score and
 * scoreType are primitive ints, so they default to 0.
 */
public class TestScoreHistory {

    private Long id;

    private Long bookId;

    private int score;

    private int scoreType;

    public TestScoreHistory(Long id, Long bookId, int score, int scoreType) {
        this.id = id;
        this.bookId = bookId;
        this.score = score;
        this.scoreType = scoreType;
    }

    public TestScoreHistory() {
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

}
