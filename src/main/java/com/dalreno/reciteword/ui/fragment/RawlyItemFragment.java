package com.dalreno.reciteword.ui.fragment;

import android.os.Bundle;

import com.dalreno.reciteword.BaseActivity;
import com.dalreno.reciteword.model.VpRawlyWord;
import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.activity.WordItemActivity;

/**
 * One page of the new-word book; its check box stays checked while the word is in the book.
 */
public class RawlyItemFragment extends WordItemFragment {

    public static RawlyItemFragment newInstance(VpRawlyWord vpRawlyWord, int position) {
        RawlyItemFragment fragment = new RawlyItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("vp_rawly_word", vpRawlyWord);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private VpRawlyWord getVpRawlyWord() {
        return (VpRawlyWord) getArguments().getSerializable("vp_rawly_word");
    }

    @Override
    protected Words getWords() {
        return ((BaseActivity) getActivity()).getApp().getAllWordsDaoSession().getWordsDao().load(getVpRawlyWord().getWordId());
    }

    @Override
    protected long getBookId() {
        return getVpRawlyWord().getBookId();
    }

    /**
     * The page's entry is shared with WordItemActivity's list, which reads the flag on back.
     */
    @Override
    protected void onRawlyChanged(boolean isChecked) {
        getVpRawlyWord().setRawly(isChecked);
        ((WordItemActivity) getActivity()).changeStatus(isChecked);
    }
}
