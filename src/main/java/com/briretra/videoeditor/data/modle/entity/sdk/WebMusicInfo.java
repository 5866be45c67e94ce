package com.briretra.videoeditor.data.modle.entity.sdk;

import java.io.Serializable;

/**
 * One cloud music item in CloudMusicEntity.AData.list. Nothing in this app's sources reads its
 * fields, so none are declared.
 */
public class WebMusicInfo implements Serializable {
}
