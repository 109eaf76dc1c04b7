/*
 * Binds a ProfileFragment to its layout. The constructor looks up thirteen required views by
 * resource id inside a source view and stores each one, cast to its widget type, in the matching
 * field of the target. unbind() later clears those fields again. The single-argument constructor
 * searches the decor view of the target's window. Binding must happen before the fields are read,
 * and each binding can be unbound once.
 */
package com.app.earnsmartly.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set only until unbind(); a null value marks the binding as already cleared.
     */
    private ProfileFragment target;

    public ProfileFragment_ViewBinding(ProfileFragment target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, naming the field, if the id is absent from source or the view is not of
     * the requested class. Binding then stops at that view, and fields assigned before it stay
     * set.
     */
    public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", Spinner.class);
        target.etWhatsappNO = Utils.findRequiredViewAsType(source, R.id.et_whatsapp, "field 'etWhatsappNO'", EditText.class);
        target.etCountry = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'etCountry'", EditText.class);
        target.et_State = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'et_State'", EditText.class);
        target.et_city = Utils.findRequiredViewAsType(source, R.id.et_City, "field 'et_city'", EditText.class);
        target.et_house = Utils.findRequiredViewAsType(source, R.id.et_house_name, "field 'et_house'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.cb_phone_Privacy = Utils.findRequiredViewAsType(source, R.id.phone_Privacy, "field 'cb_phone_Privacy'", CheckBox.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", Button.class);
        target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUserImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A second unbind() ends here, because the first call set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference means the fragment no longer holds its views after
        // unbinding.
        target.tvName = null;
        target.etName = null;
        target.gender = null;
        target.etWhatsappNO = null;
        target.etCountry = null;
        target.et_State = null;
        target.et_city = null;
        target.et_house = null;
        target.etEmail = null;
        target.etPhone = null;
        target.cb_phone_Privacy = null;
        target.btnUpdate = null;
        target.ivUserImage = null;
    }
}
