/*
 * Lets the user pick one or several JPEG or PNG images from the device's media store, grouped by
 * folder. initData reads the allowed count from the img_num extra and sets up both adapters. Once
 * storage permission is present it calls getPhotos, whose background thread fills mPhotos, mAlbums
 * and mNames and then messages mHandler. The handler dismisses the progress dialog and refreshes
 * the adapters. Choosing an album reloads only the photo list. The selection lives in mSelectMap
 * keyed by path and is returned with result code 1 under the extras img_num and result.
 */
package com.beldedex.jinggege.photo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多图选择
 */
public class ImgsChoiceAy extends BaseAy implements AdapterView.OnItemClickListener{
    /**
     * Key for the maximum count on the way in and the selected count on the way out; the code also
     * writes the same literal directly.
     */
    public static final String IMG_NUM="img_num";

    @Bind(R.id.im_main_back)
    ImageButton mBackIm;
    @Bind(R.id.btn_main_complete)
    Button mCompleteBtn;
    @Bind(R.id.btn_main_album)
    Button mAlbumBtn;
    @Bind(R.id.gv_main_photos)
    GridView mPhotosGv;
    @Bind(R.id.rl_main_album_bg)
    RelativeLayout mAlbumRl;
    @Bind(R.id.lv_main_album)
    ListView mAlbumLv;

    private ProgressDialog mProgressDialog;
    private Handler mHandler;

    /**
     * Maps folder name to album in first-seen order. Because the query sorts newest first, albums
     * come out ordered by their most recently modified image, and each keeps that newest image as
     * its cover.
     */
    private LinkedHashMap<String,ImgsChoiceAlbumBean> mNames=new LinkedHashMap<>();
    private List<ImgsChoicePhotoBean> mPhotos;
    private List<ImgsChoiceAlbumBean> mAlbums;
    private int mPhotoNum=0;
    /**
     * Selected image paths. Only true is ever stored, so only the keys matter, and the map size is
     * both the count shown and the count returned.
     */
    private HashMap<String,Boolean> mSelectMap=new HashMap<>();
    private int getChoice=-1;

    private ChoicePhotoAdapter mChoicePhotoAdapter;
    private AlbumAdapter mAlbumAdapter;

    @Override
    public void setView() {
        setContentView(R.layout.ay_imgs_choice);
    }

    @Override
    public void initWidget() {
        mAlbumLv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Defaults to 1, which is single-pick mode: the complete button is hidden, cells have no
        // checkboxes, and a grid tap returns at once.
        mPhotoNum=getIntent().getIntExtra("img_num",1);

        // Runs on the main thread and dismisses the dialog shown by getPhotos. Message 0 means a
        // full load and refreshes photos and albums; message 1 means a single album's photos and
        // refreshes only the grid.
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mProgressDialog.cancel();
                if(msg.what==0){
                    mChoicePhotoAdapter.refresh(mPhotos);
                    mAlbumAdapter.refresh(mAlbums);
                }else if(msg.what==1){
                    mChoicePhotoAdapter.refresh(mPhotos);
                }
            }
        };

        mAlbumAdapter=new AlbumAdapter(this,mAlbums,R.layout.adapter_imgs_choice_album_item);
        mAlbumLv.setAdapter(mAlbumAdapter);

        mChoicePhotoAdapter=new ChoicePhotoAdapter(this,mPhotos, R.layout.adapter_imgs_choice_photo_item);
        mPhotosGv.setAdapter(mChoicePhotoAdapter);
        mPhotosGv.setOnItemClickListener(this);

        if(mPhotoNum==1){
            mCompleteBtn.setVisibility(View.GONE);
        }

        // Without storage permission the first load waits for onRequestPermissionsResult.
        if(!PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            PermissionUtil.getPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else{
            getPhotos("",true);
        }
    }

    @OnClick({R.id.im_main_back,R.id.btn_main_complete,R.id.btn_main_album})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.im_main_back:
                finish();
                break;
            case R.id.btn_main_complete:
                Intent intent=new Intent();
                // Uses the same result format as the single-pick tap in onItemClick: the count
                // plus the map of selected paths.
                intent.putExtra("img_num",mSelectMap.size());
                intent.putExtra("result",mSelectMap);
                setResult(1,intent);
                onBackPressed();
                break;
            case R.id.btn_main_album:
                if(mAlbumRl.getVisibility()==View.VISIBLE) {
                    mAlbumRl.setVisibility(View.GONE);
                }else{
                    mAlbumRl.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.gv_main_photos:
                // In multi-pick mode grid taps do nothing; selection happens only through each
                // cell's checkbox in ChoicePhotoAdapter.
                if(mPhotoNum==1){
                    Loger.debug("ImgsChoice:相册--"+mPhotos.get(position).getPath());
                    mSelectMap.put(mPhotos.get(position).getPath(),true);
                    Intent intent=new Intent();
                    intent.putExtra("img_num",mSelectMap.size());
                    intent.putExtra("result",mSelectMap);
                    setResult(1,intent);
                    onBackPressed();
                }
                break;
            case R.id.lv_main_album:
                //筛选图片
                if(mAlbums.get(position).isChoice()){
                    mAlbumRl.setVisibility(View.GONE);
                    return;
                }
                // The all-images entry is marked by photoNum -1 and reloads every photo; other
                // entries filter by folder name. Neither call rebuilds the album list.
                if(mAlbums.get(position).getPhotoNum()==-1){
                    getPhotos("",false);
                }else {
                    getPhotos(mAlbums.get(position).getName(), false);
                }
                // Clears the tick on the entry the adapter recorded as chosen during its last
                // bind, then moves it to the tapped entry.
                mAlbums.get(mAlbumAdapter.getChoicePosition()).setChoice(false);
                mAlbums.get(position).setChoice(true);
                mAlbumRl.setVisibility(View.GONE);
                mAlbumAdapter.refresh(mAlbums);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions, grantResults);
        if(requestCode == 100) {
            // A denial where the system no longer offers a rationale shows a dialog whose two
            // buttons both close the activity. A denial that can still be asked again does nothing
            // further.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                // 用户彻底拒绝权限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog dialog=new AlertDialog.Builder(this)
                            .setMessage("该相册需要赋予访问存储的权限，不开启将无法正常工作！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create();
                    dialog.show();
                }
            }else if (grantResults.length > 0){
                // Permission granted: runs the first full load that initData skipped.
                getPhotos("",true);
            }
        }
    }

    private void getPhotos(final String album, final boolean isRefreshAlbum) {
        // Shown on the main thread before the worker starts; the handler cancels it when the
        // thread reports back.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        // A full load rebuilds all album data. An album switch keeps mAlbums and mNames and only
        // starts a fresh photo list.
        if(isRefreshAlbum) {
            mNames=new LinkedHashMap<>();
            mPhotos = new ArrayList<>();
            mAlbums=new ArrayList<>();
        }else{
            mPhotos = new ArrayList<>();
        }
        new Thread(){
            @Override
            public void run() {
                super.run();
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = ImgsChoiceAy.this.getContentResolver();
                // Returns only JPEG and PNG rows, newest modification first; that order drives
                // both the grid order and the album covers.
                Cursor mCursor = mContentResolver.query(mImageUri,null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",new String[]{"image/jpeg","image/png"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                if(album.length()==0) {
                }
                while(mCursor.moveToNext()){
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Paths containing .tcms are left out of both the photo list and the album
                    // counts.
                    int quality=path.indexOf(".tcms");
                    if(quality<0) {
                        String parentName = new File(path).getParentFile().getName();
                        // An empty album name takes every image. Otherwise only images whose
                        // immediate parent folder name matches are kept, so same-named folders in
                        // different places are treated as one.
                        if(album.length()==0){
                            ImgsChoicePhotoBean model = new ImgsChoicePhotoBean(path, false);
                            mPhotos.add(model);
                        }else if(parentName.equals(album)){
                            ImgsChoicePhotoBean model=new ImgsChoicePhotoBean(path,false);
                            mPhotos.add(model);
                        }
                        // Counting runs only on full loads. A folder's first image creates its
                        // entry with count 1 and that image as cover; each later image increments
                        // the count.
                        if(isRefreshAlbum) {
                            if (!mNames.containsKey(parentName)) {
                                ImgsChoiceAlbumBean albumModel = new ImgsChoiceAlbumBean(path, 1, parentName);
                                mNames.put(parentName, albumModel);
                            } else {
                                mNames.get(parentName).addPhoto();
                            }
                        }
                    }
                }
                mCursor.close();
                if(isRefreshAlbum) {
                    //遍历
                    Iterator<Map.Entry<String, ImgsChoiceAlbumBean>> it = mNames.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ImgsChoiceAlbumBean> entry = it.next();
                        mAlbums.add(entry.getValue());
                    }
                    // The all-images entry takes the first folder's cover, which is the newest
                    // image overall, and uses -1 as its marker count. It starts chosen and sits at
                    // index 0; when there are no images, no entry is added.
                    if(mAlbums!=null&&mAlbums.size()>0) {
                        ImgsChoiceAlbumBean albumModel = new ImgsChoiceAlbumBean(mAlbums.get(0).getPath(), -1, "所有图片");
                        albumModel.setChoice(true);
                        mAlbums.add(0, albumModel);
                    }
                }
                // Choosing all images after a filter posts 0, which also redraws the album list
                // even though it is unchanged.
                if(album.length()==0){
                    mHandler.sendEmptyMessage(0);
                }else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Updates the complete button from the selection. For example, 2 chosen with a limit of 9
     * shows 完成(2/9) and enables the button; an empty selection disables it and drops the count.
     */
    private void refreshPhotos(){
        if(mSelectMap!=null){
            if(mSelectMap.size()>0){
                mCompleteBtn.setEnabled(true);
                mCompleteBtn.setText("完成("+mSelectMap.size()+"/"+mPhotoNum+")");
            }else {
                mCompleteBtn.setEnabled(false);
                mCompleteBtn.setText("完成");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running when the activity ends would leave its dialog showing, so it is
        // dismissed here.
        if(mProgressDialog!=null){
            mProgressDialog.cancel();
        }
    }

    /**
     * Grid cells load each image file through Picasso, cropped to fill. In multi-pick mode each
     * cell's checkbox is kept in step with mSelectMap.
     */
    public class ChoicePhotoAdapter extends CommonAdapter<ImgsChoicePhotoBean>{

        public ChoicePhotoAdapter(Context context, List<ImgsChoicePhotoBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final ImgsChoicePhotoBean item) {
            Picasso.with(mContext).load(new File(item.getPath())).placeholder(R.mipmap.common_imgnull_src).
                    fit().centerCrop().error(R.mipmap.common_imgnull_src).into((ImageView)holder.getView(R.id.iv_choicephoto_item));

            // Camera items get no checkbox, though getPhotos creates only non-camera items. The
            // listener is attached before the setChecked call below because a recycled checkbox
            // may still carry another item's state. Setting the state under the new listener only
            // puts or removes this item's path, which already matches the map, so the old listener
            // cannot change the previous item's entry.
            if(mPhotoNum==1){
                ((CheckBox)holder.getView(R.id.cb_choicephoto_item)).setVisibility(View.GONE);
            }else if(mPhotoNum>1){
                ((CheckBox)holder.getView(R.id.cb_choicephoto_item)).setVisibility(item.isCamera()?View.GONE:View.VISIBLE);
                ((CheckBox)holder.getView(R.id.cb_choicephoto_item)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Refuses a new tick once the limit is reached. For example, with a limit
                        // of 3 and 3 paths stored, a fourth tick is undone and a toast is shown,
                        // while re-ticking a stored path is allowed. Undoing the tick fires this
                        // listener again with false, which finds nothing to remove.
                        if (isChecked && mSelectMap.size() >= mPhotoNum && !mSelectMap.containsKey(item.getPath())) {
                            buttonView.setChecked(false);
                            Toast.makeText(ImgsChoiceAy.this, "你最多选择" + mPhotoNum + "张图片", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!isChecked) {
                                if (mSelectMap.containsKey(item.getPath()))
                                    mSelectMap.remove(item.getPath());
                            } else {
                                mSelectMap.put(item.getPath(), true);
                            }
                            refreshPhotos();
                        }
                    }
                });
                ((CheckBox)holder.getView(R.id.cb_choicephoto_item)).setChecked(mSelectMap.containsKey(item.getPath())?true:false);
            }
        }
    }

    /**
     * Album rows show a cover, a tick on the chosen entry, the name and a count. Row 0 is treated
     * as the all-images entry and hides its count.
     */
    public class AlbumAdapter extends CommonAdapter<ImgsChoiceAlbumBean>{
        private int mChoicePosition=0;

        public AlbumAdapter(Context context, List<ImgsChoiceAlbumBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, ImgsChoiceAlbumBean item) {
            Picasso.with(mContext).load(new File(item.getPath())).placeholder(R.mipmap.common_imgnull_src).
                    fit().error(R.mipmap.common_imgnull_src).into((ImageView)holder.getView(R.id.iv_album_item_photo));
            holder.getView(R.id.iv_album_item_choice).setVisibility(item.isChoice()?View.VISIBLE:View.GONE);
            if(item.isChoice()){
                // The recorded position is only as current as the last bind of the chosen row;
                // onItemClick relies on it to clear the old tick.
                mChoicePosition=holder.getPosition();
            }
            ((TextView)holder.getView(R.id.tv_album_item_name)).setText(""+item.getName());
            if(holder.getPosition()==0){
                holder.getView(R.id.tv_album_item_num).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.tv_album_item_num).setVisibility(View.VISIBLE);
                ((TextView)holder.getView(R.id.tv_album_item_num)).setText(""+item.getPhotoNum()+"张");
            }
        }

        public int getChoicePosition(){
            return mChoicePosition;
        }
    }

}
