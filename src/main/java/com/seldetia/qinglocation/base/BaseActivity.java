/*
 * Base screen behaviour shared by activities: it hides the action bar and offers helpers for the
 * layout's own header. The title text view and the back arrow are looked up by id, and a missing
 * view is skipped silently. It also shows and hides a single progress dialog, shows toasts and
 * hides the soft keyboard.
 */
package com.seldetia.qinglocation.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.util.AppUtil;

public class BaseActivity extends AppCompatActivity {

    private ProgressDialog dialog;
    private boolean needShowBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hiding the action bar leaves the layout's own header, with tv_title and iv_back, as the
        // only title bar.
        getSupportActionBar().hide();
        // A subclass that calls super.onCreate before setContentView has no layout yet, so iv_back
        // is not found and nothing changes. In that case showBack must be called again once the
        // layout is set.
        showBack();
    }


    public void toast(String str) {
        AppUtil.toast(str);
    }

    /**
     * 默认的返回按钮点击事件，若想执行其他逻辑可重写此方法
     */
    public void clickBack(View view) {
        finish();
    }

    /**
     * 描述：设置标题内容
     */
    public void setCenterTitle(String currTitle) {
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(currTitle);
        }
    }

    /**
     * 描述：隐藏view
     *
     * @param viewId 需要隐藏的view的id
     * @param status 隐藏状态：{View.INVISIBLE|View.VISIBLE|View.GONE}
     */
    public void setViewGone(int viewId, int status) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(status);
        }
    }

    /**
     * 描述：是否在头部左边显示返回键，默认显示
     */
    public void showBack() {
        ImageView back = findViewById(R.id.iv_back);
        if (back != null) {
            if (needShowBack) {
                back.setVisibility(View.VISIBLE);
            } else {
                back.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 描述：是否显示返回按钮，默认显示
     */
    public void setNeedShowBack(boolean needShowBack) {
        // Only stores the flag; the back arrow changes at the next showBack call.
        this.needShowBack = needShowBack;
    }

    public void showLoading(String loadingMsg) {
        // Shows an indeterminate, cancelable dialog. Each call overwrites the field, so
        // hideLoading dismisses only the most recent one. hideLoading does nothing if none was
        // shown.
        dialog = ProgressDialog.show(this,
                "",
                loadingMsg,
                true,
                true);
    }

    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //隐藏软件盘
    public void hideSoftInput(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window for its token to be valid; flags 0 hides the
        // keyboard unconditionally.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


}
