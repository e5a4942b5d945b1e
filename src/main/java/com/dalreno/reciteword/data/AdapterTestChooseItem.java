/*
 * Pairs a Words answer option with its answer state, which is one of the three constants below, in
 * public fields.
 */
package com.dalreno.reciteword.data;

import com.dalreno.reciteword.model.Words;

public class AdapterTestChooseItem {
	public static final int TRUE_ANSWER    = 0x01;
	public static final int ERROR_ANSWER   = 0x00;
	public static final int DEFAULT_ANSWER = 2;
	
	/**
	 * The only constructor overwrites this initial value, so DEFAULT_ANSWER holds only when a
	 * caller passes it in.
	 */
	public int answerState = DEFAULT_ANSWER;
	public Words chooseItem;
	
	public AdapterTestChooseItem(Words word, int state){
		this.chooseItem  = word;
		this.answerState = state;
	}
}
