package com.briretra.videoeditor.data.network.ad;

import java.io.Serializable;

/**
 * One entry of AdFeimoEntity.download_desc. Nothing reads its fields, so none are declared.
 */
public class Dl implements Serializable {
}
