/*
 * Bundles an optional APK File, an Int result and an optional MerchantAdEntity.
 */
package com.briretra.advert.entity

import java.io.File

class AdFileBean {
    var apkFile: File? = null
    var result: Int = 0
    var bean:MerchantAdEntity? = null
}
