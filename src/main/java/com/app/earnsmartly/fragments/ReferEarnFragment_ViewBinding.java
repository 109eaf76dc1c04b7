/*
 * Binds the four buttons of the refer-and-earn layout to ReferEarnFragment's fields when
 * ButterKnife.bind runs on that fragment, and releases them on unbind. Each required lookup casts
 * to Button and throws if the id is absent. unbind works only once: after it nulls the stored
 * target, another call throws IllegalStateException.
 */
package com.app.earnsmartly.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;

public class ReferEarnFragment_ViewBinding implements Unbinder {
    private ReferEarnFragment target;

    public ReferEarnFragment_ViewBinding(ReferEarnFragment target, View source) {
        this.target = target;

        // btn_share_tour feeds btnShare, which the fragment's onClick sends to shareIntent.
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share_tour, "field 'btnShare'", Button.class);
        target.english = Utils.findRequiredViewAsType(source, R.id.btn_English, "field 'english'", Button.class);
        target.hindi = Utils.findRequiredViewAsType(source, R.id.btn_Hindi, "field 'hindi'", Button.class);
        target.downloadbook = Utils.findRequiredViewAsType(source, R.id.download_book, "field 'downloadbook'", Button.class);
    }

    @Override
    public void unbind() {
        ReferEarnFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnShare = null;
        target.english = null;
        target.hindi = null;
        target.downloadbook = null;
    }
}
