/*
 * Screen for asking to follow another user by phone number. The number is typed or picked from
 * contacts into et_phone; the add icon checks it and passes it to AddCareManModel, which posts the
 * request and sets addResult, and this activity finishes once that becomes true.
 */
package com.seldetia.qinglocation.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.SPUtil;

public class AddCareManActivity extends BaseActivity {

    private AddCareManModel addCareManModel;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_care_man);
        ButterKnife.bind(this);
        // Must exist before initView, which subscribes to its addResult.
        addCareManModel = new ViewModelProvider(this).get(AddCareManModel.class);
        initView();
    }

    private void initView() {
        setCenterTitle("添加关心的人");
        //绑定添加结果
        addCareManModel.addResult.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                // Only a true value closes the screen; the model posts nothing on failure and
                // shows a toast instead.
                if (result) {
                    finish();
                }
            }
        });
    }

    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.btn_contacts:
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Request code 0 is matched in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_add: // 添加好友
                addMan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A cancelled pick delivers no Intent, so the field is left unchanged.
                if (data == null) {
                    return;
                }
                String[] contact = AppUtil.getPhoneContacts(data.getData());
                // Index 1 of the helper's result is taken as the number; outer whitespace and
                // inner spaces are removed, e.g. " 12 34 " becomes "1234".
                String phone = contact[1].trim().replace(" ", "");
                et_phone.setText(phone);
                break;
        }
    }

    /**
     * 添加好友
     */
    private void addMan() {
        String phone = et_phone.getText().toString();
        // The format check comes first, then the number is compared with the user's own number
        // saved under "user_phone"; the request is sent only if both checks pass.
        if (!AppUtil.isMobileNO(phone)) {
            toast("请输入正确的手机号码");
            return;
        }
        //手机号码不能是自己
        String user_phone = SPUtil.get(this, "user_phone", "");
        if (TextUtils.equals(user_phone, phone)) {
            toast("不可以添加自己为好友");
            return;
        }
        addCareManModel.addCareMan(this, phone);
    }
}
