/*
 * Downloads an image on a pool thread and sets it on an ImageView through mHandler.
 * loadImageNormal records the target view, fetches the bitmap with getUrlImage and posts it in a
 * message. The callback then sets it on whichever view mImageView holds at that moment.
 */
package com.briretra.advert.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Message
import android.widget.ImageView

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

//图片加载器
class ImageLoader {
    private var mImageView: ImageView? = null
    /**
     * The handler is bound to the constructing thread's Looper, so the bitmap is set on that
     * thread.
     */
    private val mHandler: Handler = Handler(Handler.Callback {
        try {
            mImageView?.setImageBitmap(it.obj as Bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@Callback false
    })

    //图片加载
    fun loadImageNormal(url: String?, view: ImageView) {
        if (url == null) return
        this.mImageView = view
        Executors.newCachedThreadPool().execute(Runnable {
            getUrlImage(url)?.let {
                Message.obtain().apply {
                    this.what = 0
                    this.obj = it
                    mHandler.sendMessage(this)
                }
            }
        })
    }

    //下载网络图片
    private fun getUrlImage(url: String): Bitmap? {
        // Any failure while connecting or decoding yields null, and then no message is sent.
        var bitmap: Bitmap? = null
        try {
            val pixURL = URL(url)
            val conn = pixURL.openConnection() as HttpURLConnection
            conn.connectTimeout = 6000
            conn.doInput = true
            conn.useCaches = false
            conn.connect()
            val inputStream = conn.inputStream
            bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

}
