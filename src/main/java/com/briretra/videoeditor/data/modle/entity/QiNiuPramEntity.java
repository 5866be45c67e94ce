package com.briretra.videoeditor.data.modle.entity;

import com.briretra.videoeditor.data.entity.PicUploadEntity;

/**
 * Upload credentials for a background image: a Qiniu token and the key to store it under, the
 * same answer as PicUploadEntity's.
 */
public class QiNiuPramEntity extends PicUploadEntity {
}
