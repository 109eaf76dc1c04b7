/*
 * Wires six views of a ReedemPoints layout into its fields and clears them again. The constructor
 * looks up each id in the source view and casts it to the field's widget type. Each lookup is
 * required, so a layout missing one of these ids stops construction with an exception. unbind runs
 * once after the constructor: it drops the stored target and nulls every field the constructor
 * set.
 */
package com.app.earnsmartly.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;

public class ReedemPoints_ViewBinding implements Unbinder {
    private ReedemPoints target;

    public ReedemPoints_ViewBinding(ReedemPoints target, View source) {
        this.target = target;

        target.totalPoints = Utils.findRequiredViewAsType(source, R.id.totalPoints, "field 'totalPoints'", TextView.class);
        // Field names and ids differ here and below: the redeempoints id fills points, and the
        // account_layout id fills layout.
        target.points = Utils.findRequiredViewAsType(source, R.id.redeempoints, "field 'points'", EditText.class);
        target.redeemcoins = Utils.findRequiredViewAsType(source, R.id.redeemCoins, "field 'redeemcoins'", Button.class);
        target.addBankDetails = Utils.findRequiredViewAsType(source, R.id.addBankDetails, "field 'addBankDetails'", Button.class);
        target.activeaccount = Utils.findRequiredViewAsType(source, R.id.activeaccount, "field 'activeaccount'", Spinner.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReedemPoints target = this.target;
        // Because target is cleared before the fields, a second unbind throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.totalPoints = null;
        target.points = null;
        target.redeemcoins = null;
        target.addBankDetails = null;
        target.activeaccount = null;
        target.layout = null;
    }
}
