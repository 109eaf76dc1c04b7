/*
 * Binds and clears DrawerActivity's navigationView in the ButterKnife style. The constructors find
 * nav_view in the activity's decor view, or in a given source view, and fail if it is missing.
 * unbind clears both the field and the target.
 */
package com.app.earnsmartly.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.earnsmartly.R;
import com.google.android.material.navigation.NavigationView;

public class DrawerActivity_ViewBinding implements Unbinder {
  private DrawerActivity target;

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
  }
}
