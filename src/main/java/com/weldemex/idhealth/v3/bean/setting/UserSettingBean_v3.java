/*
 * Holds the sign-up and sign-in setting in two parts: Auth with the register mode as a string, and
 * LoginBind with three sign-in flags as booleans instead of UserSettingBean's "1" strings.
 */
package com.weldemex.idhealth.v3.bean.setting;

/**
 * The site's sign-up and sign-in setting in the v3 API's shape.
 */
public class UserSettingBean_v3 {
    public Auth auth;
    public LoginBind loginBind;

    public static class Auth {
        private String register_mode;

        public String getRegister_mode() {
            return register_mode;
        }
    }

    public static class LoginBind {
        /**
         * There are no setters, so these read false unless filled from outside the class's own
         * code.
         */
        private boolean weibo_enabled;
        private boolean qq_enabled;
        private boolean weixinmob_enabled;

        public boolean isWeibo_enabled() {
            return weibo_enabled;
        }

        public boolean isQq_enabled() {
            return qq_enabled;
        }

        public boolean isWeixinmob_enabled() {
            return weixinmob_enabled;
        }
    }
}
