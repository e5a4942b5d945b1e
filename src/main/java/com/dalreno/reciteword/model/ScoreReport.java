/*
 * Bare holder of a book id, a score and a score type as public fields with no accessors.
 */
package com.dalreno.reciteword.model;

public class ScoreReport {
	public long bookId;
	public int score;
	public int scoreType;
}
