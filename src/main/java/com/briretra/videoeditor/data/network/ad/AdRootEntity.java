/*
 * Wraps an ad response: data holds a FeimoAd, whose jjds_partners groups AdFeimoEntity records as
 * a list of lists. getData() may return null.
 */
package com.briretra.videoeditor.data.network.ad;

import com.briretra.baselibrary.framework.BaseResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class AdRootEntity extends BaseResponseEntity {

    private FeimoAd data;

    public FeimoAd getData() {
        return data;
    }

    public void setData(FeimoAd data) {
        this.data = data;
    }

    public class FeimoAd {

        private List<List<AdFeimoEntity>> jjds_partners;

        public List<List<AdFeimoEntity>> getJjds_partners() {
            // An unset list reads as a fresh empty list that is not stored back.
            return jjds_partners == null ? new ArrayList<>() : jjds_partners;
        }

        public void setJjds_partners(List<List<AdFeimoEntity>> jjds_partners) {
            this.jjds_partners = jjds_partners;
        }
    }

}
