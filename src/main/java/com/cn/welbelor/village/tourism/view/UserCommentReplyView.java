/*
 * A comment input bar that posts text for the item set by setType and setTypeId, along with an
 * optional reply target. Clicking submit checks login, then validates the text and sends it
 * through UserCommentApi with request code 7 while a loading dialog is shown. On success it clears
 * the input and reply target and posts an event_add_comment event carrying typeId to four screen
 * classes. On failure it only closes the dialog, so the text stays for another try. The hosting
 * context must be an Activity, because submission casts it to one.
 */
package com.cn.welbelor.village.tourism.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.UserCommentListActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.httpapi.UserCommentApi;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.SoftInputUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.HashMap;

public class UserCommentReplyView extends LinearLayout implements
        View.OnClickListener, D_NetWorkNew.CallBack {

    private EditText etComment;
    private Dialog loadDialog = null;
    private int type;
    private String typeId;
    /**
     * The reply target, sent as beUserId and beNickname; it is set back to null after a reset or a
     * successful post.
     */
    private String replyId;
    private String replyName;

    public UserCommentReplyView(Context context) {
        super(context);
        initView(context);
    }

    public UserCommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCommentReplyView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserCommentReplyView(Context context, AttributeSet attrs,
                                int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    protected void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_reply,
                this, true);
        etComment = (EditText) findViewById(R.id.et_comments);
        findViewById(R.id.layout_submit_comment).setOnClickListener(this);
    }

    public void setReplyHint(String tip) {
        etComment.setHint(tip);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public EditText getCommentEditText() {
        return etComment;
    }

    public void requestCommentReplyFocus() {
        // Making the field focusable first lets requestFocus take effect even if it had been made
        // unfocusable.
        etComment.setFocusable(true);
        etComment.requestFocus();
    }

    /**
     * Also clears the reply target, so the next post is sent with null beUserId and beNickname.
     */
    public void resetCommentReplyView() {
        etComment.setText("");
        etComment.setHint("我要说两句");
        setReplyId(null);
        setReplyName(null);
    }

    private void submitUserComment() {

        SoftInputUtil.hideSoftInput((Activity) getContext());

        String commentText = etComment.getText().toString();
        // Empty text shows a toast and runs a full reset, so any pending reply target is cleared
        // as well.
        if (TextUtils.isEmpty(commentText)) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            etComment.requestFocus();
            resetCommentReplyView();
        } else {
            // The loading dialog is created on the first submit and reused afterwards.
            if ( loadDialog == null ){
                loadDialog = D_ViewUtil
                        .createLoadingDialog(
                                getContext(), "提交评论中...", false);
            }
            loadDialog.show();
            HashMap<String, Object> parame = new HashMap<String, Object>();
            // The typeId key carries the numeric type as text, while vid carries this view's
            // typeId string, and star is sent empty.
            parame.put("typeId", String.valueOf(type));
            parame.put("vid", typeId);
            parame.put("content", commentText);
            parame.put("userId", XXKApplication.getInstance()
                    .getUserId_2());
            parame.put("star", "");
            parame.put("beUserId", replyId);
            parame.put("beNickname", replyName);
            UserCommentApi.userComment(getContext(), 7, parame,
                    this);
        }
    }

    @Override
    public void onRespnse(Object response, int request) {

        // loadDialog is non-null here, because it is created and shown before any request 7 is
        // sent.
        if (request == 7) {
            loadDialog.dismiss();
            etComment.setText("");
            etComment.setHint("我要说两句");
            setReplyId(null);
            setReplyName(null);

            // The event carries typeId and names its receiver classes explicitly, so only those
            // four get it.
            EventObject eventObject = new EventObject();
            eventObject.addStringValue("typeId", typeId);
            eventObject.addReceiver(HomeFacilityDetail.class
                    , TourismCommentsFragment.class
                    , UserCommentListActivity.class
                    , Z_RuralDetailActivity.class);
            EventObject.postEventObject(eventObject,
                    "event_add_comment");
            Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        // The null check covers a failure that arrives before the dialog was ever created; the
        // typed text is kept.
        if (request == 7 && loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    /**
     * Without a login no request is made: the login screen opens and the text stays in the field.
     */
    private void userComment() {
        if (UserInfoUtil.isLogin()) {
            submitUserComment();
        } else {
            UserInfoUtil.startLogin(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_submit_comment:
                userComment();
                break;
        }
    }
}
