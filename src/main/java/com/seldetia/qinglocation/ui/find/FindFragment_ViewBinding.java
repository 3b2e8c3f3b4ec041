/*
 * Wires FindFragment to its layout. The constructor looks up each view by id, assigns the typed
 * fields and attaches click listeners that call the matching handler, and unbind undoes all of it.
 * Six clickable views are held in private fields so their listeners can be removed later. The
 * WeChat precise and album views are never assigned to fragment fields. Every lookup is required,
 * so a layout missing one of these ids fails at binding time rather than later.
 */
package com.seldetia.qinglocation.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View smsPhotoClick;
  private View weixinClick;
  private View smsClick;
  private View topRightClick;
  private View weixinRedClick;
  private View weixinPhotoClick;

  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step. The description string names the
    // field in the error raised when the id is missing or the view has another type.
    target.lv_location = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'lv_location'", ListView.class);
    target.ll_operate_weixin = Utils.findRequiredViewAsType(source, R.id.ll_operate_weixin, "field 'll_operate_weixin'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast separately and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_location_sms_photo, "field 'iv_location_sms_photo' and method 'clickSmsPhoto'");
    target.iv_location_sms_photo = Utils.castView(view, R.id.iv_location_sms_photo, "field 'iv_location_sms_photo'", ImageView.class);
    smsPhotoClick = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmsPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location_weixin, "field 'btn_location_weixin' and method 'clickWeixin'");
    target.btn_location_weixin = Utils.castView(view, R.id.btn_location_weixin, "field 'btn_location_weixin'", ImageView.class);
    weixinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_sms, "field 'iv_location_sms' and method 'clickSms'");
    target.iv_location_sms = Utils.castView(view, R.id.iv_location_sms, "field 'iv_location_sms'", ImageView.class);
    smsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSms();
      }
    });
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'clickTopRight'");
    target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
    topRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTopRight();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.srl_location = Utils.findRequiredViewAsType(source, R.id.srl_location, "field 'srl_location'", SwipeRefreshLayout.class);
    // Only the click handler is bound here; the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_location_weixin_red, "method 'clickWeixinRed'");
    weixinRedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeixinRed();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_weixin_photo, "method 'clickWeixinPhoto'");
    weixinPhotoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeixinPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    FindFragment target = this.target;
    // A second unbind throws. Clearing target first is what makes this guard work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer shown.
    target.lv_location = null;
    target.ll_operate_weixin = null;
    target.iv_location_sms_photo = null;
    target.btn_location_weixin = null;
    target.iv_location_sms = null;
    target.tv_left = null;
    target.iv_back = null;
    target.iv_right = null;
    target.tv_title = null;
    target.srl_location = null;

    // Each listener is detached so these views can no longer call into the fragment.
    smsPhotoClick.setOnClickListener(null);
    smsPhotoClick = null;
    weixinClick.setOnClickListener(null);
    weixinClick = null;
    smsClick.setOnClickListener(null);
    smsClick = null;
    topRightClick.setOnClickListener(null);
    topRightClick = null;
    weixinRedClick.setOnClickListener(null);
    weixinRedClick = null;
    weixinPhotoClick.setOnClickListener(null);
    weixinPhotoClick = null;
  }
}
