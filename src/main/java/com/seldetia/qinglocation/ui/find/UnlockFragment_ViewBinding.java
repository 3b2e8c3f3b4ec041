/*
 * Connects UnlockFragment to its layout. It fills tv_info and routes the cancel and OK buttons to
 * clickCancel and clickOK through debouncing listeners. unbind clears the field, detaches both
 * listeners and throws if called a second time.
 */
package com.seldetia.qinglocation.ui.find;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class UnlockFragment_ViewBinding implements Unbinder {
  private UnlockFragment target;

  private View cancelClick;
  private View okClick;

  public UnlockFragment_ViewBinding(final UnlockFragment target, View source) {
    this.target = target;

    View view;
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    // The button views are kept only so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickCancel'");
    cancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOK'");
    okClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOK();
      }
    });
  }

  @Override
  public void unbind() {
    UnlockFragment target = this.target;
    // Clearing target before the rest of the cleanup is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_info = null;

    cancelClick.setOnClickListener(null);
    cancelClick = null;
    okClick.setOnClickListener(null);
    okClick = null;
  }
}
