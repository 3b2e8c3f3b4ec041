/*
 * Looks up CustomerActivity's three contact TextViews by id and assigns them to its fields. unbind
 * nulls those fields so the activity stops holding the views.
 */
package com.seldetia.qinglocation.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class CustomerActivity_ViewBinding implements Unbinder {
  private CustomerActivity target;

  public CustomerActivity_ViewBinding(CustomerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerActivity_ViewBinding(CustomerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not a
    // TextView.
    target.server_phone = Utils.findRequiredViewAsType(source, R.id.server_phone, "field 'server_phone'", TextView.class);
    target.server_weixin = Utils.findRequiredViewAsType(source, R.id.server_weixin, "field 'server_weixin'", TextView.class);
    target.server_qq = Utils.findRequiredViewAsType(source, R.id.server_qq, "field 'server_qq'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomerActivity target = this.target;
    // A second unbind arrives here with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.server_phone = null;
    target.server_weixin = null;
    target.server_qq = null;
  }
}
