/*
 * Builds one word page from the fragment arguments and ties its check box to the RawlyWord table,
 * where a row for this book id and word id means the word is in the new-word book. Subclasses
 * change where the word and the book id come from by overriding getWords and getBookId. They learn
 * of each toggle through onRawlyChanged, which runs after the table is updated. By default the
 * book id comes from the hosting WordItemListActivity, so the fragment needs that host unless
 * getBookId is overridden.
 */
package com.dalreno.reciteword.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.R;
import com.dalreno.reciteword.greendao.RawlyWordDao;
import com.dalreno.reciteword.model.RawlyWord;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.activity.WordItemListActivity;

/**
 * One word page: the word's details and a check box that keeps it in this book's new-word book.
 */
public class WordItemFragment extends Fragment {

    public static WordItemFragment newInstance(Words words, int position, int action) {
        WordItemFragment fragment = new WordItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("words", words);
        args.putInt("position", position);
        args.putInt("action", action);
        fragment.setArguments(args);
        return fragment;
    }

    protected Words getWords() {
        return (Words) getArguments().getSerializable("words");
    }

    protected long getBookId() {
        return ((WordItemListActivity) getActivity()).getBookId();
    }

    protected void onRawlyChanged(boolean isChecked) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_item, container, false);
        final Words words = getWords();
        ((TextView) view.findViewById(R.id.topic_word)).setText(words.getTopicWord());
        ((TextView) view.findViewById(R.id.topic_accent)).setText(words.getTopicAccent());
        ((TextView) view.findViewById(R.id.topic_word_transfrom)).setText(words.getTopicWordTransfrom());
        ((TextView) view.findViewById(R.id.word_interpret)).setText(words.getWordInterpret());
        ((TextView) view.findViewById(R.id.word_example)).setText(words.getWordExample());
        ((TextView) view.findViewById(R.id.word_example_interpret)).setText(words.getWordExampleInterpret());

        final RawlyWordDao rawlyWordDao = ((BaseActivity) getActivity()).getApp().getUserRecordDaoSession().getRawlyWordDao();
        CheckBox rawlyCheck = view.findViewById(R.id.rawly_check);
        // The box is checked before the listener is attached, so restoring the saved state writes
        // nothing to the table.
        rawlyCheck.setChecked(findRawly(rawlyWordDao, words) != null);
        rawlyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The row is looked up again on each toggle. A check that finds an existing row
                // inserts none, and an uncheck with no row deletes none.
                RawlyWord rawlyWord = findRawly(rawlyWordDao, words);
                if (isChecked && rawlyWord == null) {
                    rawlyWordDao.insert(new RawlyWord(null, getBookId(), words.getWordID(), words.getTopicWord()));
                } else if (!isChecked && rawlyWord != null) {
                    rawlyWordDao.delete(rawlyWord);
                }
                // This runs on every toggle, whether or not the table changed.
                onRawlyChanged(isChecked);
            }
        });
        return view;
    }

    private RawlyWord findRawly(RawlyWordDao rawlyWordDao, Words words) {
        // greenDAO's unique() returns null when no row matches and throws when more than one does,
        // so at most one row per book and word is expected.
        return rawlyWordDao.queryBuilder()
                .where(RawlyWordDao.Properties.BookID.eq(getBookId()))
                .where(RawlyWordDao.Properties.WordID.eq(words.getWordID()))
                .unique();
    }
}
