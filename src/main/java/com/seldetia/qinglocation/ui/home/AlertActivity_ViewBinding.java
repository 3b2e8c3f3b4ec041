/*
 * Connects AlertActivity's annotated fields and click methods to its layout and disconnects them
 * again. The constructor looks up each field's view by id and sets a debouncing click listener on
 * the send container, the three delete buttons and the contacts button. It keeps those five views
 * so unbind can remove the listeners. unbind nulls every field and stored view and clears target,
 * so a second call throws IllegalStateException.
 */
package com.seldetia.qinglocation.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.ui.view.MyAlarmView;

public class AlertActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that the bindings
   * are already cleared.
   */
  private AlertActivity target;

  /**
   * This and the following view fields are held only so unbind can remove their listeners.
   */
  private View sendNowView;

  private View del1View;

  private View del2View;

  private View del3View;

  private View contactsView;

  public AlertActivity_ViewBinding(AlertActivity target) {
    // Without an explicit root the window's decor view is searched, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public AlertActivity_ViewBinding(final AlertActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rl_man1 = Utils.findRequiredViewAsType(source, R.id.rl_man1, "field 'rl_man1'", RelativeLayout.class);
    target.rl_man2 = Utils.findRequiredViewAsType(source, R.id.rl_man2, "field 'rl_man2'", RelativeLayout.class);
    target.rl_man3 = Utils.findRequiredViewAsType(source, R.id.rl_man3, "field 'rl_man3'", RelativeLayout.class);
    target.tv_phone1 = Utils.findRequiredViewAsType(source, R.id.tv_phone1, "field 'tv_phone1'", TextView.class);
    target.tv_phone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone2, "field 'tv_phone2'", TextView.class);
    target.tv_phone3 = Utils.findRequiredViewAsType(source, R.id.tv_phone3, "field 'tv_phone3'", TextView.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.btn_send_now = Utils.findRequiredViewAsType(source, R.id.btn_send_now, "field 'btn_send_now'", MyAlarmView.class);
    // The send handler is attached to the fl_send_now container; btn_send_now is bound only as a
    // field.
    view = Utils.findRequiredView(source, R.id.fl_send_now, "method 'clickSendNow'");
    sendNowView = view;
    // DebouncingOnClickListener ignores clicks in quick succession, so a fast double tap runs
    // clickSendNow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSendNow();
      }
    });
    // Each delete button and the contacts button follow the same pattern: store the view, then
    // route its click to the matching method.
    view = Utils.findRequiredView(source, R.id.btn_del1, "method 'clickDel1'");
    del1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del2, "method 'clickDel2'");
    del2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del3, "method 'clickDel3'");
    del3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDel3();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contacts, "method 'clickContacts'");
    contactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickContacts();
      }
    });
  }

  @Override
  public void unbind() {
    AlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_man1 = null;
    target.rl_man2 = null;
    target.rl_man3 = null;
    target.tv_phone1 = null;
    target.tv_phone2 = null;
    target.tv_phone3 = null;
    target.rl_add = null;
    target.et_phone = null;
    target.btn_send_now = null;

    // Listeners are removed from the stored views so a click after unbind cannot reach the
    // activity.
    sendNowView.setOnClickListener(null);
    sendNowView = null;
    del1View.setOnClickListener(null);
    del1View = null;
    del2View.setOnClickListener(null);
    del2View = null;
    del3View.setOnClickListener(null);
    del3View = null;
    contactsView.setOnClickListener(null);
    contactsView = null;
  }
}
