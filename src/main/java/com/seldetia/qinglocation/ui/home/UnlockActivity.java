/*
 * Shows the unlock and renewal screen for one of two service types, loads the on-sale product list
 * from the server, and lets the user pick a plan to pay for. The response callback maps fixed list
 * positions to plans (positions 0, 1, 2 and 6 for TYPE_CARE, positions 3, 4, 5 and 7 otherwise),
 * stores the prices in static fields, and posts a message so the static handler writes them into
 * the static price views. Clicks on a plan frame update selectCode and selectPrice, and the unlock
 * button passes them to PayActivity once the agreement box is checked.
 */
package com.seldetia.qinglocation.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BeanAllOnLineProduct;
import com.seldetia.qinglocation.service.HttpHelper;

import java.util.HashMap;
import java.util.List;

public class UnlockActivity extends BaseActivity {
    public static final String TAG = "UnlockActivity";

    public static final int TYPE_FIND = 1;
    public static final int TYPE_CARE = 2;

    public static final int WHAT_GETPRODUCT_SUCCESS = 1002;

    public static TextView tv_oneprice;
    public static TextView tv_threeprice;
    public static TextView tv_oneyearprice;
    public static TextView tv_foreverprice;

    public static int onePrice;
    public static int threePrice;
    public static int oneyearPrice;
    public static int foreverPrice;

    /**
     * Rewrites the four price labels from the static price fields, which the product callback sets
     * before it sends the message. Prices are in hundredths, so dividing by 100F turns 1990 into
     * "19.9元".
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_GETPRODUCT_SUCCESS) {
                Log.e(TAG, "获取产品信息成功，更新价格显示");
                tv_oneprice.setText(onePrice / 100F + "元");
                tv_threeprice.setText(threePrice / 100F + "元");
                tv_oneyearprice.setText(oneyearPrice / 100F + "元");
                tv_foreverprice.setText(foreverPrice / 100F + "元");
            }

            super.handleMessage(msg);
        }
    };


    public static final String PAY_TYPE = "pay_type";

    @BindView(R.id.fl_selelct_one)
    FrameLayout fl_select_one;

    @BindView(R.id.fl_selelct_three)
    FrameLayout fl_select_three;

    @BindView(R.id.pay_text)
    TextView pay_text;

    @BindView(R.id.cb_agreement)
    CheckBox cb_agreement;

    @BindView(R.id.iv_type)
    ImageView iv_type;

    @BindView(R.id.iv_selelct_one)
    ImageView iv_selelct_one;

    @BindView(R.id.iv_selelct_three)
    ImageView iv_selelct_three;

    @BindView(R.id.iv_selelct_oneyear)
    ImageView iv_selelct_oneyear;

    @BindView(R.id.iv_selelct_forever)
    ImageView iv_selelct_forever;

    private List<BeanAllOnLineProduct.DataBean.ListBean> allOnLineProductList;
    private String selectCode;
    private int selectPrice;

    /**
     * Read from the PAY_TYPE extra in initView. Both the click handler and the product callback
     * branch on it to choose list positions.
     */
    int type = TYPE_CARE; //2为关心的人，1为紧急找人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        // These four labels are static, so the static handler can reach them. They must be
        // assigned before a product response posts its message.
        tv_oneprice = findViewById(R.id.tv_one_price);
        tv_threeprice = findViewById(R.id.tv_three_price);
        tv_oneyearprice = findViewById(R.id.tv_oneyear_price);
        tv_foreverprice = findViewById(R.id.tv_forever_price);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        setCenterTitle("解锁与续费");

        // The request's callback reads type when it runs. type is set just below from the intent
        // extra, which defaults to TYPE_CARE when absent.
        getAllOnLineProduct();


        type = getIntent().getIntExtra(PAY_TYPE, TYPE_CARE);

        // The care type hides the one- and three-month frames, so only the yearly and forever
        // plans can be picked.
        if (type == TYPE_CARE) {
            fl_select_one.setVisibility(View.GONE);
            fl_select_three.setVisibility(View.GONE);
            iv_type.setImageResource(R.mipmap.home_head);
            pay_text.setText("本产品(关心的人)支付成功后，即可添加对方手机号码，并实时查看对方位置。");
        } else {
            iv_type.setImageResource(R.mipmap.find);
            pay_text.setText("本产品(紧急找人)支付成功后，即可实现无需对方安装，就可以通过对方微信或手机号码定位对方位置。");
        }

        // Marks the forever plan as chosen by default. This matches the product callback, which
        // preselects the forever product's code and price.
        resetSelect();
        iv_selelct_forever.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every checkmark, so each click handler can then show exactly one.
     */
    private void resetSelect() {
        iv_selelct_one.setVisibility(View.INVISIBLE);
        iv_selelct_three.setVisibility(View.INVISIBLE);
        iv_selelct_oneyear.setVisibility(View.INVISIBLE);
        iv_selelct_forever.setVisibility(View.INVISIBLE);
    }

    /**
     * Each plan case reads a fixed list position chosen by type. If the list has not loaded or is
     * too short, the get call throws, the catch prints it, and the checkmarks stay hidden after
     * resetSelect.
     */
    @OnClick({R.id.fl_selelct_forever, R.id.fl_selelct_one, R.id.fl_selelct_oneyear, R.id.fl_selelct_three, R.id.iv_unlock})
    public void clickView(View view) {
        try {
            switch (view.getId()) {
                case R.id.fl_selelct_one:
                    Log.e(TAG, "点击包1个月");
                    resetSelect();
                    if (type == TYPE_CARE) {
                        selectCode = allOnLineProductList.get(0).getCode();
                        selectPrice = allOnLineProductList.get(0).getPrice();
                    } else {
                        selectCode = allOnLineProductList.get(3).getCode();
                        selectPrice = allOnLineProductList.get(3).getPrice();
                    }
                    iv_selelct_one.setVisibility(View.VISIBLE);
                    break;

                case R.id.fl_selelct_three:
                    Log.e(TAG, "点击包3个月");
                    resetSelect();
                    if (type == TYPE_CARE) {
                        selectCode = allOnLineProductList.get(1).getCode();
                        selectPrice = allOnLineProductList.get(1).getPrice();
                    } else {
                        selectCode = allOnLineProductList.get(4).getCode();
                        selectPrice = allOnLineProductList.get(4).getPrice();
                    }
                    iv_selelct_three.setVisibility(View.VISIBLE);
                    break;

                case R.id.fl_selelct_oneyear:
                    Log.e(TAG, "点击包年");
                    resetSelect();
                    if (type == TYPE_CARE) {
                        selectCode = allOnLineProductList.get(2).getCode();
                        selectPrice = allOnLineProductList.get(2).getPrice();
                    } else {
                        selectCode = allOnLineProductList.get(5).getCode();
                        selectPrice = allOnLineProductList.get(5).getPrice();
                    }
                    iv_selelct_oneyear.setVisibility(View.VISIBLE);
                    break;

                case R.id.fl_selelct_forever:
                    Log.e(TAG, "点击永久");
                    resetSelect();
                    if (type == TYPE_CARE) {
                        selectCode = allOnLineProductList.get(6).getCode();
                        selectPrice = allOnLineProductList.get(6).getPrice();
                    } else {
                        selectCode = allOnLineProductList.get(7).getCode();
                        selectPrice = allOnLineProductList.get(7).getPrice();
                    }
                    iv_selelct_forever.setVisibility(View.VISIBLE);
                    break;

                case R.id.iv_unlock:
                    Log.e(TAG, "点击解锁,产品码：" + selectCode + ",价格：" + selectPrice);
                    // Payment starts only while the agreement box is checked; otherwise a toast
                    // asks the user to agree first.
                    if (!cb_agreement.isChecked()) {
                        toast("请先同意《付费会员协议》再进行解锁");
                    } else {
                        // The selected code and price go to PayActivity as extras under the keys
                        // "product_code" and "product_price".
                        Bundle bundle = new Bundle();
                        bundle.putString("product_code", selectCode);
                        bundle.putInt("product_price", selectPrice);
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询所有在售产品
     */
    private void getAllOnLineProduct() {
        showLoading("正在加载中");

        HashMap map = new HashMap<>();

        HttpHelper.getInstance().sendPost(this, "qqlProduct/pageAllOnLineProduct.ypq", map, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                BeanAllOnLineProduct beanAllOnLineProduct = (BeanAllOnLineProduct)obj;
                try {
                    // A response code of 0 means success; any other code shows the server's
                    // message as a toast.
                    if (beanAllOnLineProduct.getCode() == 0) {
                        allOnLineProductList = beanAllOnLineProduct.getData().getList();

                        // The positions assume a list of at least eight products. A shorter list
                        // throws, and the catch below leaves the earlier prices and selection
                        // unchanged.
                        if (type == TYPE_CARE) {
                            selectCode = allOnLineProductList.get(6).getCode();
                            selectPrice = allOnLineProductList.get(6).getPrice();
                            onePrice = allOnLineProductList.get(0).getPrice();
                            threePrice = allOnLineProductList.get(1).getPrice();
                            oneyearPrice = allOnLineProductList.get(2).getPrice();
                            foreverPrice = allOnLineProductList.get(6).getPrice();
                        } else {
                            selectCode = allOnLineProductList.get(7).getCode();
                            selectPrice = allOnLineProductList.get(7).getPrice();
                            onePrice = allOnLineProductList.get(3).getPrice();
                            threePrice = allOnLineProductList.get(4).getPrice();
                            oneyearPrice = allOnLineProductList.get(5).getPrice();
                            foreverPrice = allOnLineProductList.get(7).getPrice();
                        }

                        // The price views are updated through the handler rather than directly
                        // here.
                        Message message = Message.obtain();
                        message.what = WHAT_GETPRODUCT_SUCCESS;
                        handler.sendMessage(message);
                    } else {
                        toast(beanAllOnLineProduct.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {
                hideLoading();
                toast("网络链接失败，请稍后重试");
            }
        }, BeanAllOnLineProduct.class);
    }
}
