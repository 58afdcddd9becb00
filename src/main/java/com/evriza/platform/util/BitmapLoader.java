/*
 * Starts the download of one verification image into a fixed cache file and shows it on an
 * ImageView as a background drawable once it arrives. ImageFileCallback receives the download
 * result, decodes the file through setImageStream, and resets the shared downloading flag.
 */
package com.evriza.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.evriza.platform.base.BaseApi;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {
	/**
	 * Set to false while a verification download is in flight and back to true by
	 * ImageFileCallback on success or failure, so repeated calls start only one download at a
	 * time.
	 */
	static boolean downloading = true;
	public static void loadVerifyImage(Context context,String userId,ImageView iv,String userVerify){
		
		if(!downloading){
			return;
		}
		downloading = false;
		// Each download writes to the same file, so a newer image replaces the older one.
		String filePath = FileUtil.getCachePath()+"img_verify.png";
		BaseApi.downloadVerifyImage(context,userId,userVerify,filePath,new ImageFileCallback(filePath, iv, context));
	}
	
	public static void setImageStream(ImageView iv,InputStream is){
		Bitmap bm = decodeBitmap(is);
		if(bm!=null){
			iv.setBackgroundDrawable(new BitmapDrawable(bm));
		}
	}
	
	/**
	 * Returns null when decoding fails, including on OutOfMemoryError, and always closes the
	 * stream, so callers must not reuse it.
	 */
	public static Bitmap decodeBitmap(InputStream is){
		Bitmap bm = null;
		try{
			bm = BitmapFactory.decodeStream(is);
		}catch(OutOfMemoryError e){
			e.printStackTrace();
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}
	
	
}
