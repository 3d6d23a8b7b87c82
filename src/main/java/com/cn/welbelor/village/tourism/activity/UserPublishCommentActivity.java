/*
 * Collects a comment's text, star rating and up to nine photos for one item, then posts it to the
 * server. The publish button calls userComment, which posts at once when no photos are picked;
 * otherwise it asks for a Qiniu upload token, uploads each photo, and complete() counts the
 * results before posting with the uploaded URLs. photoEntityList holds the picked photos followed
 * by the shared addImg tile, and selectPhotos tracks how many photos it holds. On a successful
 * post, an event is broadcast to the listed screens, RESULT_OK is set and the activity finishes.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.adapter.PhotoSelectItemAdapter;
import com.cn.welbelor.village.tourism.config.CommonAPinterface;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.httpapi.QiNiuApi;
import com.cn.welbelor.village.tourism.httpapi.UserCommentApi;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.permissiongen.PermissionFail;
import com.cn.welbelor.village.tourism.library.permissiongen.PermissionGen;
import com.cn.welbelor.village.tourism.library.permissiongen.PermissionSuccess;
import com.cn.welbelor.village.tourism.library.photopicker.ImgList;
import com.cn.welbelor.village.tourism.library.photopicker.SelectModel;
import com.cn.welbelor.village.tourism.library.photopicker.intent.PhotoPickerIntent;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.FileUploadUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.RatingBarView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc:发表评论
 */
public class UserPublishCommentActivity extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack, UpCompletionHandler,
        PhotoSelectItemAdapter.OnClickSelectPermissionListener {

    /**
     * Intent extra keys read back in getData; startUserPublishComment is the place that fills all
     * four.
     */
    public static final String COMMENT_TYPE_ID = "comment_type_id";
    public static final String COMMENT_TYPE = "comment_type";
    public static final String COMMENT_REPLYER_NAME = "comment_replayer_name";
    public static final String COMMENT_REPLYER_ID = "comment_replayer_id";
    /**
     * Request code the caller receives in its own onActivityResult after this screen finishes with
     * RESULT_OK.
     */
    public static final int REQUEST_COMMENT = 0x2222;

    private String typeId;//评论项目的ID，评论的是饭店，这里就是饭店的ID
    private int type;//评论的类型
    /**
     * Id and nickname of the user being replied to, sent as beUserId and beNickname; they are null
     * when the caller passed null.
     */
    private String replyerId;
    private String replyerName;

    private TextView tvPublish;
    private EditText etComment;
    private CustomTitleBar titleBar;
    private RatingBarView ratingBarView;
    private GridView gvPictures;
    private TextView tvSelectTip;

    private PhotoSelectItemAdapter adapter;

    /***
     * 构造启动Activity
     *
     * @param activity
     * @param typeId   评论项目的ID
     * @param type     评论类型
     */
    public static void startUserPublishComment(Activity activity, String typeId, int type, String replyerId, String replyerName) {
        // Only a logged-in user reaches this screen; anyone else is sent to login and no comment
        // screen opens.
        if (UserInfoUtil.isLogin()) {//登录了
            Intent intent = new Intent(activity, UserPublishCommentActivity.class);
            intent.putExtra(COMMENT_TYPE, type);
            intent.putExtra(COMMENT_TYPE_ID, typeId);
            intent.putExtra(COMMENT_REPLYER_NAME, replyerName);
            intent.putExtra(COMMENT_REPLYER_ID, replyerId);
            activity.startActivityForResult(intent, REQUEST_COMMENT);
        } else UserInfoUtil.startLogin(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);

        initViews();
        getData();
    }

    /**
     * Runs when PermissionGen grants request 100 from onClickSelectPermission; the picker is
     * limited to the free slots, e.g. 3 already chosen leaves 9 - 3 = 6, and its result returns
     * under request code 1.
     */
    @PermissionSuccess(requestCode = 100)
    public void successOpenCamera() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setMaxTotal(MAX_PHOTOS - selectPhotos);   // 最多选择照片数量
        intent.setShowCarema(true); // 是否显示拍照
        intent.setSelectModel(SelectModel.MULTI);
        startActivityForResult(intent, 1);
    }

    /**
     * Runs when request 100 is denied; no picker opens.
     */
    @PermissionFail(requestCode = 100)
    public void failOpenCamera() {
        XXKApplication.getInstance().showToast("请打开相机权限和读取本地照片权限");
    }

    /**
     * Sets up the title, publish button, rating bar and photo grid; the grid starts with only the
     * add tile, so the list size is the photo count plus one while below the limit.
     */
    private void initViews() {
        //设置标题
        setBalckBtn();
        setTitleByHotel("我要评论");

        findViewById(R.id.custom_btn).setVisibility(View.VISIBLE);
        tvPublish = (TextView) findViewById(R.id.custom_btn_text);
        tvPublish.setText("发布");
        tvPublish.setOnClickListener(this);

        etComment = (EditText) findViewById(R.id.et_comment_info);

        titleBar = (CustomTitleBar) findViewById(R.id.title_main);

        ratingBarView = (RatingBarView) findViewById(R.id.rating_bar);
        ratingBarView.setClickable(true);

        gvPictures = (GridView) findViewById(R.id.gv_pictures);
        tvSelectTip = (TextView) findViewById(R.id.tv_photo_select_tip);

        // Capacity of MAX_PHOTOS + 1 leaves room for nine photos plus the add tile.
        photoEntityList = new ArrayList<>(MAX_PHOTOS + 1);
        addImg = new ImgList();
        addImg.setImgUrl(addUrl);
        photoEntityList.add(addImg);
        adapter = new PhotoSelectItemAdapter(MAX_PHOTOS, photoEntityList);
        adapter.setOnClickSelectPermissionListener(this);

        gvPictures.setAdapter(adapter);


        tvSelectTip.setText("最多可选择" + MAX_PHOTOS + "张");
    }

    private final int MAX_PHOTOS = 9;

    private int selectPhotos = 0;
    private String addUrl = "res:///2130903957";
    private ArrayList<ImgList> photoEntityList;
    /**
     * The single add-tile instance; contains and remove find it by identity, so this same object
     * must be the one re-added each time.
     */
    private ImgList addImg = null;

    /**
     * type falls back to 0 when the extra is absent; for type 6 only the text box stays visible,
     * though submitUserComment still reads the hidden rating bar.
     */
    public void getData() {
        //获取跳转参数
        Intent intent = getIntent();
        typeId = intent.getStringExtra(COMMENT_TYPE_ID);
        type = intent.getIntExtra(COMMENT_TYPE, 0);
        replyerId = intent.getStringExtra(COMMENT_REPLYER_ID);
        replyerName = intent.getStringExtra(COMMENT_REPLYER_NAME);
        //类型为6时隐藏星星和照片

        if (type == 6) {
            findViewById(R.id.layout_comment_star).setVisibility(View.GONE);
            findViewById(R.id.gv_pictures).setVisibility(View.GONE);
            findViewById(R.id.tv_photo_select_tip).setVisibility(View.GONE);
        }
    }

    /**
     * Empty text stops here with a toast and focus; otherwise the counters and URL list are reset
     * so a retry after a failure does not count old uploads.
     */
    private void userComment() {
        String commentText = etComment.getText().toString();
        //判断评论内容是否为空
        if (TextUtils.isEmpty(commentText)) {
            Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            etComment.requestFocus();
        } else {
            //显示加载dialog
            if (loadDialog == null)
                loadDialog = D_ViewUtil.createLoadingDialog(this, "提交评论中...", false);
            loadDialog.show();
            uploadFinish = 0;
            uploadSuccess = 0;
            uploadUrls = null;
            //判断是否传了图片
            if (photoEntityList == null || photoEntityList.size() <= 1)
                submitUserComment();
            else
                QiNiuApi.getQiNiuUploadToken(this, REQUEST_QINIU_TOKEN, this);
        }
    }

    /**
     * Each upload reports back to complete(). A full list without the add tile uploads every
     * entry; otherwise the add tile sits last and is skipped, e.g. 4 photos give a list of 5 and
     * indices 0 to 3 are uploaded.
     */
    private void uploadImages(List<ImgList> list, String token) {
        int size = list.size();
        // 列表中不含添加按钮时全部上传，否则跳过末尾的添加按钮
        if (size == MAX_PHOTOS && !list.contains(addImg)) for (ImgList entity : list) {
            FileUploadUtil.uploadFile(this, entity.getOriginalImg(), token, this);
        }
        else for (int i = 0; i < size - 1; i++) {
            FileUploadUtil.uploadFile(this, list.get(i).getOriginalImg(), token, this);
        }
    }

    /**
     * Stays null until the first successful upload; null or empty means the "imgs" field is left
     * out of the request.
     */
    private List<String> uploadUrls = null;

    /**
     * The rating is truncated to an int. The "typeId" field carries the comment type while "vid"
     * carries the item id held in the typeId field.
     */
    private void submitUserComment() {
        //发表评论
        int star = (int) ratingBarView.getStar();
        HashMap<String, Object> parame = new HashMap<>();
        parame.put("typeId", String.valueOf(type));
        parame.put("vid", typeId);
        parame.put("content", etComment.getText().toString());
        parame.put("userId", XXKApplication.getInstance().getUserId_2());
        XXKApplication.showLog("userId:" + XXKApplication.getInstance().getUserId_2());
        parame.put("star", String.valueOf(star));
        parame.put("beUserId", replyerId);
        parame.put("beNickname", replyerName);
        if (uploadUrls != null && !uploadUrls.isEmpty())
            parame.put("imgs", uploadUrls);
        UserCommentApi.userComment(this, REQUEST_USER_COMMENT, parame, this);
    }


    /**
     * Created on the first submit and reused for later attempts.
     */
    private Dialog loadDialog = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_btn_text:
                userComment();
                break;
        }
    }

    /**
     * Request codes that tell apart the callbacks arriving in onRespnse and onFailure.
     */
    private static final int REQUEST_USER_COMMENT = 7;
    private static final int REQUEST_QINIU_TOKEN = 16;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: each photo is inserted at index 0 so the add tile stays last. Example: 7
        // chosen plus 2 returned gives 9, which reaches MAX_PHOTOS and removes the tile.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ArrayList<ImgList> selectFiles = (ArrayList<ImgList>) data.getSerializableExtra("select_result");
                XXKApplication.showLog("选择的图片数量:" + selectFiles.size());
                if (selectFiles == null || selectFiles.isEmpty()) return;

                int selectSize = selectFiles.size();
                for (int i = 0; i < selectSize; i++) {
                    XXKApplication.showLog("图片地址:" + selectFiles.get(i).getOriginalImg());
                    XXKApplication.showLog("fromStr:" + selectFiles.get(i).getFromStr());
                    XXKApplication.showLog("imgPix:" + selectFiles.get(i).getImgPix());
                    ImgList entity = selectFiles.get(i);
                    entity.setImgUrl("file://" + entity.getOriginalImg());
                    photoEntityList.add(0,entity);
                }
                selectPhotos += selectSize;
                if (selectPhotos >= MAX_PHOTOS) photoEntityList.remove(addImg);
                else if (selectPhotos == photoEntityList.size()) photoEntityList.add(addImg);
                adapter.setSelectPhotos(selectPhotos);
                adapter.notifyDataSetChanged();
                tvSelectTip.setText("已选择" + selectPhotos + "张,最多可选择" + MAX_PHOTOS + "张");
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                List<ImgList> selectFiles = (List<ImgList>) data.getSerializableExtra("preview_result");
                if (selectFiles == null) return;
                selectPhotos = selectFiles.size();
                adapter.setSelectPhotos(selectPhotos);
                photoEntityList.clear();
                photoEntityList.addAll(selectFiles);
                if(photoEntityList.size() < MAX_PHOTOS)
                    photoEntityList.add(addImg);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRespnse(Object jo, int requestCode) {
        if (requestCode == REQUEST_QINIU_TOKEN) {
            String token = (String) jo;
            // A non-empty token starts the uploads; an empty one ends the attempt with a failure
            // toast.
            if (!TextUtils.isEmpty(token)) uploadImages(photoEntityList, token);
            else {
                loadDialog.dismiss();
                Toast.makeText(UserPublishCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_USER_COMMENT) {
            loadDialog.dismiss();
            // Posts "event_add_comment" with the item id to the four receiver classes so those
            // screens can react to the new comment.
            EventObject event = new EventObject();
            event.addStringValue("typeId", typeId);
            event.addReceiver(HomeFacilityDetail.class, TourismCommentsFragment.class, UserCommentListActivity.class,Z_RuralDetailActivity.class);
            EventObject.postEventObject(event, "event_add_comment");
            Toast.makeText(UserPublishCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * A failed token request or a failed comment post ends the attempt; the dialog closes and the
     * user can press publish again.
     */
    @Override
    public void onFailure(String err, int requestCode, String msg) {
        if (requestCode == REQUEST_USER_COMMENT) {
            XXKApplication.showLog("提交评论失败...");
            loadDialog.dismiss();
            Toast.makeText(UserPublishCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
        } else if (requestCode == REQUEST_QINIU_TOKEN) {
            XXKApplication.showLog("获取Token失败...");
            loadDialog.dismiss();
            Toast.makeText(UserPublishCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cached responses are not used; only live responses drive the submit flow.
     */
    @Override
    public void onCache(Object jo, boolean isCached, int requestCode) {
    }

    /**
     * Per-attempt counters filled by complete() and reset in userComment.
     */
    private int uploadFinish = 0;
    private int uploadSuccess = 0;

    /**
     * Called once per photo upload. A successful upload adds VILLAGE_URL + "/qiniu/" + the
     * returned key to uploadUrls.
     */
    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        uploadFinish++;
        if (responseInfo.isOK()) {
            if (uploadUrls == null) uploadUrls = new ArrayList<>(MAX_PHOTOS);
            try {
                uploadSuccess++;
                String key = jsonObject.getString("key");
                uploadUrls.add(CommonAPinterface.VILLAGE_URL + "/qiniu/" + key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Nothing happens until the finished count equals selectPhotos; then the comment is posted
        // only if every upload succeeded. Example: with 3 photos and one failing, finish is 3 and
        // success is 2, so a failure toast appears and nothing is posted.
        if (uploadFinish == selectPhotos)
            if (uploadFinish == uploadSuccess)
                submitUserComment();
            else {
                loadDialog.dismiss();
                XXKApplication.showLog("上传图片失败。。。");
                Toast.makeText(UserPublishCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();

            }
    }

    /**
     * Called by the adapter when the add tile is tapped; camera and read-storage permissions are
     * requested under code 100, and the outcome is routed by annotation to successOpenCamera or
     * failOpenCamera.
     */
    @Override
    public void onClickSelectPermission(int selectMax) {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE"
                )
                .request();
    }
}
