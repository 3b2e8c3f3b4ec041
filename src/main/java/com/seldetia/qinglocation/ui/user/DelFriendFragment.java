package com.seldetia.qinglocation.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.bean.BaseBean;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class DelFriendFragment extends DialogFragment {

    @BindView(R.id.tv_info)
    TextView tv_info;
    /**
     * Set in the constructor, kept in the arguments for a restored dialog, and sent as the "id"
     * parameter of the delete request.
     */
    private String friendId;

    /**
     * Used by the framework when it restores the dialog; friendId then comes from the arguments.
     */
    public DelFriendFragment() {
    }

    public DelFriendFragment(String id) {
        this.friendId = id;
        Bundle args = new Bundle();
        args.putString("friend_id", id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        friendId = requireArguments().getString("friend_id");

        View view = inflater.inflate(R.layout.fragment_del_friend, null);
        // Binding must come after inflation because it looks up tv_info and both buttons inside
        // this view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_no)
    public void clickCancel() {
        dismiss();
    }

    @OnClick(R.id.btn_yes)
    public void clickOK() {
        //接口请求解除守护
        Map<String, String> param = new HashMap<>();
        param.put("id", friendId);
        // Kept here, because the dialog may be closed with back before the reply arrives.
        FragmentActivity activity = requireActivity();
        HttpHelper.getInstance().sendPost(MyApplication.getContext(), "carePeople/del.ypq", param, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = (BaseBean) object;
                // Only code 0 counts as success, and the host activity is then finished as well.
                // Any other code just shows the server message.
                if (baseBean.getCode() == 0) {
                    AppUtil.toast("已解除好友关系");
                    activity.finish();
                } else {
                    AppUtil.toast(baseBean.getMsg());
                }
                // The dialog closes on every reply and also on network failure, so a retry needs a
                // new dialog.
                dismiss();
            }

            @Override
            public void onFail(String exception) {
                dismiss();
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BaseBean.class);
    }
}
