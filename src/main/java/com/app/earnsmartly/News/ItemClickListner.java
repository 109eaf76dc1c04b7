package com.app.earnsmartly.News;

import android.view.View;

/**
 * Click callback of the list adapters' view holders: the clicked view, its adapter position and
 * whether the click was a long one.
 */
public interface ItemClickListner {
    void onclick(View view, int position, boolean isLongClick);
}
