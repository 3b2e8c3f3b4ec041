/*
 * Shows a dialog saying a feature is locked and offers to open UnlockActivity. The int constructor
 * stores the type in the arguments under "lock_type", and onCreateView reads it back from there,
 * so a dialog rebuilt through the empty constructor keeps its type. initView then sets the message
 * after the views are bound.
 */
package com.seldetia.qinglocation.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.ui.home.UnlockActivity;

/**
 * Dialog that offers to unlock a paid feature. lockType picks the message and is passed on as
 * UnlockActivity.PAY_TYPE; FindFragment uses TYPE_FIND.
 */
public class UnlockFragment extends DialogFragment {

    @BindView(R.id.tv_info)
    TextView tv_info;

    private int lockType;

    /**
     * Used by the framework when it restores the dialog; lockType then comes from the arguments.
     */
    public UnlockFragment() {
    }

    public UnlockFragment(int lockType) {
        this.lockType = lockType;
        Bundle args = new Bundle();
        args.putInt("lock_type", lockType);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value comes from the arguments rather than the field, because a restored instance
        // never ran the int constructor. requireArguments throws if no arguments were set.
        lockType = requireArguments().getInt("lock_type");
        View root = inflater.inflate(R.layout.fragment_unlock, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        // Only TYPE_CARE and TYPE_FIND replace the text; any other type keeps the layout's own
        // text.
        if (lockType == UnlockActivity.TYPE_CARE) {
            tv_info.setText("您还未解锁关心家人功能！马上解锁开启手机号码实时定位查看，导航至关心的人、历史轨迹查看等关心家人的功能吧！");
        } else if (lockType == UnlockActivity.TYPE_FIND) {
            tv_info.setText("您还未解锁紧急找人功能！马上解锁开启微信号、手机号一键定位功能，实现紧急找人、一键导航至定位位置等功能吧！");
        }
    }

    @OnClick(R.id.btn_cancel)
    public void clickCancel(){
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    public void clickOK(){
        // The dialog is closed first, then UnlockActivity receives the same lockType under
        // PAY_TYPE.
        dismiss();
        Intent intent = new Intent(requireContext(), UnlockActivity.class);
        intent.putExtra(UnlockActivity.PAY_TYPE, lockType);
        startActivity(intent);
    }
}
