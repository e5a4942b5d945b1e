/*
 * Models the two kinds of rows in a book list. ShowBookItem wraps a BookList with type
 * TYPE_SHOW_BOOK, and AddBookItem wraps an AddBook name holder with type TYPE_ADD_BOOK. A reader
 * can switch on type and then cast to the matching subclass to reach its payload.
 */
package com.dalreno.reciteword.data;

import com.dalreno.reciteword.model.BookList;

/**
 * 详细设计类
 * 用于MainRecycler的适配器使用的数据类
 *
 */
public class MainAdapterBookItem {
	public static final int TYPE_SHOW_BOOK = 0x00;
	public static final int TYPE_ADD_BOOK  = 0x01;
	
	public int type;
	/**
	 * Every item starts with isShow false, and nothing in these classes sets it to true.
	 */
	public boolean isShow;
	
	public MainAdapterBookItem(int type){
		this.type   = type;
		this.isShow = false;
	}
	
	public static class ShowBookItem extends MainAdapterBookItem{

		public BookList bookList;
		
		public ShowBookItem(BookList bookList){
			super(TYPE_SHOW_BOOK);
			
			this.bookList = bookList;
		}
	}
	
	public static class AddBookItem extends MainAdapterBookItem{

		public AddBook addBook;
		
		public AddBookItem(AddBook addBook){
			super(TYPE_ADD_BOOK);
			
			this.addBook = addBook;
		}
	}
	
	/**
	 * Mutable holder for a name only.
	 */
	public static class AddBook{
		private String name;
		
		public AddBook(String name){
			this.name = name;
		}
		
		public String getName(){
			return name;
		}
		
		public void setName(String name){
			this.name = name;
		}
	}

}
