/*
 * Attaches AddCareManActivity's et_phone to its view and detaches it again. Without a root the
 * window's decor view is searched; a missing or wrongly typed view throws. unbind nulls the field
 * and the stored target, so a second call throws IllegalStateException.
 */
package com.seldetia.qinglocation.ui.home;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class AddCareManActivity_ViewBinding implements Unbinder {
  private AddCareManActivity target;

  public AddCareManActivity_ViewBinding(AddCareManActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCareManActivity_ViewBinding(AddCareManActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    AddCareManActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
  }
}
