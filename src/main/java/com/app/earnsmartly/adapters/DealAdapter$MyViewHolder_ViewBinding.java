/*
 * Wires a DealAdapter.MyViewHolder to its row view for ButterKnife: the constructor fills the
 * holder's logo, title and description fields by view id, and unbind later clears them again.
 */
package com.app.earnsmartly.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;

public class DealAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DealAdapter.MyViewHolder target;

  @UiThread
  public DealAdapter$MyViewHolder_ViewBinding(DealAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given type,
    // and names the field in the message.
    target.ivDealsLogo = Utils.findRequiredViewAsType(source, R.id.iv_deals_logo, "field 'ivDealsLogo'", ImageView.class);
    target.tvDealsTitle = Utils.findRequiredViewAsType(source, R.id.tv_deals_title, "field 'tvDealsTitle'", TextView.class);
    target.tvDealsDesc = Utils.findRequiredViewAsType(source, R.id.tv_deals_desc, "field 'tvDealsDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealAdapter.MyViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDealsLogo = null;
    target.tvDealsTitle = null;
    target.tvDealsDesc = null;
  }
}
