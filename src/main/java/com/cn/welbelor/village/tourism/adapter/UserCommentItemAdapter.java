/*
 * Lists user comments in a RecyclerView. Each row shows an avatar, a name, a text with an optional
 * reply prefix and smiley spans, a star rating, a date and a horizontal image strip backed by a
 * nested TourismCommentImageAdapter. Taps go through clickUserComment. A logged-out user is sent
 * to login. The author of a comment gets a delete confirmation, which calls the server and then
 * removes the row and notifies the delete listener. In types 6 and 7, other users' comments
 * trigger the reply listener instead. The type set by setType is read both when binding and when
 * clicking, and both listeners are optional.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourismCommentsAdapter;
import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.httpapi.UserCommentApi;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.RatingBarView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

public class UserCommentItemAdapter extends RecyclerView.Adapter<UserCommentItemAdapter
        .UserCommentItemViewHolder> {

    /**
     * Shared with the caller by reference, and also changed here when a delete succeeds, so the
     * caller sees the shorter list too.
     */
    private List<UserCommentEntity> commentList;
    /**
     * Optional. It is called only after the server confirms a delete and the local list has been
     * updated.
     */
    private TourismCommentsAdapter.OnDeleteUserCommentListener
            onDeleteUserCommentListener = null;
    /**
     * Optional. It is called only when type is 6 or 7 and the tapped comment belongs to another
     * user.
     */
    private TourismCommentsAdapter.OnReplyCommentListener
            onReplyCommentListener = null;
    /**
     * Values 6 and 7 hide the rating and allow replies. Any other value, including the default 0,
     * shows the rating and never triggers a reply.
     */
    private int type = 0;

    public UserCommentItemAdapter(List<UserCommentEntity> datas) {
        this.commentList = datas;
    }

    /**
     * 回复评论的时候,调用的接口
     */
    public void setOnReplyCommentListener(TourismCommentsAdapter.OnReplyCommentListener
                                                  onReplyCommentListener) {
        this.onReplyCommentListener = onReplyCommentListener;
    }

    /**
     * Already-bound rows keep their rating visibility until they are bound again, so a change here
     * needs a rebind to show on screen.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnDeleteUserCommentListener(TourismCommentsAdapter.OnDeleteUserCommentListener
                                                       onDeleteUserCommentListener) {
        this.onDeleteUserCommentListener = onDeleteUserCommentListener;
    }

    @Override
    public UserCommentItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                 .z_tourism_comments_item, parent, false);
        // Done once per inflated row. INVISIBLE hides the line but keeps its space in the layout.
        view.findViewById(R.id.hline).setVisibility(View.INVISIBLE);
        return new UserCommentItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final UserCommentItemViewHolder holder, final int
            position) {
        final Context context = holder.itemView.getContext();
        final UserCommentEntity commentEntity = commentList.get(position);
        // With no small head photo, a fixed local resource URI is used, which also clears an
        // avatar left from a reused row.
        if (!TextUtils.isEmpty(commentEntity.getSmallHeadPhoto())) {
            holder.draweeView.setImageURI(Uri.parse(commentEntity
                    .getSmallHeadPhoto()));
        } else {
            holder.draweeView.setImageURI(Uri.parse("res:///2130904082"));
        }
        holder.tvUserName.setText(commentEntity.getName());
        String content = commentEntity.getContent();
        // A reply prefix is added only when beUserId is non-empty and not "0". For example,
        // beNickname "X" and content "hi" give "回复.X:hi".
        if (!TextUtils.isEmpty(commentEntity.getBeUserId()) && !"0".equals
                (commentEntity.getBeUserId())) {
            content = "回复." + commentEntity.getBeNickname() + ":" + content;
        }
        // The text is trimmed before smiley codes are turned into spans. BufferType.SPANNABLE
        // keeps those spans when the text is set.
        Spannable span = D_ViewUtil.getSmiledText(holder.itemView.getContext(), content
                .trim());
        holder.tvCommentContent.setText(span, TextView.BufferType.SPANNABLE);
        // For types other than 6 or 7, getStar must be numeric text such as "4.5", because it goes
        // through Float.parseFloat.
        if (type != 6 && type != 7) {
            holder.ratingBarView.setVisibility(View.VISIBLE);
            holder.ratingBarView.setStar(Float.parseFloat(commentEntity
                    .getStar()));
        } else {
           holder.ratingBarView.setVisibility(View.GONE);
        }
        // Only the part before the first space is shown. For example, "A B" shows "A", and a value
        // with no space shows whole.
        holder.tvCommentTime.setText(commentEntity.getDataTime().split(" ")[0]);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvPictures.setLayoutManager(linearLayoutManager);
        final List<String> imgs = commentEntity.getImgs();
        // A null or empty image list hides the strip with GONE so it takes no space. Otherwise a
        // new nested adapter is built for this row's images on each bind.
        if (imgs != null && !imgs.isEmpty()) {
            holder.rvPictures.setVisibility(View.VISIBLE);
            TourismCommentImageAdapter adapter = new TourismCommentImageAdapter(imgs,
                    context
            );
            holder.rvPictures.setAdapter(adapter);
        } else {
            holder.rvPictures.setVisibility(View.GONE);
        }

        // The listener captures the bind-time position and entity. clickUserComment uses the
        // entity to find the row and the position for the callbacks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the row's context to be an Activity, which both the dialog and
                // the login screen receive.
                final Activity activity = (Activity) v.getContext();
                clickUserComment(holder, activity, position, commentEntity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Chooses the tap's outcome in a fixed order: login check, then ownership, then reply type. An
     * author's own comment always opens the delete dialog, even in types 6 and 7.
     */
    private void clickUserComment(final UserCommentItemViewHolder holder, final Activity
            activity, final int position, final UserCommentEntity commentEntity) {
        if (UserInfoUtil.isLogin()) {
            final String userId = UserInfoUtil.getUserId();
            // Ownership is decided by comparing the logged-in user id with the comment's userId as
            // strings.
            if (userId.equals(commentEntity.getUserId())) {
                new AlertView("删除评论", "是否删除该评论?", null, null, new
                        String[]{"取消", "确定"}, activity, AlertView.Style
                        .Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position2) {
                        // Button index 1 is the second entry of the button array, the confirm
                        // button. Index 0 cancels and sends nothing.
                        if (position2 == 1) {
                            // The server request carries the comment id under "commendid" and the
                            // current user's id under "userid".
                            HashMap<String, String> map = new HashMap<>(2);
                            map.put("commendid", commentEntity
                                    .getCommendId());
                            map.put("userid",
                                    userId);
                            UserCommentApi.
                                    deleteUserComment(activity,
                                            8,
                                            map, new D_NetWorkNew
                                            .CallBack() {
                                                @Override
                                                public void onRespnse(Object response, int
                                                        request) {
                                                    Toast.makeText(activity, "删除成功",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                    //删除该用户的评论
                                                    int index = commentList.indexOf(commentEntity);
                                                    // If the entity is no longer in the list, indexOf
                                                    // returns -1 and nothing is removed, but the delete
                                                    // listener below is still called.
                                                    if (index >= 0) {
                                                        commentList.remove(index);
                                                        // Removal uses the entity's current index in the
                                                        // list; the bind-time position is still what the
                                                        // listener receives.
                                                        notifyItemRemoved(index);
                                                    }
                                                    // The listener gets the bind-time position, the
                                                    // count left after removal and the deleted entity.
                                                    // For example, deleting one of three comments
                                                    // reports 2.
                                                    if (onDeleteUserCommentListener !=
                                                            null) {
                                                        onDeleteUserCommentListener
                                                                .onDeleteUserComment
                                                                (position,
                                                                        commentList.size
                                                                                (),
                                                                        commentEntity);
                                                    }
                                                }

                                                // On failure only a toast is shown, and the list and
                                                // adapter are left unchanged.
                                                @Override
                                                public void onFailure(String failure, int
                                                        request, String errCode) {
                                                    Toast.makeText(activity, "删除失败",
                                                            Toast.LENGTH_SHORT)
                                                            .show();
                                                }

                                                // Cached responses are ignored, so only a live
                                                // response removes the comment.
                                                @Override
                                                public void onCache(Object response, boolean
                                                        fromCache, int request) {
                                                }
                                            });
                        }
                    }
                }).setCancelable(true).show();
            } else if (type == 6 || type == 7) {
                //在回复评论
                if (onReplyCommentListener != null) {
                    // The reply target is passed as the tapped row's position, the commenter's
                    // name and the commenter's user id.
                    onReplyCommentListener.onReplyComment(position,
                            commentEntity.getName(), commentEntity.getUserId());
                }
            }
        } else {
            // When the user is not logged in, no dialog or reply happens; the tap only starts the
            // login flow.
            UserInfoUtil.startLogin(activity);
        }
    }

    /**
     * Finds the row's views and gives the picture strip a horizontal layout manager once on
     * creation. onBindViewHolder then sets a new one on every bind.
     */
    public static final class UserCommentItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView draweeView;
        TextView tvUserName;

        RatingBarView ratingBarView;

        TextView tvCommentTime;
        TextView tvCommentContent;
        RecyclerView rvPictures;

        public UserCommentItemViewHolder(View itemView) {
            super(itemView);

            draweeView = (SimpleDraweeView) itemView.findViewById(R.id.user_head_img);
            tvUserName = (TextView) itemView.findViewById(R.id.commenter_name);
            ratingBarView = (RatingBarView) itemView.findViewById(R.id
                    .commenter_start_count);
            tvCommentTime = (TextView) itemView.findViewById(R.id.comment_time);
            tvCommentContent = (TextView) itemView.findViewById(R.id.comment_content);
            rvPictures = (RecyclerView) itemView.findViewById(R.id.comments_pictures);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView
                    .getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPictures.setLayoutManager(linearLayoutManager);
        }
    }
}
