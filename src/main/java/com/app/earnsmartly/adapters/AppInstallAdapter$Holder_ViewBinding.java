/*
 * Connects the five views of one list_app_install row to the matching AppInstallAdapter.Holder
 * fields and releases them again. The constructor looks up each view by id and checks its type,
 * failing with the quoted field name if a view is missing. unbind clears the same fields and may
 * run only once.
 */
package com.app.earnsmartly.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;

public class AppInstallAdapter$Holder_ViewBinding implements Unbinder {
  private AppInstallAdapter.Holder target;

  public AppInstallAdapter$Holder_ViewBinding(AppInstallAdapter.Holder target, View source) {
    this.target = target;

    target.cvMain = Utils.findRequiredViewAsType(source, R.id.cv_main, "field 'cvMain'", CardView.class);
    target.ivAppLogo = Utils.findRequiredViewAsType(source, R.id.iv_app_logo, "field 'ivAppLogo'", ImageView.class);
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_app_title, "field 'tvAppTitle'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvAppDesc = Utils.findRequiredViewAsType(source, R.id.tv_app_desc, "field 'tvAppDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    AppInstallAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvMain = null;
    target.ivAppLogo = null;
    target.tvAppTitle = null;
    target.tvCoins = null;
    target.tvAppDesc = null;
  }
}
