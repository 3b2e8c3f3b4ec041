/*
 * Gson target for the user-info answer: data bundles the profile with the list of bought plans.
 * MyApplication keeps data in userInfoBean. Its hadBy scans authoryList for an entry with the
 * matching product whose endTime parses to a moment later than now.
 */
package com.seldetia.qinglocation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user and the plans they bought.
 */
public class BeanUserInfo extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private UserInfoBean userInfo;
        /**
         * May be null or empty, and hadBy then reports the plan as not bought.
         */
        private List<AuthoryListBean> authoryList;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<AuthoryListBean> getAuthoryList() {
            return authoryList;
        }

        public static class UserInfoBean implements Serializable {
            private String name;
            private String phone;
            private String imgCode;
            private String canCheck;

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getImgCode() {
                return imgCode;
            }

            public String getCanCheck() {
                return canCheck;
            }
        }

        /**
         * A bought plan: product "VIP1" (care) or "VIP2" (find), endTime "yyyy-MM-dd HH:mm:ss".
         */
        public static class AuthoryListBean implements Serializable {
            private String product;
            /**
             * Kept as text. hadBy parses it with SimpleDateFormat in the device's default time
             * zone and skips an entry whose text fails to parse.
             */
            private String endTime;

            public String getProduct() {
                return product;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
