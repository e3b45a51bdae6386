package com.weldemex.idhealth.v3.bean.setting;

/**
 * The site's membership setting.
 */
public class VIPSetting {
    public String enabled;
}
