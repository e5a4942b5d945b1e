/*
 * Loads one book's list entry and description from the book-info session, using the id passed in,
 * and fills the bar title and text views. Each of three tiles opens another screen and passes
 * along the same book id and name, packed into one bundle.
 */
package com.dalreno.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.model.BookDescription;
import com.dalreno.reciteword.model.BookList;

/**
 * A book's hub: its name, word count and description, and the entries to its dictionary,
 * new-word book and tests.
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    private Long bookId;
    private String bookName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Defaults to 0 when the extra is absent; the same key loads both the list entry and the
        // description.
        bookId = getIntent().getLongExtra("bookId", 0);
        BookList book = getApp().getBookInfoDaoSession().getBookListDao().load(bookId);
        BookDescription description = getApp().getBookInfoDaoSession().getBookDescriptionDao().load(bookId);
        bookName = book.getBookName();
        ((TextView) findViewById(R.id.action_bar_title)).setText(bookName);
        initCustomActionBar();
        ((TextView) findViewById(R.id.book_name)).setText(bookName);
        ((TextView) findViewById(R.id.word_num)).setText("词汇数：" + book.getWordCount());
        // A book may lack a description row, and in that case the memo view keeps the text from
        // its layout.
        if (description != null) {
            ((TextView) findViewById(R.id.book_memo)).setText(description.getBookMemo());
        }
        findViewById(R.id.word_dict).setOnClickListener(this);
        findViewById(R.id.rawly_words).setOnClickListener(this);
        findViewById(R.id.word_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> target;
        switch (v.getId()) {
            case R.id.word_dict:
                target = WordDictActivity.class;
                break;
            case R.id.rawly_words:
                target = RawlyWordBooksActivity.class;
                break;
            // Reached by word_test and by any other clicked view, so every such click opens the
            // test list.
            default:
                target = WordTestListActivity.class;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("book_id", bookId);
        bundle.putString("book_name", bookName);
        Intent intent = new Intent(this, target);
        // The receiving screen must read book_id and book_name from the bundle stored under bun,
        // not from top-level extras.
        intent.putExtra("bun", bundle);
        stratActivityByRightTransferAnim(intent);
    }
}
