/*
 * Connects SpinFragment's spin button and selected-item text to views found by id in the inflated
 * layout, failing if either is missing or of the wrong type. unbind sets both fields to null, and
 * a second unbind throws.
 */
package com.app.earnsmartly.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;

public class SpinFragment_ViewBinding implements Unbinder {
  private SpinFragment target;

  public SpinFragment_ViewBinding(SpinFragment target, View source) {
    this.target = target;

    target.spin = Utils.findRequiredViewAsType(source, R.id.spin, "field 'spin'", Button.class);
    target.selectedItem = Utils.findRequiredViewAsType(source, R.id.select_item, "field 'selectedItem'", TextView.class);
  }

  @Override
  public void unbind() {
    SpinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spin = null;
    target.selectedItem = null;
  }
}
