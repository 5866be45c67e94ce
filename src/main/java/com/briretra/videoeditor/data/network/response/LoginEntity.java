/*
 * Login response entity: beyond the base response fields it holds one MemberEntity under data,
 * null until setData is called.
 */
package com.briretra.videoeditor.data.network.response;

import com.briretra.baselibrary.framework.BaseResponseEntity;
import com.briretra.videoeditor.data.entity.MemberEntity;

public class LoginEntity extends BaseResponseEntity {

    private MemberEntity data;

    public void setData(MemberEntity data) {
        this.data = data;
    }

    public MemberEntity getData() {
        return data;
    }

}
