/*
 * Holds one BookList with an int flag, BOOK_IN_NEW_BOOK or BOOK_NOT_IN_NEW_BOOK, telling whether
 * that book is in the new book; the constructor sets both public fields.
 */
package com.dalreno.reciteword.data;

import com.dalreno.reciteword.model.BookList;

public class AdapterSelectAddBookItem {
	public static final int BOOK_IN_NEW_BOOK     = 0x01;
	public static final int BOOK_NOT_IN_NEW_BOOK = 0x00;
	
	public int isInNewBook;
	public BookList book;
	
	public AdapterSelectAddBookItem(BookList book, int isInNewBook){
		this.isInNewBook = isInNewBook;
		this.book        = book;
	}
}
