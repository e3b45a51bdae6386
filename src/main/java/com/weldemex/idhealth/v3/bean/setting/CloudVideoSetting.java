package com.weldemex.idhealth.v3.bean.setting;

/**
 * The site's cloud video setting.
 */
public class CloudVideoSetting {
    public String watermark;
}
