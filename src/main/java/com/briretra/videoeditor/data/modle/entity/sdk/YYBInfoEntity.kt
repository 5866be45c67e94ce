/*
 * Extends BaseResponseEntity with an optional data payload. The payload holds a name, an icon, a
 * statement and a list of package menu entries, each with an integer key, text, two prices and
 * discount text.
 */
package com.briretra.videoeditor.data.modle.entity.sdk

import com.briretra.baselibrary.framework.BaseResponseEntity

import java.io.Serializable
import java.util.ArrayList

class YYBInfoEntity :BaseResponseEntity(){
    var data: Data? = null
    class Data : Serializable{
        var name: String? = null
        var cornerIcon: String? = null
        var packageMenu: ArrayList<PackageMenu>? = null
        var statement: String? = null
    }

    class PackageMenu : Serializable {
        var key = 0
        var text: String? = null
        var price = 0f
        var original_price = 0f
        var discount: String? = null
    }
}
