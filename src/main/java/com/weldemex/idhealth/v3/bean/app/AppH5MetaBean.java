package com.weldemex.idhealth.v3.bean.app;

/**
 * The site's latest H5 package.
 */
public class AppH5MetaBean {
    public String version;
}
