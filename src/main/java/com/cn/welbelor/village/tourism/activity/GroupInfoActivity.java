/*
 * Shows one chat group's details and lets the user act on it: outsiders apply to join, members
 * leave, and the group master dissolves the group, edits its introduction and photo wall, and adds
 * or removes members. Group data is requested by loadDate through startNetWork with request code
 * 0, and onNetWorkResult stores it in groupInfoModel and renders it through initDate. Every other
 * action sends a MessageModelWork request whose request code (1 to 6) selects the branch in
 * onNetWorkResult. Child screens answer through onActivityResult, keyed by request codes 0, 1, 2,
 * 3 and 5. Most actions read groupInfoModel, which stays null until the first load succeeds.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.helper.ImagesWallHelper;
import com.cn.welbelor.village.tourism.activity.helper.ImagesWallHelper.UpImageCallback;
import com.cn.welbelor.village.tourism.db.entity.GroupInfoModel;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.UserPhotoModel;
import com.cn.welbelor.village.tourism.network.GroupInfoWork;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.GridViewInListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.NetUtils;
import com.quanelia.library.view.animation.AnimationButton;
import com.umeng.analytics.MobclickAgent;
import com.zcw.togglebutton.ToggleButton;
import com.zcw.togglebutton.ToggleButton.OnToggleChanged;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 部落信息：群主可以解散部落，其他成员可以退出部落，非成员可以申请加入
 */
@SuppressLint("NewApi")
public class GroupInfoActivity extends BaseFragmentActivity implements
		OnClickListener {
	/**
	 * Request code used when the introduction editor is opened; its reply is handled by case 3 of
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 3;
	/**
	 * id is the group identifier taken from the intent, and userId is the signed-in user, compared
	 * with the master id to pick what the page allows.
	 */
	private String id, userId;
	private ImageLoader imageLoader;
	private TextView titleText, group_person, group_number, group_introduce,
			subBtn;
	private GridView group_system_image;
	private Context mContext;
	private UserImageAdater adapter;
	private List<FriendModel> users;
	private GridViewInListView userImageGridView;
	private LoadingDialog progressDialog;
	private AnimationButton addGroup, inGroup, btn_exit_grp, btn_exitdel_grp,
			clear_group_history;
	private ToggleButton tbtn_unblock;
	private ScrollView mScrollView;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	/**
	 * groupInfoModel is replaced on every successful load; gim only decides whether loadDate asks
	 * for data type 1 (when null) or 2.
	 */
	private GroupInfoModel groupInfoModel, gim;
	/**
	 * showType comes from the intent extra "type" (default -1), and 1 swaps the enter-chat button
	 * for clear-history. type is 0 when the id came from TribeId and 1 when it came from groupId.
	 */
	private int showType,type;
	/**
	 * isLoading blocks a second join request while one is pending, isEdit gates saveDate, and
	 * isChanged makes both exit paths return result code 7.
	 */
	private boolean isLoading = false, isEdit = false, isChanged = false;
	/**
	 * Created in initDate, so it is null until the first load finishes; onActivityResult cases 0
	 * and 1 depend on that load having happened.
	 */
	private ImagesWallHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_info);
		userId = VillageApplication.getInstance().getUserId_2();
		id = getIntent().getStringExtra("TribeId");
		type = 0;
		// Without a TribeId extra the groupId extra is used and type becomes 1, so loadDate sends
		// the id through setEaseParame instead of setGroupParame.
		if (TextUtils.isEmpty(id)) {
			id = getIntent().getStringExtra("groupId");
			type = 1;
		}
		
		imageLoader = VillageApplication.getInstance().imageLoader;
		mContext = this;
		progressDialog = new LoadingDialog(mContext);
		// init starts a pull refresh, and that refresh is what issues the first loadDate.
		init();
	}

	/**
	 * Builds the group info request with caching under a per-group key, for example id "42" gives
	 * "GroupInfoModel42". The reply comes back to onNetWorkResult as request 0.
	 */
	private void loadDate() {
		GroupInfoWork giw = new GroupInfoWork(this);
		if(type==1){
			giw.setEaseParame(id, userId);
		}else{
			giw.setGroupParame(id, userId);
		}
		giw.setIsCache(true);
		if (gim == null) {
			giw.setDataType(1);
		} else {
			giw.setDataType(2);
		}
		giw.setCacheKey("GroupInfoModel" + id);
		startNetWork(giw, 0);
	}

	private void init() {
		titleText = (TextView) findViewById(R.id.title_text);
		subBtn = (TextView) findViewById(R.id.sub_btn);
		subBtn.setVisibility(View.GONE);
		titleText.setText("加载中...");
		findViewById(R.id.back_btn_layout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isChanged) {
							setResult(7);
						}
						finish();
					}
				});
		// The page body is inflated separately and later placed inside the refreshable ScrollView,
		// so its views are looked up on this inflated view rather than on the activity.
		View view = LayoutInflater.from(this).inflate(
				R.layout.group_layout_scollview, null);
		userImageGridView = (GridViewInListView) view
				.findViewById(R.id.group_user_image);
		group_person = (TextView) view.findViewById(R.id.group_person);
		group_introduce = (TextView) view.findViewById(R.id.group_introduce);
		group_number = (TextView) view.findViewById(R.id.group_number);
		group_system_image = (GridView) view
				.findViewById(R.id.group_system_image);
		addGroup = (AnimationButton) view.findViewById(R.id.addLayout);
		inGroup = (AnimationButton) view.findViewById(R.id.inGroup);
		btn_exit_grp = (AnimationButton) view.findViewById(R.id.btn_exit_grp);
		btn_exitdel_grp = (AnimationButton) view
				.findViewById(R.id.btn_exitdel_grp);
		clear_group_history = (AnimationButton) view.findViewById(R.id.clear_all_history);
		tbtn_unblock = (ToggleButton) view.findViewById(R.id.tbtn_unblock);
		subBtn.setOnClickListener(this);
		addGroup.setOnClickListener(this);
		inGroup.setOnClickListener(this);
		btn_exit_grp.setOnClickListener(this);
		btn_exitdel_grp.setOnClickListener(this);
		clear_group_history.setOnClickListener(this);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.group_scrollview);
		mPullToRefreshScrollView.setPullLoadEnabled(false);
		mPullToRefreshScrollView.setPullRefreshEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(false);
		// Starts a refresh with a 500 delay argument; the listener registered below is what turns
		// a pull-down into loadDate.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		mPullToRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						loadDate();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}
				});
		showType = getIntent().getIntExtra("type", -1);
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		// Kept hidden until onNetWorkResult reveals it after the first reply of any kind.
		mScrollView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Before a model with an Easemob id exists, isLoading is forced true, which makes
		// onActivityResult case 2 drop a join request.
		if (groupInfoModel==null || groupInfoModel.getEaseMobID()==null) {
			isLoading = true;
		}
		switch (v.getId()) {
		case R.id.btn_exit_grp:
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("确定退出此部落吗？");
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							if (groupInfoModel != null) {
								addOrOutGroup(null);
							}
						}
					});
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		// Opens the text editor with request code 2; the entered text returns in case 2 and is
		// sent as the join message.
		case R.id.addLayout:
			startActivityForResult(
					IntentUtil.getEditTextIntent(mContext, -1, 50, "申请加入部落",
							"我要加入部落", true), 2);
			break;
		// Reads groupInfoModel directly, which is safe here only because this button becomes
		// visible only in initDate. Opens a group chat (chatType 2) and closes this page.
		case R.id.inGroup:
			Intent intent = new Intent(mContext, WeChatWindActivity.class);
			intent.putExtra("chatType", 2);
			intent.putExtra("userId", groupInfoModel.getEaseMobID());
			intent.putExtra("groupType", groupInfoModel.getGroupType());
			startActivity(intent);
			finish();
			break;
		case R.id.clear_all_history:
			CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
			builder1.setTitle("提示");
			builder1.setMessage("确定清空部落的聊天记录吗?");
			builder1.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							progressDialog.setText("正在清空群消息...");
							progressDialog.show();
							// clearGroupHistory runs synchronously and dismisses the progress
							// dialog itself.
							clearGroupHistory();
						}
					});
			builder1.setNegativeButton("取消", null);
			builder1.create().show();
			break;
		case R.id.btn_exitdel_grp:
			CustomDialog.Builder builder2 = new CustomDialog.Builder(mContext);
			builder2.setTitle("提示");
			builder2.setMessage("确定要解散此部落吗？");
			builder2.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							exitGroup();
						}
					});
			builder2.setNegativeButton("取消", null);
			builder2.create().show();
			break;
		}
	}
	
	 /**
	  * Removes another member by posting to /GroupMembers with type id 1 and that member's user
	  * id. Request 4 reloads the page on success.
	  */
	 private void deleteMembersFromGroup(FriendModel user) {
			progressDialog.setText("正在处理中...");
			progressDialog.show();
			MessageModelWork mml = new MessageModelWork(mContext);
			mml.setParameGroup(groupInfoModel.getGroupListID(),
					user.getUserID(), 1, groupInfoModel.getEaseMobID(), "管理踢人");
			mml.setUrl("/GroupMembers");
			mml.setType(2);
			mml.setShowToast(false);
			startNetWork(mml, 4);
		 }
	 
	 /**
	  * Adds the picked user ids through /GroupMain on behalf of the master; request 5 reloads the
	  * page on success.
	  */
	 private void addMembersToGroup(String[] newmembers) {
			progressDialog.setText("正在处理中...");
			progressDialog.show();
			MessageModelWork mml = new MessageModelWork(mContext);
			mml.setParameGroup(
					groupInfoModel.getGroupMasterUserID(),
					groupInfoModel.getEaseMobID(),
					newmembers);
			mml.setUrl("/GroupMain");
			mml.setType(2);
			startNetWork(mml, 5);
		 }
	 
	// 添加和退出群权限
	protected void addOrOutGroup(String message) {
		progressDialog.setText("正在处理中...");
		progressDialog.show();
		MessageModelWork mml = new MessageModelWork(mContext);
		int typeID;
		int requsetId;
		if (VillageInfoUtil.stringToInt(groupInfoModel.getIsRegister()) == 1) {// 退群
			typeID = 1;
			requsetId = 3;
			message = "";
		} else {
			typeID = 0;
			requsetId = 2;
		}
		mml.setParameGroup(groupInfoModel.getGroupListID(), userId, typeID,
				groupInfoModel.getEaseMobID(), message);
		mml.setUrl("/GroupMembers");
		mml.setType(2);
		startNetWork(mml, requsetId);
	}

	// 解散群
	protected void exitGroup() {
		progressDialog.setText("正在处理中...");
		progressDialog.show();
		MessageModelWork mml = new MessageModelWork(mContext);
		mml.setParameGroup(groupInfoModel.getEaseMobID(), userId);
		mml.setUrl("/Group");
		mml.setType(3);
		startNetWork(mml, 1);
	}

	// 清空群消息
	protected void clearGroupHistory() {
		EMChatManager.getInstance().clearConversation(
				groupInfoModel.getEaseMobID());
		showToast("操作成功！");
		progressDialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getContentResolver();
		switch (requestCode) {
		// Multiple image paths from the picker: each is saved into a slot found by adding the loop
		// index to the helper's current slot. The slot is then reset to -1 so a later pick does
		// not reuse it.
		case 0:// 多图
			if (data == null) {
				return;
			}
			ArrayList<String> piclist = data.getStringArrayListExtra("imagePath");
			if (piclist != null) {
				for (int i = 0; i < piclist.size(); i++) {
					Uri uri = Uri.parse(piclist.get(i));
					if (uri != null) {
						helper.setNow_grid(helper.getNow_grid()+i);
						helper.changeAndSaveImg(uri);
					}
				}
				helper.setNow_grid(-1);
				showSubBtn();
			}
			break;
		case 1:// 单图相机
			// The camera writes to a temp file named after now_grid, which the helper sets to a
			// fresh slot key before starting the camera, for example temp2.jpg for key 2.
			File picture = new File(helper
					.getFileUtils().createFileModelByTemp(),
					"/temp"+helper.getNow_grid()+".jpg");
			if (picture != null && picture.exists()) {
				helper.changeAndSaveImg(Uri.fromFile(picture));
				showSubBtn();
			}
			break;
		case 2:
			if (data == null) {
				return;
			}
			String context = data.getStringExtra("context");
			// Ignores a second reply while a join or leave is already in progress, or while the
			// model is not yet loaded.
			if (!isLoading) {
				isLoading = true;
				addOrOutGroup(context);
			}
			break;
		case 3:
			if (data == null || groupInfoModel == null) {
				return;
			}
			// isEdit is set before the empty check, so even an empty reply lets a later submit go
			// through saveDate.
			isEdit = true;
			String returnData = data.getStringExtra("context");
			if (!TextUtils.isEmpty(returnData)) {
				group_introduce.setText(returnData);
				groupInfoModel.setGroupInformation(returnData);
			} else {
				return;
			}
			saveDate();
			break;
		case 5:
			if (data == null) {
				return;
			}
			// Member ids chosen in the picker that the adapter's add tile opens with request code
			// 5.
			String[] newmembers = data.getStringArrayExtra("newmembers");
			addMembersToGroup(newmembers);
			break;
		default:
			break;
		}
	}
	 /**
	  * Shows the submit button once and labels it; later calls change nothing.
	  */
	 private void showSubBtn() {
		 if (subBtn.getVisibility() != View.VISIBLE) {
				subBtn.setVisibility(View.VISIBLE);
				subBtn.setText("提交");
			}
	 }

	@Override
	public void onNetWorkResult(Object data, int request) {
		super.onNetWorkResult(data, request);
		// Request 6 is the group edit save; clearing the helper's edit flag stops the next submit
		// from uploading photos again.
		if (request == 6) {// 修改群信息
			isLoading = false;
			progressDialog.dismiss();
			helper.setEdit(false);
		} else if (request == 0) {// 获得数据
			if (data != null) {
				VillageInfoUtil
						.setLastUpdateTime(mPullToRefreshScrollView);
				// A fresh server reply, so initDate(false) also rebuilds the member grid.
				groupInfoModel = (GroupInfoModel) data;
				initDate(false);
			}
		} else if (request == 1) {// 群解散 退出群
			if (data != null) {
				setResult(7);
				finish();
			}
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 2) {// 部落添加
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 3) {// 部落退出
			if (data != null) {
				setResult(7);
				finish();
			}
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 4) {// 管理踢人
			if (data != null) {
				showToast("删除成功！");
				loadDate();
			}
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 5) {// 添加群成员
			if (data != null) {
				loadDate();
			}
			isLoading = false;
			progressDialog.dismiss();
		}
		// Runs for every request code, so the page is shown and both refresh indicators stop even
		// when a request returned null.
		mScrollView.setVisibility(View.VISIBLE);
		mPullToRefreshScrollView.onPullDownRefreshComplete();
		mPullToRefreshScrollView.onPullUpRefreshComplete();
	}

	/**
	 * Renders groupInfoModel and sets which buttons and editors apply to the user. isCache true
	 * skips rebuilding the member grid.
	 */
	private void initDate(boolean isCache) {
		// The group is looked up in the local Easemob group list. When it is unknown there, the
		// message-blocking row rl_tag is hidden instead of wired.
		final EMGroup group = EMGroupManager.getInstance().getGroup(groupInfoModel.getEaseMobID());
		if(group != null){
			List<String> list = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
			// The toggle is on when the group is in the notification-disabled list. Toggling off
			// removes the group from that list, and toggling on adds it once, creating the list if
			// it is null.
			if(list != null && list.contains(group.getGroupId())){
				tbtn_unblock.setToggleOn();
			}else{
				tbtn_unblock.setToggleOff();
			}
			tbtn_unblock.setOnToggleChanged(new OnToggleChanged() {
				@Override
				public void onToggle(boolean on) {
					if (!on) {
						List<String> list = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
						if(list != null && list.contains(group.getGroupId())){
							list.remove(group.getGroupId());
							EMChatManager.getInstance().getChatOptions()
									.setGroupsOfNotificationDisabled(list);
							showToast("取消屏蔽消息成功");
						}
					} else {
						List<String> list = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
						if(list == null){
							list = new ArrayList<String>();
							list.add(group.getGroupId());
						}else if(!list.contains(group.getGroupId())){
							list.add(group.getGroupId());
						}
						EMChatManager.getInstance().getChatOptions()
								.setGroupsOfNotificationDisabled(list);
						showToast("屏蔽消息成功");
					}
				}
			});
		}else{
			mScrollView.findViewById(R.id.rl_tag).setVisibility(View.GONE);
		}
		titleText.setText(groupInfoModel.getGroupName());
		// Shows the member count against a fixed cap of 200, for example 35 members gives
		// "35/200".
		group_person.setText(groupInfoModel.getRegisterNum() + "/200"); // 部落人数上限
		group_number.setText(groupInfoModel.getEaseMobID());
		group_introduce.setText(groupInfoModel.getGroupInformation());
		// Neither master nor registered member means an outsider, who sees only the join button.
		// The master gets dissolve, other members get exit, and showType 1 shows clear-history in
		// place of enter-chat.
		if (!(VillageInfoUtil.isSame(userId, groupInfoModel.getGroupMasterUserID()) || VillageInfoUtil
				.isSame(groupInfoModel.getIsRegister(), "1"))) {
			addGroup.setVisibility(View.VISIBLE);
			inGroup.setVisibility(View.GONE);
			btn_exit_grp.setVisibility(View.GONE);
			btn_exitdel_grp.setVisibility(View.GONE);
		} else {
			if (VillageInfoUtil.isSame(userId,
					groupInfoModel.getGroupMasterUserID())) {
				btn_exitdel_grp.setVisibility(View.VISIBLE);
			} else {
				btn_exit_grp.setVisibility(View.VISIBLE);
			}
			if (showType != 1) {
				clear_group_history.setVisibility(View.GONE);
				inGroup.setVisibility(View.VISIBLE); 
			} else {
				clear_group_history.setVisibility(View.VISIBLE);
				inGroup.setVisibility(View.GONE);
			}
			addGroup.setVisibility(View.GONE);
		}
		// The same users list instance is cleared and refilled, so the adapter created once keeps
		// seeing current data after notifyDataSetChanged.
		if (groupInfoModel.getMembers()!=null && !isCache) {
			if (users == null) {
				users = new ArrayList<FriendModel>();
			} else {
				users.clear();
			}
			users.addAll(groupInfoModel.getMembers());

			if (adapter == null) {
				adapter = new UserImageAdater(this, users, imageLoader, userId, groupInfoModel.getGroupMasterUserID(),groupInfoModel.getEaseMobID(),2);
				userImageGridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// A touch-down on the grid while in delete mode leaves delete mode and consumes the
			// event, so the tap does not also hit a tile.
			userImageGridView.setOnTouchListener(new OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					boolean handled = false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (adapter.isInDeleteMode) {
							adapter.isInDeleteMode = false;
							adapter.notifyDataSetChanged();
							handled = true;
						}
						break;
					default:
						break;
					}
					return handled;
					}
			});
		}
		
		// Only the master gets an editable photo wall, a clickable introduction and a submit
		// handler. A new ImagesWallHelper is built on every load.
		if(VillageInfoUtil.isSame(userId, groupInfoModel.getGroupMasterUserID())){//可修改 
			findViewById(R.id.tv_edit_msg).setVisibility(View.VISIBLE);
			helper = new ImagesWallHelper(this,getSupportFragmentManager(), group_system_image,groupInfoModel.getGroupPhotoUrl(),true);
			group_introduce.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(
							IntentUtil.getEditTextIntent(mContext, 10, 150,
									"部落介绍", groupInfoModel.getGroupInformation(), true),
							REQUEST_CODE_EDIT_GROUPNAME);
				}
			});
			// Upload success stores the new photo list on the model and saves on the UI thread. A
			// failure shows the given reason or a network hint.
			helper.setCallback(new UpImageCallback() {
				@Override
				public void success(ArrayList<UserPhotoModel> date) {
					groupInfoModel.setGroupPhotoUrl(date);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							saveDate();
						}
					});
				}

				@Override
				public void faild(final String info) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							showToast("上传图失败："+(info==null?"请检查网络":info));
						}
					});
				}

				@Override
				public void del(int position) {
					showSubBtn();
				}
			});
			subBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// When the photo wall changed, photos are uploaded first and the success
					// callback then calls saveDate; otherwise only the text changes are saved.
					if (helper.isEdit()) {
						progressDialog.setText("正在处理中...");
						progressDialog.show();
						isLoading = true;
						isEdit = true;
						helper.updateInfo();
					}else{
						saveDate();
					}
				}
			});
		}else{
			findViewById(R.id.tv_edit_msg).setVisibility(View.GONE);
			helper = new ImagesWallHelper(this,getSupportFragmentManager(), group_system_image,groupInfoModel.getGroupPhotoUrl(),false);
		}
		
	}

	// 部落信息修改
	protected void saveDate() {
		if (isEdit) {
			// The dialog is dismissed and shown again so the new text appears even if it was
			// already showing for an upload.
			progressDialog.dismiss();
			progressDialog.setText("正在处理中...");
			progressDialog.show();
			isLoading = true;
			MessageModelWork mml = new MessageModelWork(mContext);
			mml.setParameChangeGroup(groupInfoModel);
			mml.setUrl("/Group");
			mml.setType(4);
			startNetWork(mml, 6);
		} else {
			showToast("没有修改");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Back returns result 7 when isChanged is set, finishes, and still passes the key to the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isChanged) {
				setResult(7);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Member avatar grid. For the master it appends a minus tile that enters delete mode and a
	 * plus tile that opens the member picker. For example, 5 members give a count of 7, with the
	 * minus tile at position 5 and the plus tile at 6.
	 */
	private class UserImageAdater extends BaseAdapter {
		private List<FriendModel> data;
		private String myself, masterId,groupId;
		private boolean isDel = false;
		Context context;
		private ImageLoader mImageLoader;
		protected boolean isInDeleteMode = false;

		public UserImageAdater(Context context, List<FriendModel> users,
				ImageLoader imageLoader, String myself, String masterid,String groupID,int result) {
			this.context = context;
			this.data = users;
			this.masterId = masterid;
			this.myself = myself;
			this.mImageLoader = imageLoader;
			this.groupId = groupID;
		}

		@Override
		public int getCount() {
			int count;
			if (data == null) {
				count = 0;
			} else if (masterId.equals(myself)) {
				// 群主多出删除和添加两个按钮
				isDel = true;
				count = data.size() + 2;
			} else {
				count = data.size();
			}
			return count;
		}

		@Override
		public FriendModel getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.group_userimage_item, parent, false);
				holder = new ViewHolder();
				holder.ranking_img = (TextView) convertView.findViewById(R.id.ranking_img);
				holder.userImage = (RoundAngleImageView) convertView.findViewById(R.id.userImage);
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				holder.badge_delete = (ImageView) convertView.findViewById(R.id.badge_delete);
				holder.iv_vip = (ImageView)convertView.findViewById(R.id.iv_vip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iv_vip.setVisibility(View.GONE);
			// The second-to-last tile is the minus button, and both extra tiles are hidden while
			// delete mode is on.
			if (position == getCount() - 2 && isDel) {
				holder.ranking_img.setVisibility(View.INVISIBLE);
				holder.userName.setVisibility(View.INVISIBLE);
				holder.userImage.setDefaultImageResId(R.drawable.smiley_minus_btn);
				holder.userImage.setErrorImageResId(R.drawable.smiley_add_btn);
				holder.userImage.setImageUrl("", mImageLoader);
				if (!masterId.equals(myself)) {
					convertView.setVisibility(View.GONE);
				} else {
					if (isInDeleteMode) {
						convertView.setVisibility(View.GONE);
					} else {
						convertView.setVisibility(View.VISIBLE);
						holder.badge_delete.setVisibility(View.INVISIBLE);
					}
					holder.userImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							isInDeleteMode = true;
							notifyDataSetChanged();
						}
					});
				}
			} else if (position == getCount() - 1 && isDel) {
				holder.ranking_img.setVisibility(View.INVISIBLE);
				holder.userName.setVisibility(View.INVISIBLE);
				holder.userImage.setDefaultImageResId(R.drawable.smiley_add_btn);
				holder.userImage.setErrorImageResId(R.drawable.smiley_add_btn);
				holder.userImage.setImageUrl("", mImageLoader);
				if (!masterId.equals(myself)) {
					convertView.setVisibility(View.GONE);
				} else {
					if (isInDeleteMode) {
						convertView.setVisibility(View.GONE);
					} else {
						convertView.setVisibility(View.VISIBLE);
						convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
					}
					holder.userImage.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the member picker with type 100 and request code 5, so the
							// chosen ids come back to onActivityResult case 5.
							startActivityForResult(new Intent(context,
									WeBuildGroupChat.class)
									.putExtra("group", groupInfoModel)
									.putExtra("type", 100),5);
						}
					});
				}
			} else {
				// An isMaster value of 1 shows the VIP mark, and a crown marks the tile whose user
				// id matches the master id.
				if(getItem(position).getIsMaster()==1){
					holder.iv_vip.setVisibility(View.VISIBLE);
				}
				holder.userName.setVisibility(View.VISIBLE);
				if (masterId.equals(getItem(position).getUserID())) {
					holder.ranking_img.setVisibility(View.VISIBLE);
					holder.ranking_img.setBackgroundResource(R.drawable.icon_touxiangshouling);
				} else {
					holder.ranking_img.setVisibility(View.INVISIBLE);
				}
				if (myself.equals(getItem(position).getUserID())) {
					holder.userName.setTextColor(getResources().getColor(R.color.village_text_tag_blue));
				}
				final FriendModel user = getItem(position);
				holder.userName.setText(user.getNickname());
				convertView.setVisibility(View.VISIBLE);
				holder.userImage.setDefaultImageResId(R.drawable.default_avatar);
				holder.userImage.setErrorImageResId(R.drawable.default_avatar);
				holder.userImage.setImageUrl(user.getSmallHeadPhoto(), mImageLoader);
				// In delete mode every member tile except position 0 shows the delete badge.
				if (isInDeleteMode) {
					if (position != 0) {
						holder.badge_delete.setVisibility(View.VISIBLE);
					}
				} else {
					holder.badge_delete.setVisibility(View.INVISIBLE);
				}
				holder.userImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// In delete mode a tap removes that member after a network check, and the
						// user's own tile does nothing. Outside delete mode a tap opens the
						// member's profile.
						if (isInDeleteMode) {
							// 不能删除自己
							if(!myself.equals(user.getUserID()) ){
								if (!NetUtils
										.hasNetwork(getApplicationContext())) {
									Toast.makeText(
											getApplicationContext(),
											"网络连接有问题",
											Toast.LENGTH_SHORT).show();
									return;
								}
								deleteMembersFromGroup(user);
							}
						} else {
							 startActivity(IntentUtil.getUserInfoActivity(context,user.getUserID(),myself));
						}
					}
				});
			}
			return convertView;
		}

		/**
		 * Holds each recycled cell's child views so getView avoids repeated lookups.
		 */
		private class ViewHolder {
			TextView ranking_img;
			RoundAngleImageView userImage;
			TextView userName;
			ImageView badge_delete,iv_vip;
		}
	}
}
