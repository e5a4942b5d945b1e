/*
 * Gives a ViewPager2 one WordItemFragment per Words entry, passing each fragment its word, page
 * position and the current action value. It also records the id of every word whose fragment it
 * has created. The list can come from either constructor or from setList.
 */
package com.dalreno.reciteword.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalreno.reciteword.model.Words;
import com.dalreno.reciteword.ui.fragment.WordItemFragment;

import java.util.HashSet;
import java.util.List;

public class VpWordAdapter extends FragmentStateAdapter {

    private List<Words> list;
    /**
     * Each createFragment call adds that word's WordID, and setList clears the set.
     */
    private HashSet<Long> creatIds = new HashSet<>();
    /**
     * Defaults to 0. It is read only when a fragment is created, so pages made before
     * setWordListAction keep the old value.
     */
    private int action;

    public VpWordAdapter(@NonNull FragmentActivity fragmentActivity, List<Words> list) {
        this(fragmentActivity);
        this.list = list;
    }

    public VpWordAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Words words = list.get(position);
        creatIds.add(words.getWordID());
        return WordItemFragment.newInstance(words,position,action);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<Words> getList() {
        return list;
    }

    public void setList(List<Words> list) {
        this.list = list;
        // Replacing the list empties the created-id record, since those ids belonged to the old
        // list.
        this.creatIds.clear();
    }

    public void setWordListAction(int action){
        this.action = action;
    }
}
