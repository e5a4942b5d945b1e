/*
 * Plain holder pairing a RawlyWord with a flag for showing a delete icon; the constructor sets
 * both public fields.
 */
package com.dalreno.reciteword.ui.adapter;

import com.dalreno.reciteword.model.RawlyWord;

public class RawlyWordListAdapter {

   public boolean showDelIcon = false;
   public RawlyWord rawlyWord;

    public RawlyWordListAdapter(boolean showDelIcon, RawlyWord rawlyWord) {
        this.showDelIcon = showDelIcon;
        this.rawlyWord = rawlyWord;
    }
}
