/*
 * ButterKnife binding for HomeFragment. The constructor looks up each annotated view in the
 * inflated root and writes it into the fragment's fields. It also wires the three click targets to
 * clickTopRight, clickAddMan and clickAlert. unbind reverses this by nulling the fragment's view
 * fields and detaching the listeners, and it may run only once per binding.
 */
package com.seldetia.qinglocation.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind finds it null and throws.
   */
  private HomeFragment target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View ivRightView;

  private View btnAddManView;

  private View btnAlertView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks the id, so layout
    // ids must match these fields.
    target.lv_man = Utils.findRequiredViewAsType(source, R.id.lv_man, "field 'lv_man'", ListView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // iv_right is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'clickTopRight'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    ivRightView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive before the previous one has
    // been handled, so rapid taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopRight();
      }
    });
    target.iv_new_message_tip = Utils.findRequiredViewAsType(source, R.id.iv_new_message_tip, "field 'iv_new_message_tip'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.srl_man = Utils.findRequiredViewAsType(source, R.id.srl_man, "field 'srl_man'", SwipeRefreshLayout.class);
    // btn_add_man and btn_alert have no fields, only click handlers.
    view = Utils.findRequiredView(source, R.id.btn_add_man, "method 'clickAddMan'");
    btnAddManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alert, "method 'clickAlert'");
    btnAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlert();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_man = null;
    target.tv_left = null;
    target.iv_back = null;
    target.iv_right = null;
    target.iv_new_message_tip = null;
    target.tv_title = null;
    target.srl_man = null;

    ivRightView.setOnClickListener(null);
    ivRightView = null;
    btnAddManView.setOnClickListener(null);
    btnAddManView = null;
    btnAlertView.setOnClickListener(null);
    btnAlertView = null;
  }
}
