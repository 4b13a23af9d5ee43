/*
 * Lets a user compose and publish a post made of text, a location and either up to nine images or
 * one video. The first item of any media passed in the launching intent fixes the post type (0
 * text only, 1 images, 2 video). Gallery, camera, preview and address-picker results all return
 * through onActivityResult and replace or extend mSelectList. showSelectedMedia draws that list,
 * and resetChoosedPhotos keeps it in step with the photo grid. A location fix starts a
 * nearby-place search whose first hit pre-fills the address. Publishing checks text, media and
 * location, uploads the files in mSelectList, joins the returned URLs and posts them with the text
 * and location.
 */
package com.dalnoren.hongxiu_native.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cjt2325.cameralibrary.activity.CameraActivity;
import com.cjt2325.cameralibrary.util.VideoUtils;
import com.dalnoren.hongxiu_native.R;
import com.dalnoren.hongxiu_native.bean.BaseDataBean;
import com.dalnoren.hongxiu_native.data.DataUrl;
import com.dalnoren.hongxiu_native.data.Global;
import com.dalnoren.hongxiu_native.retrofit.utils.BaseListener;
import com.dalnoren.hongxiu_native.retrofit.utils.IAttachmentUploadListener;
import com.dalnoren.hongxiu_native.retrofit.utils.MyBasePresenter;
import com.dalnoren.hongxiu_native.utils.GlideUtils;
import com.dalnoren.hongxiu_native.utils.LocationUtil;
import com.dalnoren.hongxiu_native.utils.UploadAttachmentUtils;
import com.dalnoren.hongxiu_native.view.TopBarView;
import com.dalnoren.hongxiu_native.view.widget.PicChoosePopup;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The grid delegate callbacks keep mSelectList aligned with what the photo grid shows, and the POI
 * listener receives the nearby-place search started after each location fix.
 */
public class FabuMomentsActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate
        , PoiSearch.OnPoiSearchListener{
    @BindView(R.id.topbar_fabu_moments)
    TopBarView mTopbar;
    @BindView(R.id.edit_fabu_moments)
    EditText mEditContent;
    @BindView(R.id.tv_fabu_moments_address)
    TextView mTxtAddress;
    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout mBGALayout;
    @BindView(R.id.relative_fabu_moments_video)
    RelativeLayout mRelativeVideo;
    @BindView(R.id.image_fabu_moments_thumb)
    ImageView mImageThumb;
    @BindView(R.id.image_fabu_video_del)
    ImageView mImageVideoDel;
    /**
     * Request code for the grid's preview screen; onActivityResult never checks it and recognises
     * the returned selection by result code 2 instead.
     */
    private static final int RC_PHOTO_PREVIEW = 2;

    private ArrayList<PoiItem> poiItems;// poi数据
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private ArrayList<LocalMedia> mSelectList=new ArrayList<>();
    /**
     * Assigned only in onCreate from the incoming media, so picking later never changes it; it
     * decides which picker and camera mode the add button opens and which media fields fabuMoments
     * sends.
     */
    int mMomentsType = 0; // 动态的类型  0:只有文字  1：图片    2：视频
    /**
     * Passed to the video gallery, but the pick returns through the RESULT_OK branch like the
     * image gallery, so this value is never inspected.
     */
    private static final int CHOOSE_VIDEO_REQUEST = 3;
    private Marker screenMarker = null;
    /**
     * mLat, mLng and mAddress come from either the first nearby POI or the address picker,
     * whichever arrives last, and all three must be non-empty to publish.
     */
    private String mLat;
    private String mLng;
    private String mAddress;
    /**
     * Video resolution as "width*height" after rotation correction, sent as scale; it stays null
     * until a video has been shown.
     */
    private String mVideoPxi;
    private String mContent;
    /**
     * Comma-joined URLs returned by the upload and read by fabuMoments; for a video it holds the
     * video URL, then the thumbnail URL when a first frame was added.
     */
    private String mAttach_filepath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_moments);
        ButterKnife.bind(this);
        // The launching intent may carry pre-picked media under "data"; when that extra is absent
        // the list becomes null here.
        mSelectList= (ArrayList<LocalMedia>) getIntent().getSerializableExtra("data");
        mTopbar.setTitle("发表动态");
        if (mSelectList!=null&&mSelectList.size()>0){
            LocalMedia localMedia=mSelectList.get(0);
            // Only the first item is inspected, so a mixed list is classified by whichever media
            // comes first.
            if (PictureMimeType.isPictureType(localMedia.getPictureType()) == PictureMimeType.ofVideo()){
               mMomentsType=2;
            }else if(PictureMimeType.isPictureType(localMedia.getPictureType()) == PictureMimeType.ofImage()){
                mMomentsType=1;
            }else {
                Global.showToast("格式错误，请选择视频或图片",this);
                mSelectList.clear();
                mMomentsType=1;
            }
            // The grid delegate is attached only when media came in; in text-only mode the grid is
            // hidden instead.
            mBGALayout.setDelegate(this);
        }else {
            mMomentsType=0;
            mBGALayout.setVisibility(View.GONE);
        }
        showSelectedMedia();
        // Starts the fix-then-POI chain that pre-fills the address; the address picker can replace
        // that result later.
        startLocation();
    }

    /**
     * Handles taps by view id; the publish branch checks the text, then for media posts that
     * something is selected, then the location, and stops at the first failure with a toast.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_fabu_moments_video:
                // Plays the item at index 0, which is still the video after showSelectedMedia
                // appends its first frame.
                PictureSelector.create(this).externalPictureVideo(mSelectList.get(0).getPath());
                break;
            case R.id.image_fabu_video_del:
                mRelativeVideo.setVisibility(View.GONE);
                // Removing the video empties the list but keeps type 2, so the add button in the
                // grid that appears opens the video picker again.
                mSelectList.clear();
                mBGALayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_fabu_moments_address:
                // Request code 24 is never checked; the picked address is recognised by result
                // code 1004 below.
                startActivityForResult(new Intent(FabuMomentsActivity.this, ChooseAddressActivity.class), 24);
                break;
            case R.id.tv_fabu_moments_fabu:
                mContent=mEditContent.getText().toString().trim();
                if (TextUtils.isEmpty(mContent)){
                    Global.showToast("请说点什么吧",this);
                    return;
                }
                if (mMomentsType==0){
                    if (TextUtils.isEmpty(mLat)||TextUtils.isEmpty(mLng)||TextUtils.isEmpty(mAddress)){
                        Global.showToast("请选择您要发布的位置",this);
                        return;
                    }
                    // Text-only posts skip the upload and publish straight away.
                    fabuMoments();
                }else {
                    if (mSelectList==null||mSelectList.isEmpty()) {
                        Global.showToast(mMomentsType==1?"请选择要发布的图片":"请选择要发布的视频",this);
                        return;
                    }
                    if (TextUtils.isEmpty(mLat)||TextUtils.isEmpty(mLng)||TextUtils.isEmpty(mAddress)){
                        Global.showToast("请选择您要发布的位置",this);
                        return;
                    }
                    // Media posts publish only after every file has uploaded, because fabuMoments
                    // is called from the upload's all-success callback.
                    uploadMoreImages();
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A gallery pick replaces the whole list; because choosePicture preselects the current
            // list, earlier images survive if they stay ticked.
            mSelectList=(ArrayList<LocalMedia>)PictureSelector.obtainMultipleResult(data);
            // 图片、视频、音频选择结果回调
            showSelectedMedia();
        } else if (resultCode == 2) {
            // 预览界面返回的图片
            mBGALayout.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            // The preview can reorder or drop photos, so the media list is rebuilt to match the
            // grid.
            resetChoosedPhotos();
        }else if (resultCode == 1004){  //选择定位
            mAddress=data.getStringExtra("address");
            mLat=data.getStringExtra("lat");
            mLng=data.getStringExtra("lng");
            mTxtAddress.setText(mAddress);

        }else if (resultCode==100){
            String path= data.getStringExtra("path");
            Log.i("日志77","拍照地址="+path);
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(path);
            localMedia.setPictureType("image/png");
            // A camera photo is appended to the existing selection and tagged as PNG so it counts
            // as an image.
            mSelectList.add(localMedia);
            showSelectedMedia();
        }else if (resultCode==101){
            String path= data.getStringExtra("path");
            Log.i("日志77","拍照地址="+path);
            LocalMedia localMedia=new LocalMedia();
            localMedia.setPath(path);
            localMedia.setPictureType("video/mp4");
            // A recorded video replaces everything, keeping the rule of one video per post.
            mSelectList.clear();
            mSelectList.add(localMedia); //视频只添加一个
            showSelectedMedia();
        }
    }
    /**
     * Draws mSelectList according to mMomentsType; in text-only mode it does nothing.
     */
    private void showSelectedMedia(){
        if (mMomentsType==1) {
            mBGALayout.setVisibility(View.VISIBLE);
            ArrayList<String> selectedPhotos = new ArrayList<>();
            for (int i = 0; i < mSelectList.size(); i++) {
                LocalMedia localMedia = mSelectList.get(i);
                String path;
                // The grid shows the cropped path first, then the compressed one, then the
                // original; resetChoosedPhotos matches grid entries back to media in this same
                // order.
                if (localMedia.isCut() ) {
                    // 裁剪，取裁剪路径
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed()) {
                    // 压缩，取压缩路径
                    path = localMedia.getCompressPath();
                } else {
                    // 原图,取原图路径
                    path = localMedia.getPath();
                }
                selectedPhotos.add(path);
            }
            mBGALayout.setData(selectedPhotos);
        }else if (mMomentsType == 2) {  //  视频
            if (mSelectList!=null&&!mSelectList.isEmpty()){
                mBGALayout.setVisibility(View.GONE);
                mRelativeVideo.setVisibility(View.VISIBLE);
                GlideUtils.into(this,mSelectList.get(0).getPath(),mImageThumb,R.mipmap.pic_default_icon);
                // 显示分辨率
                Map<String, String> map = VideoUtils.getVideoMetaData(this, mSelectList.get(0).getPath());
                String sWidth = map.get(VideoUtils.VIDEO_WIDTH);
                String sHeight = map.get(VideoUtils.VIDEO_HEIGHT);
                String rotation = map.get(VideoUtils.VIDEO_ROTATION);
                String firstFrame = map.get(VideoUtils.VIDEO_FIRST_FRAME);
                // Example: a 1920x1080 clip with rotation 90 becomes "1080*1920". Any rotation
                // other than "0" or "180", including a missing one, takes the swapped branch.
                if (TextUtils.equals(rotation,"0") || TextUtils.equals(rotation,"180")){
                    mVideoPxi =  sWidth + "*" + sHeight;
                }else {
                    // 旋转了90度或270度，宽高互换
                    mVideoPxi =  sHeight + "*" + sWidth;
                }

                // The first frame is appended after the video, so the upload sends the video and
                // then the frame, and fabuMoments can read the second URL as the thumbnail.
                if (!TextUtils.isEmpty(firstFrame)){
                    LocalMedia localMedia=new LocalMedia();
                    localMedia.setPath(firstFrame);
                    mSelectList.add(localMedia);
                }
                Log.e("日志322","视频分辨率="+mVideoPxi+"rotation ="+rotation+"  firstFrame = "+firstFrame);
            }
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        Global.closeSoftInputMethod(this);

        FabuMomentsActivity acti=this;
        new RxPermissions(this)
        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
            if (granted){  //允许权限
                PicChoosePopup picChoosePopup=new PicChoosePopup(acti,mMomentsType==2);
                picChoosePopup.show();
                picChoosePopup.setOnDoClickListener(new PicChoosePopup.OnDoClickListener() {
                    @Override
                    public void onChoosePic() {
                        if (mMomentsType==1)
                            choosePicture();
                        else chooseVideo();
                    }

                    @Override
                    public void onTakePic() {
                        if (mMomentsType==1) takePicture();
                        else takeVideo();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }else {
                Global.showToast("需要相机和读写文件的权限",acti);
            }
        });


    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mBGALayout.removeItem(position);
        resetChoosedPhotos();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        startActivityForResult(new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(mBGALayout.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false) // 预览时是否展示拍照按钮
                .build(), RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {
        resetChoosedPhotos();
    }


    /**
     * 打开图库
     */
    final void choosePicture(){
        // Multi-image gallery capped at nine; images over 1024 KB come back compressed. The
        // current list is preselected, so a new pick includes what was already chosen.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())  //图库 只加载图片
                .theme(R.style.picture_custom_white_theme) //主题样式(不设置为默认样式)
                .maxSelectNum(9)// 最大图片选择数量
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .isCamera(false)// 是否显示拍照按钮  这里屏蔽拍照，因为单独置入流程中
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(1024)// 小于1024kb的图片不压缩
                .glideOverride(300, 300)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .circleDimmedLayer(false)// 是否显示被遮罩的样式
                .selectionMedia(mSelectList)// 是否传入已选图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 选择视频
     */
    final void chooseVideo(){
        // Picks exactly one video lasting 5 to 120 seconds, without compression and without
        // preselecting the current list.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())  //图库 只加载视频
                .theme(R.style.picture_custom_white_theme) //主题样式(不设置为默认样式)
                .maxSelectNum(1)// 单个视频
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(true)// 是否可预览视频
                .isCamera(false)// 是否显示拍照按钮  这里屏蔽拍照，因为单独置入流程中
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪
                .compress(false)// 是否压缩
                .minimumCompressSize(1024)// 小于1024kb的图片不压缩
                .glideOverride(300, 300)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .circleDimmedLayer(false)// 是否显示被遮罩的样式
                .videoMinSecond(5)//视频最小5秒
                .videoMaxSecond(120)
                .forResult(CHOOSE_VIDEO_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 拍照
     */
    final void takePicture(){
     FabuMomentsActivity acti=this;
    new RxPermissions(this)
            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(granted -> {
                if (granted){  //允许权限

                    Intent intent = new Intent(acti, CameraActivity.class);
                    // Type 1 asks the camera for a still; onActivityResult handles a photo under
                    // result code 100.
                    intent.putExtra("type", 1);
                    acti.startActivityForResult(intent, 100);

                }else {
                    Global.showToast("需要相机和读写文件的权限",acti);
                }
            });
    }
    final void takeVideo(){
        FabuMomentsActivity acti=this;
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted){  //允许权限
                        Intent intent = new Intent(acti, CameraActivity.class);
                        // Uses the same request code as takePicture; onActivityResult tells the
                        // two apart by result code and handles a video under 101.
                        intent.putExtra("type", 2);
                        acti.startActivityForResult(intent, 100);

                    }else {
                        Global.showToast("需要相机、读写文件和录音权限",acti);
                    }
                });
    }

    /**
     * 处理已选择的图片和还能继续选择的图片数量
     */
    private void resetChoosedPhotos() {
        // Rebuilds mSelectList in grid order: for each grid path, the first media whose display
        // path (cut, else compressed, else original) equals it is kept. Example: list [a, b, c]
        // with grid [c, a] yields [c, a]. Here b is dropped, and a grid path with no match adds
        // nothing.
        ArrayList<String> selectedPhotos = mBGALayout.getData();
        if (selectedPhotos == null || selectedPhotos.size() ==0) {
            // An empty grid clears everything through resetStartState.
            mSelectList.clear();
            // 当前没有选中的图片，重置状态
            resetStartState();
        } else {
            //保存所选择图片
            ArrayList<LocalMedia> temp = new ArrayList<>();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                // 循环已经选择的图片
                String compressPath;
                for (LocalMedia media : mSelectList) {  //循环当前选择的照片集合
                    if (media.isCut() ) {
                        // 裁剪，取裁剪路径
                        compressPath = media.getCutPath();
                    } else if (media.isCompressed()) {
                        // 压缩，取压缩路径
                        compressPath = media.getCompressPath();
                    } else {
                        // 原图,取原图路径
                        compressPath = media.getPath();
                    }
                    if (TextUtils.equals(compressPath, selectedPhotos.get(i))) {
                        temp.add(media);
                        break;
                    }
                }
            }
            mSelectList = temp;
        }
    }

    /**
     * Empties both the grid and the media list so they stay in step.
     */
    private void resetStartState() {
        mBGALayout.setData(null);
        mSelectList.clear();
    }

    /**
     * 多图片上传
     */
    public void uploadMoreImages() {
      //循环获取原始pathList
        ArrayList<String> selectedPhotos=new ArrayList<>();
        // Upload paths prefer the compressed file over the cut one, unlike the grid, which prefers
        // the cut one. An item that is both cut and compressed shows its cut path but uploads its
        // compressed path. For a video post the list holds the video and then its first frame.
        for (int i = 0; i <mSelectList.size() ; i++) {
            String path;
            LocalMedia localMedia=mSelectList.get(i);
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过,取裁剪路径
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            selectedPhotos.add(path);
        }
        // The per-file and interrupt callbacks do nothing here, so publishing starts only from
        // onAllSuccess.
        new MyBasePresenter(this).uploadFile(selectedPhotos, true, new IAttachmentUploadListener() {
            @Override
            public void onSingleSuccess(int currentIndex, UploadAttachmentUtils.ImageAdapterMode imgURL) {

            }

            @Override
            public void onAllSuccess(ArrayList<UploadAttachmentUtils.ImageAdapterMode> imgAdapterModes) {
                // Joins the URLs with commas and trims the last comma: u1 and u2 give "u1,u2," and
                // then "u1,u2". An empty or null list leaves an empty string.
                mAttach_filepath = "";
                if (imgAdapterModes != null && imgAdapterModes.size() > 0) {
                    for (int i = 0; i < imgAdapterModes.size(); i++) {
                        String url = imgAdapterModes.get(i).url;
                        mAttach_filepath += url + ",";
                    }
                }
                if (!TextUtils.isEmpty(mAttach_filepath)) {
                    mAttach_filepath = mAttach_filepath.substring(0, mAttach_filepath.length() - 1);
                }
                Log.e("上传成功的path", mAttach_filepath);

                fabuMoments();
            }

            @Override
            public void onInterrupt() {
            }
        });
    }

    /**
     * 发布动态
     */
    private void fabuMoments(){
        // Text and location are sent for every type. Images go as one comma-joined field, while a
        // video's joined string is split into the video URL and the thumbnail.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", mContent);
        params.put("lat", mLat);
        params.put("lng", mLng);
        params.put("address", mAddress);
        if (mMomentsType==1){
            params.put("images", mAttach_filepath);
        }else if (mMomentsType==2){  //处理 视频参数
            if (!TextUtils.isEmpty(mVideoPxi))
                params.put("scale",mVideoPxi);
            // Only the first two entries are read: index 0 as the video and index 1 as the
            // thumbnail, matching the order showSelectedMedia built. Without a comma the whole
            // string is the video URL.
            if (mAttach_filepath.contains(",")){
                String [] vPaths=mAttach_filepath.split(",");
                params.put("videourl",vPaths[0]);
                params.put("videothumb",vPaths[1]);
            }else {
                params.put("videourl",mAttach_filepath);
            }

        }
        // Shows a progress dialog during the post; on success it toasts and closes the screen,
        // while the failure and error callbacks leave the screen open.
        MyBasePresenter.getInstance(this).progressShow(true,"加载中...").addRequestParams(params).postNetData(DataUrl.getUrlPath("api/dynamic/add"), new BaseListener() {
            @Override
            public void onSuccess(BaseDataBean mBaseBean) {
                Global.showToast("发布成功", FabuMomentsActivity.this);
                finish(true);
            }

            @Override
            public void onFailure(BaseDataBean mBaseBean) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    /**
     * 开始定位
     */
    private void startLocation() {
        // Each fix received is stored in Global and starts a new nearby-place search, whose first
        // result fills in the address.
        LocationUtil locationUtil = new LocationUtil(this);
        locationUtil.initLocationAndStart(true, 1000L, false, null).setAMapLocationChanged(new LocationUtil.AMapLocationChanged() {
            @Override
            public void aMapLocation(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    Global.mLocationLat = aMapLocation.getLatitude();
                    Global.mLocationLng = aMapLocation.getLongitude();
                    Global.mLocationCity = aMapLocation.getCity();
                    Global.mLocationCityAdcode = aMapLocation.getAdCode();
                    Log.e("定位结果"," lat:"+Global.mLocationLat+"  lng;"+Global.mLocationLng+"  城市："+aMapLocation.getCity());
                    getNearbyAddressList(Global.mLocationLat,Global.mLocationLng);
                }
            }
        });
    }

    /**
     * 添加默认的POI搜索类型
     */
    private String mPoiTypes = "商务住宅|科教文化服务|住宿服务" +
            "|餐饮服务|购物服务|生活服务|风景名胜" +
            "|金融保险服务|政府机构及社会团体|体育休闲服务|汽车服务|汽车维修|汽车销售|摩托车服务";
    /**
     * 获取附近的地址列表
     */
    private void getNearbyAddressList(double latitude, double longitude) {
        //POI搜索
        query = new PoiSearch.Query("", mPoiTypes, "");
        // An empty keyword and city with the category list asks for any place of those types. Only
        // the first page of 30 is requested, and only its first item is used.
        query.setPageSize(30);//每页加载的数量，加载下一页的数量还是30个
        query.setPageNum(1);
        // Replacing query and poiSearch on each fix lets onPoiSearched ignore results from earlier
        // searches.
        poiSearch = new PoiSearch(FabuMomentsActivity.this, query);
        poiSearch.setOnPoiSearchListener(this);
        //设置搜索区域为以lp点为圆心，其周围1000米范围
        LatLonPoint lp = new LatLonPoint(latitude, longitude);
        // Limits the search to a 1000 m circle around the fix.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000, true));
        //异步搜索
        poiSearch.searchPOIAsyn();
    }
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only a result code of 1000 that carries a query is accepted, and equals(query) drops
        // results belonging to any older query.
        if (i == 1000 && poiResult != null && poiResult.getQuery() != null) {
            if (poiResult.getQuery().equals(query)) {
                this.poiResult = poiResult;
                poiItems = this.poiResult.getPois();
                if (poiItems == null || poiItems.isEmpty())
                    return;
                // The first POI becomes the post location; if it arrives after the user picked an
                // address, it overwrites that choice.
                PoiItem poiItem=poiItems.get(0);

                mTxtAddress.setText(poiItem.getTitle());
                mLat=poiItem.getLatLonPoint().getLatitude()+"";
                mLng=poiItem.getLatLonPoint().getLongitude()+"";
                mAddress=poiItem.getTitle();

            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


}
