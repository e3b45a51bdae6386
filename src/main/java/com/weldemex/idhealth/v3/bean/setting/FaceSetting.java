package com.weldemex.idhealth.v3.bean.setting;

/**
 * The site's face sign-in setting.
 */
public class FaceSetting {
}
