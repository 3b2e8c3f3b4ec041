/*
 * Connects MeFragment to its inflated view. Eight views are assigned to the fragment's fields, and
 * eleven views get click listeners that call the fragment's click methods. Each clickable view is
 * also kept in a field here so unbind can detach its listener. unbind then nulls every fragment
 * field and every kept view. The only constructor takes an explicit source view, matching the
 * ButterKnife.bind(this, v) call in MeFragment.onCreateView.
 */
package com.seldetia.qinglocation.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Every view that received a listener, kept so unbind can clear it. Three of them are also the
   * fragment's buy-button and switch fields.
   */
  private View careBuyView;
  private View findBuyView;
  private View careSwitchView;
  private View urgencyManView;
  private View teachView;
  private View serviceView;
  private View shareView;
  private View notiView;
  private View ivSettingView;
  private View rlSettingView;
  private View infoView;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup, cast and listener setup.
    View view;
    // Each lookup throws, naming the field in the message, if the id is absent from the layout or
    // the view has the wrong type.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_care_status = Utils.findRequiredViewAsType(source, R.id.tv_care_status, "field 'tv_care_status'", TextView.class);
    target.tv_find_status = Utils.findRequiredViewAsType(source, R.id.tv_find_status, "field 'tv_find_status'", TextView.class);
    // A view that serves both a field and a click method is found once and then cast. The
    // description names both, so a missing id reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.btn_care_buy, "field 'btn_care_buy' and method 'clickCare'");
    target.btn_care_buy = Utils.castView(view, R.id.btn_care_buy, "field 'btn_care_buy'", ImageView.class);
    careBuyView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself after a
    // click, using a flag shared by every such listener. A tap landing in that window does not
    // call clickCare again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_find_buy, "field 'btn_find_buy' and method 'clickFind'");
    target.btn_find_buy = Utils.castView(view, R.id.btn_find_buy, "field 'btn_find_buy'", ImageView.class);
    findBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFind();
      }
    });
    // A tap on the switch calls clickPermission, which changes the global flag and posts it to the
    // server.
    view = Utils.findRequiredView(source, R.id.iv_care_switch, "field 'iv_care_switch' and method 'clickPermission'");
    target.iv_care_switch = Utils.castView(view, R.id.iv_care_switch, "field 'iv_care_switch'", ImageView.class);
    careSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission();
      }
    });
    // This view and the ones after it are bound only for clicks; the fragment has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.rl_urgency_man, "method 'clickUrgencyMan'");
    urgencyManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUrgencyMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teach, "method 'clickTeach'");
    teachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTeach();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'clickService'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_noti, "method 'clickNoti'");
    notiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNoti();
      }
    });
    // The setting icon and the setting row call separate methods that both open the settings
    // screen.
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'clickIvSetting'");
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIvSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickSetting'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'clickInfo'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInfo();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first so the fragment stops referencing the old views.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_care_status = null;
    target.tv_find_status = null;
    target.btn_care_buy = null;
    target.btn_find_buy = null;
    target.iv_care_switch = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    careBuyView.setOnClickListener(null);
    careBuyView = null;
    findBuyView.setOnClickListener(null);
    findBuyView = null;
    careSwitchView.setOnClickListener(null);
    careSwitchView = null;
    urgencyManView.setOnClickListener(null);
    urgencyManView = null;
    teachView.setOnClickListener(null);
    teachView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    notiView.setOnClickListener(null);
    notiView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
