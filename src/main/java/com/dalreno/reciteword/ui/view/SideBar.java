/*
 * Draws the 26 letters in equal cells down the view and maps each touch back to a cell by its
 * height. position is the highlighted cell, set only from outside through setPosition.
 * touchedIndex is the last cell reported to the listener, so moves report only when the cell
 * changes. textDialog, when set, shows the touched letter and is hidden on lift or cancel.
 */
package com.dalreno.reciteword.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.dalreno.reciteword.R;

/**
 * A vertical A to Z letter bar. A touch reports the letter it goes down on, then each new letter
 * that the finger moves onto. The highlight is the list's letter, set by setPosition; a touch leaves it.
 */
public class SideBar extends View {
    public static String[] characters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 highlights no letter.
     */
    private int position = -1;
    private int touchedIndex = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int index);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(ConvertUtils.sp2px(11));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextDialog(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getHeight() * 1f / characters.length;
        for (int i = 0; i < characters.length; i++) {
            paint.setColor(i == position ? ContextCompat.getColor(getContext(), R.color.color_007AFF) : Color.GRAY);
            // The baseline is the cell's bottom raised by half the room the text leaves. With a 20
            // px cell and 11 px text, the first letter's baseline is at 20 - 4.5 = 15.5.
            canvas.drawText(characters[i], getWidth() / 2f, cellHeight * (i + 1) - (cellHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In a bar 520 px high, y = 300 gives 300 / 520 * 26 = 15, the letter P. The clamp keeps
        // touches above or below the bar on A or Z.
        int index = (int) (event.getY() / getHeight() * characters.length);
        index = Math.max(0, Math.min(characters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // touchedIndex is kept here, but a later down reports its letter anyway.
                if (textDialog != null) textDialog.setVisibility(View.INVISIBLE);
                break;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN || index != touchedIndex) {
                    touchedIndex = index;
                    if (textDialog != null) {
                        textDialog.setText(characters[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) listener.onTouchingLetterChanged(index);
                }
                break;
        }
        return true;
    }
}
