/*
 * Fills the six view fields of a FriendDetailActivity from its layout by id and type, and unbind
 * nulls them again. ButterKnife.bind(this) in the activity enters through the one-argument
 * constructor, which searches the window's decor view.
 */
package com.seldetia.qinglocation.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldetia.qinglocation.R;

public class FriendDetailActivity_ViewBinding implements Unbinder {
  private FriendDetailActivity target;

  @UiThread
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target) {
    // The decor view holds the whole window, so ids anywhere in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendDetailActivity_ViewBinding(FriendDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change breaks onCreate at bind time rather than later.
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.rl_level2 = Utils.findRequiredViewAsType(source, R.id.rl_level2, "field 'rl_level2'", RelativeLayout.class);
    target.cb_care = Utils.findRequiredViewAsType(source, R.id.cb_care, "field 'cb_care'", CheckBox.class);
    target.rl_track_day = Utils.findRequiredViewAsType(source, R.id.rl_track_day, "field 'rl_track_day'", RelativeLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_right = null;
    target.rl_level2 = null;
    target.cb_care = null;
    target.rl_track_day = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
  }
}
