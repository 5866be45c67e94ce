/*
 * Response entity holding one MemberEntity under data, null until setData; getData returns that
 * same object, the same shape as the login response.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.videoeditor.data.entity.MemberEntity;

public class UserProfilePersonalInformationEntity extends BaseResponseEntity {


    private MemberEntity data;

    public void setData(MemberEntity data) {
        this.data = data;
    }

    public MemberEntity getData() {
        return data;
    }

}
