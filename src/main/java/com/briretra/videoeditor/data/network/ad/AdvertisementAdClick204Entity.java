/*
 * Adds no members; it carries only what BaseResponseEntity defines.
 */
package com.briretra.videoeditor.data.network.ad;

import com.briretra.baselibrary.framework.BaseResponseEntity;

public class AdvertisementAdClick204Entity extends BaseResponseEntity {
}
