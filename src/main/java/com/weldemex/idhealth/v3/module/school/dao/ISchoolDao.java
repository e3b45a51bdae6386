package com.weldemex.idhealth.v3.module.school.dao;

import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.model.sys.School;

public interface ISchoolDao {

    SchoolInfo getCurrentSchool();

    void saveCurrentSiteInfo(School siteBean);
}
