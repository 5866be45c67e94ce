/*
 * Carries a pair of strings, an item name and its value, through BaseEntity's event type; both
 * stay null until set.
 */
package com.briretra.videoeditor.data.localevent;

import com.briretra.baselibrary.framework.BaseEntity;

public class SavePersonalInfoEvent extends BaseEntity {
    /**
     * Paired with personalInfo; the setter and getter hold no checks, so either may be null.
     */
    private String personalItem;

    private String personalInfo;

    public void setPersonalItem(String personalItem){
        this.personalItem = personalItem;
    }
    public String getPersonalItem(){
        return personalItem;
    }
    public void setPersonalInfo(String personalInfo){
        this.personalInfo = personalInfo;
    }
    public String getPersonalInfo(){
        return personalInfo;
    }
}
