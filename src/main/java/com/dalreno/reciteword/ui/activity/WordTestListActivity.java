/*
 * Menu screen for one book that offers a choice test and a spelling test. It reads the book id and
 * name from the bundle extra "bun" and shows the name as the bar title. Each button logs its own
 * event and calls requestVipPermission with the same key. The matching test activity, given
 * book_id, is started only from onPermissionGranted.
 */
package com.dalreno.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;

public class WordTestListActivity extends BaseActivity implements View.OnClickListener {
    private Long bookId;
    private String bookName;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_test_list);
        // The launching intent must carry a bundle under "bun" holding "book_id" and "book_name".
        Bundle bundle = getIntent().getBundleExtra("bun");
        bookId = bundle.getLong("book_id");
        bookName = bundle.getString("book_name");
        final TextView barTitle = findViewById(R.id.action_bar_title);
        barTitle.setText(bookName);
        initCustomActionBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.choose_test).setOnClickListener(this);
        findViewById(R.id.spell_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Both branches differ only in the logged event and the target activity.
        switch (v.getId()) {
            case R.id.spell_test:
                logEvent("um_event_enter_spell_test");
                requestVipPermission("ad_reward_start_test", new Listener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(WordTestListActivity.this, SpellTestActivity.class);
                        intent.putExtra("book_id", bookId);
                        // The intent is built only inside the grant callback, so a refused
                        // permission starts no activity.
                        stratActivityByRightTransferAnim(intent);
                    }
                });
                break;
            case R.id.choose_test:
                logEvent("um_event_enter_select_test");
                requestVipPermission("ad_reward_start_test", new Listener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(WordTestListActivity.this, ChooseTestActivity.class);
                        intent.putExtra("book_id", bookId);
                        stratActivityByRightTransferAnim(intent);
                    }
                });
                break;
        }
    }

}
