/*
 * Fetches and decodes a bitmap from a URL through the Fresco image pipeline and passes it to an
 * OnGetBitmap callback. It also builds a drawable from a file in the app's internal files
 * directory. loadImage subscribes with the caller-thread executor, so the callback runs on
 * whichever thread delivers the result. getDrawableFromLocal derives the file name by removing
 * every slash from the given string, so it finds only files saved under that flattened name.
 */
package com.nordeno.qiguanredian.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.nordeno.qiguanredian.MyApplication

import java.io.File

object FrescoUtil {
    private var TAG = "fresco_local_util"
    /**
     * A null url does nothing and the listener is never called.
     */
    fun loadImage(url:String?,listener:OnGetBitmap?){
        if (url!=null){
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true).build()
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest,MyApplication.instance
            ).subscribe(object :BaseBitmapDataSubscriber(){
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // A decoded result can still be null; it is logged and dropped without
                    // notifying the listener.
                    if(bitmap==null){
                        Log.d(TAG,"无法图片失败")
                        return
                    }
                    if(listener!=null)
                        listener.onResult(bitmap)
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    TODO("not implemented")
                }
            },CallerThreadExecutor.getInstance())



        }
    }

    /**
     * Receives only non-null bitmaps from loadImage.
     */
    public interface OnGetBitmap{
        public fun onResult(bitmap: Bitmap);
    }

    fun getDrawableFromLocal(context: Context, url:String):Drawable ?{
        if(TextUtils.isEmpty(url)){
            Log.d(TAG,"获取本地图片失败：文件名不能为空")
            return null;
        }
        // For example "img/a.png" becomes "imga.png" under filesDir. The application context
        // locates the file, while the passed context only supplies resources for the drawable.
        var fileName = url.replace("/","")
        var appContext = MyApplication.instance.applicationContext
        val parent: File = appContext.getFilesDir()

        val file = File(parent,fileName)
        //判断文件是否存在
        if(!file.exists()){
            Log.d(TAG,"获取本地图片失败：文件不存在")
            return null;
        }else{
            // decodeFile returns null for a file it cannot decode, and that also yields null here.
            var bitmap = BitmapFactory.decodeFile(file.absolutePath)
            if(bitmap!=null){
                Log.d(TAG,"获取本地图片成功")
                return BitmapDrawable(context.resources,bitmap)
            }
            return null

        }
    }

    private fun getCompressFormat(fileName:String):Bitmap.CompressFormat{
        if(!TextUtils.isEmpty(fileName)){
            if(fileName.endsWith(".png")){
                return Bitmap.CompressFormat.PNG;
            }else if(fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")){
                return Bitmap.CompressFormat.JPEG;
            }
        }
        return Bitmap.CompressFormat.PNG;

    }
}
