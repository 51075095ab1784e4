/*
 * Loads an image file scaled down toward 480x800 and encodes it as JPEG Base64 text.
 * bitmapToString calls getSmallBitmap. That method reads only the bounds first, then decodes again
 * with the sample size from calculateInSampleSize.
 */
package com.lf.zxld.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理类
 */
public class ImageUtils {
    /**
     * 图片转成string
     */
    public static String bitmapToString(String path){
        Bitmap bm=getSmallBitmap(path);

// A missing or undecodable file gives an empty string, not null.
if (bm==null) {
	return "";
}else {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Quality 40 gives up detail for a much smaller string; the logged size is the JPEG byte count
    // before Base64.
    bm.compress(Bitmap.CompressFormat.JPEG,40,baos);
    byte[] b = baos.toByteArray();
    Log.d("d","压缩后的大小="+b.length);
    return Base64.encodeToString(b, Base64.DEFAULT);
}
        
    }
     public static  Bitmap getSmallBitmap(String filePath) {
    	 //先取图片的宽和高，不把bit加载到内存
    	 BitmapFactory.Options options = new BitmapFactory.Options();
    	 // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, and it must
    	 // be set back to false before the second decode.
    	 options.inJustDecodeBounds = true;
    	 BitmapFactory.decodeFile(filePath, options);
    	 
    	 //计算缩放比例
    	 options.inSampleSize = calculateInSampleSize(options, 480, 800);
    	 //生成压缩后的bitmap
    	 options.inJustDecodeBounds = false;
    	 return BitmapFactory.decodeFile(filePath, options);
    	 
    	 
    	 
     }
     
     public static int calculateInSampleSize(BitmapFactory.Options options,
    		int reqwidth,int reqheight)
     {
    	 final int height = options.outHeight;
    	 final int width = options.outWidth;
    	 int inSampleSize = 1;
    	 if (height > reqheight || width > reqwidth)
    	 {
    		 final int heightRatio = Math.round((float)height/(float)reqheight);
    		 final int widthRatio = Math.round((float)width/(float)reqwidth);
    		 // Takes the smaller of the two rounded ratios. A 1080x1920 photo gives round(2.4)=2
    		 // and round(2.25)=2, so 2. A 960x600 image gives round(0.75)=1 and round(2.0)=2, so
    		 // 1. Images within both limits keep 1.
    		 inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    	 }
    	 return inSampleSize;
    	
     }
}
