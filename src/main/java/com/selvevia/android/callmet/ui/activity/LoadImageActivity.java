/*
 * Lets the user pick up to maxCount JPEG or PNG photos from the device gallery, or take a new one,
 * and returns the picks by broadcast. initData reads the limits and any earlier picks from the
 * intent, then loadImages queries MediaStore, newest first, and hands the cursor to ImageScanTask,
 * which fills the images list that ImageAdapter shows. Taps on a cell go through toggleSelect,
 * which updates selectedImages, starts zoom copies through cacheZoomImage, and renumbers the picks
 * in refreshSelected. confirm sends the list only once pickedCount equals selectedCount. Zoom
 * files of picks that were never confirmed are deleted in finish and onDestroy.
 */
package com.selvevia.android.callmet.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 选择图片
 */
public class LoadImageActivity extends BaseActivity {
    /**
     * 缩放尺寸,不大于0时不缩放
     */
    int zoomSize = 250;
    /**
     * Backing list of the grid, shared by reference with ImageAdapter; grid cell p shows
     * images.get(p - 1), because cell 0 is always the camera tile.
     */
    List<BitmapInfo> images;
    private GridView gridView;
    ImageAdapter adapter;
    /**
     * Maps an original image path to the path of its zoomed copy, so selecting the same image
     * again reuses the copy instead of writing a new one.
     */
    Map<String, String> zoomPathMap;
    /**
     * Highest number of images that may be selected; it is 0 when the intent has no maxImageCount
     * extra.
     */
    private int maxCount;
    /**
     * Temp file the camera writes into; it is set when the camera is launched and deleted after
     * import or in onDestroy.
     */
    String photoPath;
    private int itemWidth;
    private int itemHeight;
    /**
     * Title from the intent; it is shown in the top bar and stamped onto each selected item.
     */
    private String title;
    /**
     * 选择了多少
     */
    private int selectedCount;
    /**
     * 已经处理了多少
     */
    int pickedCount;
    private ContentResolver contentResolver;
    private List<BitmapInfo> selectedImages;
    private boolean confirmed;
    /**
     * Restarted on every showToast call; toastShown controls whether that call actually shows a
     * toast.
     */
    private CountDownTimer toastTimer;
    boolean toastShown = true;

    @Override
    public int initLayoutId() {
        return R.layout.activity_load_image;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        final int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.horizontal_spacing);
        int columnCount = Integer.parseInt(getResources().getString(R.string.num_columns));
        // Column width is the screen width minus the gaps on both sides of each column, split
        // evenly; for example, a 1080 px display with 10 px spacing and 3 columns gives (1080 -
        // 40) / 3 = 346 px, and the same value is used for the height so the cells are square.
        int width = (AndroidUtils.getDisplayWidth(this) - horizontalSpace * (columnCount + 1)) / columnCount;
        itemWidth = itemHeight = width;
        gridView = (GridView) findViewById(R.id.gridview);
    }

    @Override
    public void showToast(String message) {
        if (toastTimer != null) {
            toastTimer.cancel();
            toastTimer = null;
        }
        // Any running timer is cancelled first, so only one 3-second countdown with a 1-second
        // tick is ever live.
        toastTimer = new ReadyCountDownTimer(LoadImageActivity.this, 3000, 1000).start();
        // The toast appears only while toastShown is true and the message is not empty; the flag
        // is cleared after every call, so later calls stay silent until something sets it back to
        // true.
        if (toastShown && !TextUtils.isEmpty(message)) {
            Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
        }
        toastShown = false;
    }

    @Override
    public void initTopBar(View topView, TextView imageView, TextView imageView2, TextView imageView3) {
        // With no extra, maxCount is 0 and every attempt to select an image hits the limit toast
        // in toggleSelect.
        maxCount = getIntent().getIntExtra("maxImageCount", 0);
        title = getIntent().getStringExtra("title");
        imageView2.setText(title);
        imageView3.setText("[0/" + maxCount + "] " + "确定");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        contentResolver = getContentResolver();
        zoomSize = getIntent().getIntExtra("zoomSize", zoomSize);
        // Earlier picks passed in by the caller; both counters start at their size, so those picks
        // count as already processed.
        selectedImages = (List<BitmapInfo>) getIntent().getSerializableExtra("selectedBmps");
        zoomPathMap = new HashMap<String, String>();
        images = new LinkedList<BitmapInfo>();
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        } else {
            pickedCount = selectedImages.size();
            selectedCount = pickedCount;
        }
        updateCountText(selectedCount);
        // The adapter holds the same images list, so whatever ImageScanTask adds shows up after a
        // notifyDataSetChanged call.
        adapter = new ImageAdapter(this, images);
        adapter.setItemSize(itemWidth, itemHeight);
        gridView.setAdapter(adapter);
        loadImages(false);
    }

    /**
     * @param add 添加照片后加载View时，position+1
     */
    private void loadImages(final boolean add) {
        // 申请读取外部存储卡的权限，以便下一步读取相册
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Without read access the scan stops here; onRequestPermissionsResult calls
            // loadImages(false) again when request 4371 is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4371);
            return;
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // 加上图片过滤条件。
        Cursor cursor = contentResolver.query(uri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor stops the load silently; otherwise the cursor, sorted by DATE_ADDED newest
        // first, is handed to ImageScanTask on a background thread together with the add flag.
        if (cursor == null) {
            return;
        }
        // 启动线程更新图片列表
        new Thread(new ImageScanTask(this, cursor, add)).start();
    }

    /**
     * Runs the same JPEG/PNG query as loadImages, newest first; onActivityResult uses it to find
     * the row of a photo it just imported.
     */
    private Cursor queryImages(Uri uri) {
        return contentResolver.query(uri, null, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Item clicks and scroll events are handled by separate listener classes that hold this
        // activity.
        gridView.setOnItemClickListener(new LoadImageItemClickListener(this));
        gridView.setOnScrollListener(new ImageScrollListener(this));
    }

    /**
     * 点击或取消选择图片
     */
    void toggleSelect(int position) {
        // Positions are indexes into images; an empty list or an out-of-range index is ignored.
        if (images != null && images.size() > 0) {
            if (position < images.size()) {
                BitmapInfo item = images.get(position);
                boolean isSelect = item.isSelect();
                // Deselecting lowers both counters together, so an image that was already
                // processed leaves confirm's equality check unchanged.
                if (isSelect) {
                    selectedCount--;
                    pickedCount--;
                    updateCountText(selectedCount);
                    item.setSelect(false);
                    item.setPosition(position);
                    // Picks are matched by their stored grid position; each match has its zoom
                    // file deleted and its map entry dropped, so selecting it again makes a new
                    // copy.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        if (selectedImages.get(i).getPosition() == position) {
                            FileUtils.deleteFile(selectedImages.get(i).getZoomPath());
                            zoomPathMap.remove(selectedImages.get(i).getImagePath());
                            selectedImages.remove(i);
                        }
                    }
                    // refreshSelected runs first so that the sort numbers are rebuilt before the
                    // grid redraws.
                    refreshSelected();
                    adapter.notifyDataSetChanged();
                } else {
                    // The limit is checked against selectedCount, which already includes the
                    // pre-selected images from the intent.
                    if (selectedCount < maxCount) {
                        String imgPath = images.get(position).getImagePath();
                        File imgFile = new File(imgPath);
                        // The MediaStore row can outlive its file; in that case the image is
                        // dropped from the grid rather than selected.
                        if (imgFile.exists()) { // 任何原因文件不存在则丢弃
                            selectedCount++;
                            updateCountText(selectedCount);
                            // A fresh output path is made for each new pick; it is replaced by the
                            // cached one when this image was zoomed before.
                            String outputPath = FileUtils.createPhotoFile();
                            if (zoomPathMap != null) {
                                String zoomPath = zoomPathMap.get(imgPath);
                                if (!TextUtils.isEmpty(zoomPath)) {
                                    outputPath = zoomPathMap.get(imgPath);
                                } else {
                                    // When zooming is on, pickedCount is not raised here, so
                                    // confirm will not finish until pickedCount catches up with
                                    // selectedCount; when it is off, the pick counts as processed
                                    // at once.
                                    if (zoomSize > 0) {
                                        cacheZoomImage(imgPath, outputPath);
                                    } else {
                                        pickedCount++;
                                    }
                                }
                            }
                            item.setSelect(true);
                            item.setTitle(title);
                            item.setPosition(position);
                            // An item carries a zoom path only when zooming is on; with zoomSize
                            // of 0 or less it keeps null.
                            item.setZoomPath(zoomSize <= 0 ? null : outputPath);
                            selectedImages.add(item);
                            refreshSelected();
                            adapter.notifyDataSetChanged();
                        } else {
                            // Removing the row shifts the positions of every later image down by
                            // one.
                            images.remove(position);
                            zoomPathMap.remove(imgPath);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getBaseContext(), "该图片已被删除", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Goes through showToast, so repeated taps while the toastShown flag is
                        // false produce no further toasts.
                        showToast("图片总数不能超过" + maxCount + "张");
                    }
                }
            }
        }
    }

    /**
     * 为已选择的图片缓存缩放图
     */
    private void cacheZoomImage(final String imgPath, final String outputPath) {
        // Nothing happens if either path is empty or the image already has a cached copy.
        if (zoomPathMap == null) return;
        if (TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(outputPath)) return;
        // The map entry is written before the thread starts, so a second call for the same image
        // does not start a second copy.
        if (TextUtils.isEmpty(zoomPathMap.get(imgPath))) {
            zoomPathMap.put(imgPath, outputPath);
            // 启动线程缓存图片
            new Thread(new LoadImageTask(this, imgPath, outputPath)).start();
        }
    }

    /**
     * 更新已选择数字
     */
    void updateCountText(int count) {
        // The top-bar view may still be null at this point; in that case the label is left as it
        // is.
        if (tv_bar_right != null) {
            tv_bar_right.setText("[" + count + "/" + maxCount + "] " + "确定");
        }
    }

    /**
     * 刷新选择的项目.
     */
    final void refreshSelected() {
        // Walks the picks in order: missing files are removed, with i-- so the next item is not
        // skipped, and each remaining pick gets a 1-based number, so three picks show 1, 2 and 3
        // in their cells.
        for (int i = 0; i < selectedImages.size(); i++) {
            String imgPath = selectedImages.get(i).getImagePath();
            File imgFile = new File(imgPath);
            if (!imgFile.exists()) { // 文件不存在则丢弃
                selectedImages.remove(i);
                i--;
            } else {
                int position = selectedImages.get(i).getPosition();
                if (position != -1) {
                    selectedImages.get(i).setSortIndex(i + 1);
                    // The pick object replaces the grid entry at its position, so the grid and
                    // selectedImages share the same instance with its select flag and sort index.
                    images.remove(position);
                    images.add(position, selectedImages.get(i));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // confirmed is set before confirm runs, because confirm returns early without it and
        // clearZoomCache keeps the zoom files once it is set.
        if (view.getId() == R.id.tv_bar_right) {
            confirmed = true;
            confirm();
        }
    }

    /**
     * 检查数据是否有效
     */
    final void confirm() {
        // Does nothing until the confirm button has been tapped.
        if (!confirmed) {
            return;
        }
        if (selectedImages != null) {
            if (selectedImages.size() == 0) {
                showToast("请选择图片！");
                return;
            } else {
                showLoadingDialog();
                // Picks whose files have disappeared are dropped before sending; the loop steps
                // back by one after each removal.
                for (int i = 0; i < selectedImages.size(); i++) {
                    File imgFile = new File(selectedImages.get(i).getImagePath());
                    if (!imgFile.exists()) { // 文件不存在则丢弃
                        selectedImages.remove(i);
                        i--;
                    }
                }
            }
        }
        // While a zoom copy is still pending the counts differ and the activity stays open with
        // the loading dialog showing.
        if (selectedCount == pickedCount) {
            Intent intent = new Intent();
            // The list is returned by broadcast under the action from broadcast_action2, not
            // through setResult.
            intent.putExtra("data", (Serializable) selectedImages);
            intent.setAction(getString(R.string.broadcast_action2));
            sendBroadcast(intent);
            dismissLoadingDialog();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Deletes the camera temp file in case the activity closes before the photo is imported.
        FileUtils.deleteFile(photoPath);
        clearZoomCache();
        super.onDestroy();
    }

    @Override
    public void finish() {
        clearZoomCache();
        super.finish();
    }

    /**
     * 未确认时清理已选择图片的缩放文件.
     */
    private void clearZoomCache() {
        // After a confirm the zoom files are kept for whoever receives the broadcast; otherwise
        // the copies of every pick are deleted.
        if (confirmed || selectedImages == null) return;
        for (int i = 0; i < selectedImages.size(); i++) {
            FileUtils.deleteFile(selectedImages.get(i).getZoomPath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 4369 opens the camera once permission is granted, writing into a new temp file
        // whose path is kept in photoPath.
        if (requestCode == 4369) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // On Android 7.0 and later the output goes through a FileProvider content URI with
                // the packageName.fileProvider authority, and the camera is granted read access to
                // it; older versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileProvider", new File(photoPath = FileUtils.createPhotoFile()));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath = FileUtils.createPhotoFile())));
                }
                startActivityForResult(intent, 1);
            }
        }
        // Request 4371 is the storage read request made in loadImages, which is retried here.
        if (requestCode == 4371) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A cancelled capture or a missing temp path leaves the grid unchanged.
            if (resultCode != RESULT_OK || TextUtils.isEmpty(photoPath)) {
                return;
            }
            try {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Copies the photo into MediaStore; the path is then replaced by the DATA column
                // of the newest JPEG/PNG row, which the media-scan broadcast uses.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), photoPath, null, null);
                Cursor cursor = queryImages(uri);
                // Because the query is sorted newest first, the first row is taken as the photo
                // just inserted.
                if (cursor.moveToNext()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                FileUtils.deleteFile(photoPath);
                cursor.close();
                // 清空后重新加载图片列表
                if (images != null) {
                    images.clear();
                } else {
                    images = new ArrayList<>();
                }
                if (selectedImages != null) {
                    // The new photo takes the top slot, so every stored position moves down by
                    // one; for example, a pick at position 4 becomes 5.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        int index = selectedImages.get(i).getPosition();
                        selectedImages.get(i).setPosition(index + 1);
                    }
                }
                // Passing true tells the scan task that positions are shifted by the newly added
                // photo.
                loadImages(true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the camera tile at grid position 0 and the images at positions 1 and after, with a
     * selection badge and shade on picked items.
     */
    class ImageAdapter extends BaseAdapter {
        final LoadImageActivity activity = LoadImageActivity.this;
        private Context context;
        private int itemSize;
        private List<BitmapInfo> items;
        private int itemWidth;
        /**
         * Holds the item width as x and the item size as y; setItemSize keeps both in step.
         */
        private Point itemHeight;

        class ViewHolder {
            ImageView image;
            ImageView choiceIcon;
            TextView choiceText;
            View shade;
        }

        public ImageAdapter(Context context, List<BitmapInfo> items) {
            this.context = context;
            this.items = items;
        }

        public void setItemSize(int itemWidth, int itemSize) {
            this.itemWidth = itemWidth;
            this.itemSize = itemSize;
            if (itemHeight == null) {
                itemHeight = new Point();
            }
            itemHeight.x = this.itemWidth;
            itemHeight.y = this.itemSize;
        }

        @Override
        public int getCount() {
            // Always one more cell than there are images, for the camera tile; with an empty or
            // null list only the camera tile is shown.
            return items != null && items.size() > 0 ? items.size() + 1 : 1;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are sized once, with the image and the shade both square at itemWidth;
            // recycled cells reuse the ViewHolder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_load_image, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageview);
                holder.choiceIcon = (ImageView) convertView.findViewById(R.id.iv_choice);
                holder.choiceText = (TextView) convertView.findViewById(R.id.tv_choice);
                holder.shade = convertView.findViewById(R.id.v_shade);
                ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemWidth;
                lp = holder.shade.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemWidth;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The camera tile hides the shade and the badge, which a recycled image cell may have
            // left visible.
            if (position == 0) {
                holder.image.setImageResource(R.mipmap.icon_camera);
                holder.shade.setVisibility(View.INVISIBLE);
                holder.choiceIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.choiceIcon.setVisibility(View.VISIBLE);
                // Grid position p maps to list index p - 1 because of the camera tile.
                final int i = position - 1;
                // 用 Glide 加载图片,df_img 为默认图
                DrawableTypeRequest builder = Glide.with(context).load(items.get(i).getImagePath());
                builder.centerCrop();
                builder.placeholder(R.mipmap.df_img);
                builder.error(R.mipmap.df_img);
                builder.into(holder.image);
                // Picked items show their 1-based sort number and the shade; others clear the
                // text, because the cell may be recycled.
                if (items.get(i).isSelect()) {
                    holder.choiceText.setText(String.valueOf(items.get(i).getSortIndex()));
                    holder.choiceIcon.setSelected(true);
                    holder.shade.setVisibility(View.VISIBLE);
                } else {
                    holder.choiceText.setText("");
                    holder.choiceIcon.setSelected(false);
                    holder.shade.setVisibility(View.INVISIBLE);
                }
                // The badge listener gets the list index, not the grid position.
                holder.choiceIcon.setOnClickListener(new LoadImageClickListener(this, i));
            }
            return convertView;
        }
    }
}
