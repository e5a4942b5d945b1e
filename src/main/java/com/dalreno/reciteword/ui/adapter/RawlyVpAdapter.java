/*
 * Gives a ViewPager2 one RawlyItemFragment per VpRawlyWord, passing each fragment its word and
 * page position. Until setList is called the list is null and the pager shows no pages.
 */
package com.dalreno.reciteword.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalreno.reciteword.model.VpRawlyWord;
import com.dalreno.reciteword.ui.fragment.RawlyItemFragment;

import java.util.List;

public class RawlyVpAdapter extends FragmentStateAdapter {

    private List<VpRawlyWord> list;

    public RawlyVpAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        VpRawlyWord vpRawlyWord = list.get(position);
        return RawlyItemFragment.newInstance(vpRawlyWord, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public List<VpRawlyWord> getList() {
        return list;
    }

    /**
     * This stores the reference and makes no notify call, so set it before attaching the adapter
     * or notify it afterwards.
     */
    public void setList(List<VpRawlyWord> list) {
        this.list = list;
    }
}
