/*
 * Connects UnlockActivity to its layout by looking up the annotated views, casting them into the
 * activity's fields, and routing clicks from five views to clickView. It keeps references to the
 * clickable views so that unbind can detach their listeners and clear every field it set.
 */
package com.seldetia.qinglocation.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class UnlockActivity_ViewBinding implements Unbinder {
  private UnlockActivity target;

  private View selectOneView;
  private View selectThreeView;
  private View selectOneYearView;
  private View selectForeverView;
  private View unlockView;

  /**
   * Uses the window's decor view as the root for all view lookups.
   */
  public UnlockActivity_ViewBinding(UnlockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnlockActivity_ViewBinding(final UnlockActivity target, View source) {
    this.target = target;

    View view;
    // If a required view is missing, ButterKnife's Utils throws. Its message includes the
    // description string passed here.
    view = Utils.findRequiredView(source, R.id.fl_selelct_one, "field 'fl_select_one' and method 'clickView'");
    target.fl_select_one = Utils.castView(view, R.id.fl_selelct_one, "field 'fl_select_one'", FrameLayout.class);
    selectOneView = view;
    // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so clickView
    // is not re-entered by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_selelct_three, "field 'fl_select_three' and method 'clickView'");
    target.fl_select_three = Utils.castView(view, R.id.fl_selelct_three, "field 'fl_select_three'", FrameLayout.class);
    selectThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.pay_text = Utils.findRequiredViewAsType(source, R.id.pay_text, "field 'pay_text'", TextView.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.iv_selelct_one = Utils.findRequiredViewAsType(source, R.id.iv_selelct_one, "field 'iv_selelct_one'", ImageView.class);
    target.iv_selelct_three = Utils.findRequiredViewAsType(source, R.id.iv_selelct_three, "field 'iv_selelct_three'", ImageView.class);
    target.iv_selelct_oneyear = Utils.findRequiredViewAsType(source, R.id.iv_selelct_oneyear, "field 'iv_selelct_oneyear'", ImageView.class);
    target.iv_selelct_forever = Utils.findRequiredViewAsType(source, R.id.iv_selelct_forever, "field 'iv_selelct_forever'", ImageView.class);
    // The yearly and forever frames are looked up only to attach click listeners. The activity has
    // no fields for them.
    view = Utils.findRequiredView(source, R.id.fl_selelct_oneyear, "method 'clickView'");
    selectOneYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_selelct_forever, "method 'clickView'");
    selectForeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_unlock, "method 'clickView'");
    unlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  /**
   * Can run only once: a second call finds target null and throws. Clearing target first marks the
   * binding as used before the fields and listeners are released.
   */
  @Override
  public void unbind() {
    UnlockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_select_one = null;
    target.fl_select_three = null;
    target.pay_text = null;
    target.cb_agreement = null;
    target.iv_type = null;
    target.iv_selelct_one = null;
    target.iv_selelct_three = null;
    target.iv_selelct_oneyear = null;
    target.iv_selelct_forever = null;

    selectOneView.setOnClickListener(null);
    selectOneView = null;
    selectThreeView.setOnClickListener(null);
    selectThreeView = null;
    selectOneYearView.setOnClickListener(null);
    selectOneYearView = null;
    selectForeverView.setOnClickListener(null);
    selectForeverView = null;
    unlockView.setOnClickListener(null);
    unlockView = null;
  }
}
