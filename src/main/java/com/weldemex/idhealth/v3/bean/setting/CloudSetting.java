package com.weldemex.idhealth.v3.bean.setting;

/**
 * The site's cloud service setting.
 */
public class CloudSetting {
}
