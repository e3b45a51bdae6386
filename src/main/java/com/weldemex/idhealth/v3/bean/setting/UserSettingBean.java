package com.weldemex.idhealth.v3.bean.setting;

/**
 * The site's sign-up and sign-in setting in the old API's shape; a flag is "1" when on.
 */
public class UserSettingBean {
    public String register_mode;
    public String weibo_enabled;
    public String qq_enabled;
    public String weixinmob_enabled;
}
