package com.weldemex.idhealth.v3.util;

import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.module.school.dao.SchoolDaoImpl;

/**
 * Tells which server features the current site offers.
 */
public class CompatibleUtils {

    /**
     * The rule: a site supports every level up to the major number of its version, so a site of
     * version "6.3.0" supports 6 and not 14. A site with no version supports none.
     */
    public static boolean isSupportVersion(int level) {
        SchoolInfo school = new SchoolDaoImpl().getCurrentSchool();
        if (school == null || school.getSite().getVersion() == null) {
            return false;
        }
        String major = school.getSite().getVersion().split("\\.")[0];
        try {
            return Integer.parseInt(major.trim()) >= level;
        } catch (NumberFormatException notANumber) {
            return false;
        }
    }
}
