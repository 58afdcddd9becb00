/*
 * Base screen for picture-based recognition: a grid of photo slots, sized two per row, shows one
 * slot per title, and picture choices arrive by broadcast and are stored by grid position.
 * initData creates the slot map, initListener registers the broadcast receiver, and initView binds
 * the grid to an adapter that shares that same map. A chosen picture is decoded and handed to a
 * worker thread, and the recognize methods post image bytes as Base64 JSON with credentials, host
 * and path supplied by subclasses. Replies reach onRecognized on the UI thread. onDestroy
 * unregisters the receiver and deletes the folder of the last chosen picture.
 */
package com.selvevia.android.callmet.ui.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.aliyun.AliyunApiClient;
import com.selvevia.android.callmet.aliyun.AppCredentials;
import com.selvevia.android.callmet.aliyun.CallMethod;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.broadcast.CustomBroadcastReceiver;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.FileUtils;
import com.selvevia.android.callmet.view.CustomGridView;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Callback;

public abstract class IDBaseActivity extends BaseActivity {
    public CustomGridView gridView;
    /**
     * Holds the same map object as bitmapInfos, so new entries show once notifyDataSetChanged
     * runs.
     */
    public PhotoGridAdapter adapter;
    /**
     * Keyed by grid position. PictureSelectReceiver fills it at currentIndex, getView reads it per
     * cell, and renameZoomFiles reads it by index.
     */
    public  Map<Integer,BitmapInfo> bitmapInfos;
    public int[] types;//代表正面和反面
    /**
     * The most recently chosen picture; onDestroy deletes the parent folder of its zoom path.
     */
    BitmapInfo bitmapInfo;
    /**
     * Created in initListener and unregistered in onDestroy; null until initListener runs.
     */
    private CustomBroadcastReceiver receiver;
    /**
     * Set by renameZoomFiles to the number of zoom files that still exist after renaming.
     */
    public int pictureCount;//总共选择的图片数
    /**
     * The slot key that PictureSelectReceiver fills with the next broadcast picture.
     */
    public int currentIndex;//当前选择图片的position
    public Method method=Method.ALIYUN;

    /**
     * Builds a two-button confirmation dialog; the button actions live in ActivityClickListener
     * and DismissClickListener.
     */
    public void showConfirmDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请确认填写信息是否正确？");
        builder.setPositiveButton("确定", new ActivityClickListener(this));
        builder.setNegativeButton("取消", new DismissClickListener(this));
        //点击屏幕不会取消dialog
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public BitmapInfo getBitmapInfo() {
        return bitmapInfo;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter built in initView captures this map reference, so it has to exist before
        // initView. If it is null, getView skips the photo and add-icon updates.
        bitmapInfos=new HashMap<>();
        types=getDefaultTypes();
    }

    public abstract List<String> getPictureTitles();

    public CustomBroadcastReceiver getReceiver() {
        return receiver;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // The receiver is registered for the broadcast_action2 action and only then given its
        // callback, which stores incoming pictures into the grid.
        receiver=new CustomBroadcastReceiver();
        receiver.register(this,getString(R.string.broadcast_action2));
        receiver.setCallback(new PictureSelectReceiver(this));
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must contain cgv_carid. The adapter's count starts at 0, so the grid stays
        // empty until a subclass calls setCount.
        gridView=(CustomGridView) findViewById(R.id.cgv_carid);
        adapter=new PhotoGridAdapter(this,bitmapInfos,getPictureTitles());
        gridView.setAdapter(adapter);
    }

    public Method
    getMethod() {
        return Method.ALIYUN;
    }
    public enum Method implements Serializable {
        ALIYUN,HANVON;
    }
    /**
     * Returns a fresh array on each call; subclasses can override it before initData copies it
     * into types.
     */
    public int[] getDefaultTypes(){
        return new int[]{1,2};
    }


    @Override
    protected void onDestroy() {
        // Skipped when initListener never ran.
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        Log.e("===","onDestroy");
        if(bitmapInfo!=null){
            // Deletes the whole folder holding the zoom file, so every zoom file in that folder
            // goes with it. super.onDestroy runs last.
            File file=new File(bitmapInfo.getZoomPath());
            FileUtils.deleteRecursively(file.getParentFile());
            Log.e("===","onDestroy im");
        }
        super.onDestroy();
    }
    public void setBitmapInfo(BitmapInfo bitmapInfo) {
        this.bitmapInfo = bitmapInfo;
    }


    /**
     * Both recognize methods copy this and getAppSecret into the static AppCredentials fields just
     * before each request.
     */
    public String getAppId() {
        return "YOUR_APP_KEY";
    }
    public String getAppSecret() {
        return "YOUR_APP_SECRET";
    }
    public abstract void onPictureSelected(BitmapInfo info, int index);
    public abstract String getHost();
    public abstract String getPath();

    public void setReceiver(CustomBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    public abstract void onRecognized(String response);

    /**
     * Returns quietly when info is null or the image file can't be decoded, so no loading dialog
     * is shown in those cases. Otherwise the dialog stays up until ResponseCallback dismisses it.
     */
    public void loadPicture(BitmapInfo info) {
        if (info == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(info.getImagePath());
        if (bitmap == null) {
            return;
        }
        showLoadingDialog();
        uploadBitmap(bitmap);

    }
    private void uploadBitmap(Bitmap bitmap) {
        // Each call starts a new thread, so decoding work and network setup stay off the UI
        // thread.
        Thread thread=new Thread(new BitmapCompressRunnable(this, bitmap));
        thread.start();
    }

    /**
     * Renames each slot's zoom file, in its own folder, to its 1-based position plus its original
     * extension. For example, slot 0 at a/b/x.jpg becomes a/b/1.jpg and slot 1 at a/b/y.png
     * becomes a/b/2.png. The result map is keyed by file name, and onPicturesChanged gets null
     * when no file survives.
     */
    public void renameZoomFiles(){
        Map<String,File> files=new HashMap<>();
        // Each key is read by index, so slot keys must run from 0 to size-1 without gaps.
        for(int i=0;i<bitmapInfos.size();i++){
            String oldName=bitmapInfos.get(i).getZoomPath().substring(bitmapInfos.get(i).getZoomPath().lastIndexOf("/") + 1);
            String path= bitmapInfos.get(i).getZoomPath();
            String substring = path.substring(path.lastIndexOf("/") + 1);
            // The extension is taken from the last dot including the dot, so the path must contain
            // one; substring(-1) throws otherwise.
            String substring1 = path.substring(path.lastIndexOf("."));
            String newName=(i+1)+substring1;
            File fi = null;
            // A file already named for its position is used as is, which avoids deleting it as an
            // existing target in renameFile.
            if(TextUtils.equals(oldName,newName)){
                fi=new File(path);
            }else{
                String newPath=renameFile(path,""+(i+1));
                fi=new File(newPath);
            }
            // Files missing after the rename are left out of the map, and their BitmapInfo keeps
            // the old path.
            if(fi.exists()){
                files.put(fi.getName(),fi);
                bitmapInfos.get(i).setZoomPath(fi.getPath());
            }
        }
        pictureCount=files.size();
        if(pictureCount==0){
            onPicturesChanged(null);
        }else{
            onPicturesChanged(files);
        }
    }
    public void onPicturesChanged(Map<String, File> files){}
    /**
     * Builds parent + "/" + toFile + original extension and deletes any file already at that path
     * so renameTo can take its place. The new path is returned whether renameTo succeeded or not,
     * which is why renameZoomFiles checks exists().
     */
    public String renameFile(String file, String toFile)
    {
        File toBeRenamed = new File(file);
        String name = toBeRenamed.getName();
        System.out.println(name);
        String newFilePath= toBeRenamed.getParent()+"/"+toFile+file.substring(file.lastIndexOf("."));
        File newFile=new File(newFilePath);
        if(newFile.exists()){
            newFile.delete();
        }
        toBeRenamed.renameTo(new File(newFilePath));
        return newFilePath;
    }
    /**
     * The cell count comes only from setCount, not from the map or titles, so titles must hold at
     * least count entries.
     */
    public class PhotoGridAdapter extends BaseAdapter {

        private Context context;
        private Map<Integer,BitmapInfo> bitmapMap;
        private List<String> titles;
        private int count;
        private int itemWidth;
        private int itemHeight;

        public void setBitmapMap(Map<Integer,BitmapInfo> bitmapMap) {
            this.bitmapMap = bitmapMap;
        }

        public PhotoGridAdapter(Activity context, Map<Integer,BitmapInfo> bitmapMap, List<String> titles) {
            this.context = context;
            this.bitmapMap = bitmapMap;
            this.titles = titles;
            // Two cells share the screen width minus 30 dp of spacing, at a 0.72 height ratio.
            // With a 1080 px display and dpToPx returning 90, width is (1080-90)/2 = 495 and
            // height is int(356.4) = 356.
            itemWidth = (AndroidUtils.getDisplayWidth(context) - AndroidUtils.dpToPx(context, 30.0F)) / 2;
            itemHeight = (int) ((double) itemWidth * 0.72);
        }

        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Size is set only when a cell is inflated; recycled views keep the layout params they
            // already have.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_certification_photo, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
                holder.addView = (ImageView) convertView.findViewById(R.id.iv_add);
                ViewGroup.LayoutParams params = holder.photoView.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An empty slot shows the add icon and clears the image, because a recycled view may
            // still hold another slot's picture. A filled slot hides the icon and loads the zoom
            // file.
            if (bitmapMap != null) {
                BitmapInfo info = bitmapMap.get(position);
                if (info == null) {
                    holder.addView.setVisibility(View.VISIBLE);
                    holder.photoView.setImageBitmap(null);
                } else {
                    holder.addView.setVisibility(View.GONE);
                    Glide.with(context).load(info.getZoomPath()).into(holder.photoView);
                }
            }
            if (titles != null) {
                holder.titleView.setText(titles.get(position));
            }
            return convertView;
        }

        class ViewHolder {
            TextView titleView;
            ImageView photoView;
            ImageView addView;
        }
    }

    /**
     * Body shape:
     * {"inputs":[{"image":{"dataType":50,"dataValue":base64},"configure":{"dataType":50,"dataValue":side
     * JSON}}]}. Base64.DEFAULT wraps lines every 76 characters. The post is asynchronous, so the
     * callback runs later on the HTTP client's thread.
     */
    void recognizeWithAliyun(byte[] bytes, boolean isFront, Callback callback) {
        Image require_image = new Image();
        require_image.dataType = 50;
        require_image.dataValue = Base64.encodeToString(bytes, Base64.DEFAULT);
        Configure require_config = new Configure();
        require_config.dataType = 50;
        require_config.dataValue = getSideJson(isFront);
        Inputs inputs = new Inputs();
        inputs.image = require_image;
        inputs.configure = require_config;

        AliyunRequest request = new AliyunRequest();
        request.inputs = Arrays.asList(inputs);

        try {
            byte[] body = new Gson().toJson(request).getBytes("UTF-8");
            // The credentials are process-wide statics, so the last value written before a post is
            // the one in effect.
            AppCredentials.appKey = getAppId();
            AppCredentials.appSecret = getAppSecret();
            String host = getHost();
            String path = getPath();
            AliyunApiClient.getInstance().post("https://", host, path, null, null, body, null, callback, CallMethod.ASYNC);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * The configure value is itself a JSON string, so Gson escapes it again inside the request
     * body.
     */
    public String getSideJson(boolean isFront) {
        return isFront ? "{\"side\":\"face\"}" : "{\"side\":\"back\"}";
    }

    /**
     * The field names of these request classes become the JSON keys, so renaming a field changes
     * the request format.
     */
    private class Inputs implements Serializable {
        Image image;
        Configure configure;
    }

    private class AliyunRequest implements Serializable {
        List<Inputs> inputs;
    }

    private class Image implements Serializable {
        int dataType;
        String dataValue;
    }

    private class Configure implements Serializable {
        int dataType;
        String dataValue;
    }

    /**
     * Sends {"uid":device IP,"image":base64} through the same client, credentials and host/path
     * hooks as the Aliyun request.
     */
    void recognizeWithHanvon(byte[] bytes, boolean isFront, Callback callback) {
        Hanvon request = new Hanvon();
        request.uid = AndroidUtils.getIpAddress(getApplicationContext());
        request.image = Base64.encodeToString(bytes, Base64.DEFAULT);
        try {
            byte[] body = new Gson().toJson(request).getBytes("UTF-8");
            AppCredentials.appKey = getAppId();
            AppCredentials.appSecret = getAppSecret();
            String host = getHost();
            String path = getPath();
            AliyunApiClient.getInstance().post("https://", host, path, null, null, body, null, callback, CallMethod.ASYNC);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    private class Hanvon implements Serializable {
        String uid;
        String image;
    }


    public void showDatePicker(EditText dateEditText) {
        // Does nothing when the EditText is null. The dialog opens on today's date, with
        // Calendar's zero-based month matching what DatePickerDialog expects.
        if(dateEditText==null)return;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The same Calendar instance is handed to the listener, which applies the picked date.
        DatePickerDialog dialog = new DatePickerDialog(this, new BirthEndDateSetListener(this,calendar,dateEditText), year, monthOfYear, dayOfMonth);
        dialog.show();
    }




    /**
     * Same as showDatePicker, but the message and the TextView go to DeadlineDateSetListener as
     * well.
     */
    public void showDatePickerAndFill(EditText dateEdit,String messgae,TextView view) {
        if(dateEdit==null)return;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DeadlineDateSetListener(this,calendar,view,dateEdit,messgae), year, monthOfYear, dayOfMonth);
        dialog.show();
    }


    /**
     * Removes spaces, slashes and dashes, parses eight digits as yyyyMMdd and returns them as
     * yyyy-MM-dd, so yyyy/MM/dd and yyyy MM dd both give yyyy-MM-dd. Empty input returns null
     * without a toast. Text that fails to parse shows a toast and returns null. SimpleDateFormat
     * is lenient by default, so out-of-range months or days roll over instead of failing.
     */
    public String formatDate(String str) {
        if(TextUtils.isEmpty(str)){
            return null;
        }

        str = str.replace(" ","");
        str = str.replace("/","");
        str = str.replace("-","");
        SimpleDateFormat format= new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        try {
            Date date1 = format.parse(str);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return format2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Toast.makeText(this,"时间输入有误!",Toast.LENGTH_SHORT).show();
        return  null;

    }


}
