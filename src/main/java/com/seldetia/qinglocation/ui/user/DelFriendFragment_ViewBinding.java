/*
 * Wires a DelFriendFragment to its inflated view: it fills tv_info and attaches click listeners
 * that call clickCancel and clickOK. unbind undoes this and may run only once.
 */
package com.seldetia.qinglocation.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class DelFriendFragment_ViewBinding implements Unbinder {
  private DelFriendFragment target;

  private View btnNoView;
  private View btnYesView;

  @UiThread
  public DelFriendFragment_ViewBinding(final DelFriendFragment target, View source) {
    this.target = target;

    View view;
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'clickCancel'");
    btnNoView = view;
    // DebouncingOnClickListener ignores extra taps that come in quick succession, so a double tap
    // on yes does not send two delete requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'clickOK'");
    btnYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DelFriendFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_info = null;

    // Listeners are removed before the views are dropped, so the buttons no longer hold a
    // reference to the fragment.
    btnNoView.setOnClickListener(null);
    btnNoView = null;
    btnYesView.setOnClickListener(null);
    btnYesView = null;
  }
}
