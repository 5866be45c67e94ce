/*
 * Carries the games whose names match a search word. The reply's data array maps straight onto a
 * list of Associate items, read through getData.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.videoeditor.data.entity.Associate;

import java.util.List;

/**
 * Games whose names match a search word.
 */
public class AssociateEntity extends BaseResponseEntity {

    private List<Associate> data;

    public List<Associate> getData() {
        return data;
    }
}
