/*
 * Emergency-alert screen that keeps up to three contact numbers and texts all of them at once.
 * Numbers are added by typing an 11-digit number or by picking a contact, and removed with the
 * per-row delete buttons. Every change goes through resetPhoneView, which redraws the three rows
 * and saves the list as JSON under "urgency_contacts", where initView reads it on the next start.
 * clickSendNow sends one SMS per number with the user's own number in it and then closes the
 * screen.
 */
package com.seldetia.qinglocation.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.ui.view.MyAlarmView;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.SPUtil;

import java.util.ArrayList;

/**
 * 紧急报警
 */
public class AlertActivity extends BaseActivity {

    @BindView(R.id.rl_man1)
    RelativeLayout rl_man1;
    @BindView(R.id.rl_man2)
    RelativeLayout rl_man2;
    @BindView(R.id.rl_man3)
    RelativeLayout rl_man3;

    @BindView(R.id.tv_phone1)
    TextView tv_phone1;
    @BindView(R.id.tv_phone2)
    TextView tv_phone2;
    @BindView(R.id.tv_phone3)
    TextView tv_phone3;

    @BindView(R.id.rl_add)
    RelativeLayout rl_add;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.btn_send_now)
    MyAlarmView btn_send_now;

    /**
     * Rows and their text views are added in the same order, so entry i of phoneList appears in
     * row i and is removed by delete button i.
     */
    private ArrayList<RelativeLayout> rlPhoneList = new ArrayList<>();
    private ArrayList<TextView> tvPhoneList = new ArrayList<>();

    private ArrayList<String> phoneList = new ArrayList<>();

    /**
     * The default SmsManager, used for every message clickSendNow sends.
     */
    private SmsManager smsManager = SmsManager.getDefault();

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rlPhoneList.add(rl_man1);
        rlPhoneList.add(rl_man2);
        rlPhoneList.add(rl_man3);
        tvPhoneList.add(tv_phone1);
        tvPhoneList.add(tv_phone2);
        tvPhoneList.add(tv_phone3);
        setCenterTitle("紧急警报");

        //从本地缓存读取手机数组(缓存的是json格式数据)
        String phone_list = SPUtil.get(this, "urgency_contacts", "");
        // A saved empty list "[]" has only 2 characters, while one 11-digit entry with quotes and
        // brackets has 15, so this check skips absent or empty data and parses any stored number.
        if (phone_list.length() > 10) {  //判断缓存是否有数据
            //将json格式数据解析为list数据
            phoneList = gson.fromJson(phone_list, ArrayList.class);
        }
        //刷新手机列表
        resetPhoneView();

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = et_phone.getText().toString();
                // Acts only when the text is exactly 11 characters long; a valid number is added
                // and the field cleared, and that setText("") calls this watcher again with length
                // 0, which does nothing.
                if (phone.length() == 11) {
                    if (AppUtil.isMobileNO(phone)) {
                        phoneList.add(phone);
                        resetPhoneView();//更新列表
                        et_phone.setText("");
                    } else {
                        toast("请输入正确的手机号码");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started on every resume and stopped in onStop, so the alarm view runs only while the
        // screen is shown.
        btn_send_now.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        btn_send_now.stop();
    }

    @OnClick(R.id.fl_send_now)
    public void clickSendNow() {
        // With an empty list nothing is sent and the screen stays open.
        if (phoneList.size() == 0) {
            toast("请先添加紧急联系人");
            return;
        }
        //发送短信
        String phone = SPUtil.get(this, "user_phone", "");
        // The body embeds the number saved under "user_phone" so recipients know who needs help;
        // every contact gets the same text.
        String info = "【亲亲】您好！您的朋友"+phone+"向您发起了紧急求助，请尽快与您的朋友取得联系。";
        for (int i = 0; i < phoneList.size(); i++) {
            String mobileNO = phoneList.get(i);
            // Null sent and delivery intents mean no status comes back for any message.
            smsManager.sendTextMessage(mobileNO, null, info, null, null);
        }
        toast("紧急短信已发送");
        finish();
    }

    @OnClick(R.id.btn_del1)
    public void clickDel1() {
        // Removing an entry shifts later entries down, and resetPhoneView redraws the rows, e.g.
        // deleting row 2 of three moves the third number into row 2.
        phoneList.remove(0);
        resetPhoneView();
    }

    @OnClick(R.id.btn_del2)
    public void clickDel2() {
        phoneList.remove(1);
        resetPhoneView();
    }

    @OnClick(R.id.btn_del3)
    public void clickDel3() {
        phoneList.remove(2);
        resetPhoneView();
    }

    @OnClick(R.id.btn_contacts)
    public void clickContacts() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        // Request code 0 is handled in onActivityResult.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data == null) {
                    return;
                }
                String[] contact = AppUtil.getPhoneContacts(data.getData());
                // Index 1 of the picked contact is added without the format check applied to typed
                // numbers.
                phoneList.add(contact[1]);
                resetPhoneView();
                break;
        }
    }

    // 重置手机列表
    private void resetPhoneView() {
        // All rows are hidden first and then the first phoneList.size() rows are shown, so unused
        // rows stay hidden; the add row disappears once three numbers are present.
        for (int i = 0; i < rlPhoneList.size(); i++) {
            rlPhoneList.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < phoneList.size(); i++) {
            rlPhoneList.get(i).setVisibility(View.VISIBLE);
            tvPhoneList.get(i).setText(phoneList.get(i));
        }
        if (phoneList.size() == 3) {
            rl_add.setVisibility(View.GONE);
        } else {
            rl_add.setVisibility(View.VISIBLE);
        }
        // Saving here persists every add and delete straight away.
        SPUtil.put(this, "urgency_contacts", gson.toJson(phoneList));
    }

}
