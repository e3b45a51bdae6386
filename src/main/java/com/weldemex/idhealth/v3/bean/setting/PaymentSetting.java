package com.weldemex.idhealth.v3.bean.setting;

/**
 * The site's payment setting.
 */
public class PaymentSetting {
    public String enabled;
}
