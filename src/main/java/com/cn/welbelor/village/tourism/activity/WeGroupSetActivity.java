/*
 * Shows a chat group's settings screen. It loads the group's details from the app server with
 * GroupInfoWork (request 0). For an id that came in as "groupId", it falls back to the local
 * EaseMob group when the server gives nothing, then fills the title, name, mute switch, exit or
 * delete button and a member grid. Each server action (delete group, join or leave, remove member,
 * add members, rename) goes through startNetWork with its own request code, and onNetWorkResult
 * branches on that code to finish it. The SDK fallback looks up members through mHandel messages:
 * 1 fetches profiles, then 3 redraws or 2 reports failure. onClick ignores taps until groupinfo
 * has an EaseMob id the SDK knows, and while isLoading is set.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserSevice;
import com.cn.welbelor.village.tourism.dao.UserSevice.FriendCallback;
import com.cn.welbelor.village.tourism.db.entity.GroupInfoModel;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.network.GroupInfoWork;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.ExpandGridView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.NetUtils;
import com.quanelia.library.view.animation.AnimationButton;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WeGroupSetActivity extends BaseActivity implements OnClickListener {
	private ExpandGridView userGridview;
	private Context mContext;
	private GroupInfoModel groupinfo;
	private TextView group_name;
	private ArrayList<FriendModel> userlist;
	private Button exitBtn;
	/**
	 * Request code used when the adapter's add cell starts WeBuildGroupChat; onActivityResult
	 * matches it to read "newmembers".
	 */
	protected int result = 1;

	public ImageLoader imageLoader;
	private AnimationButton clearAllHistory;
	private AnimationButton btn_in_chat;
	private Button deleteBtn;
	private AnimationLinearLayout back_btn_layout;
	private TextView title_text;
	private TextView sub_btn;
	private String groupId;
	private LoadingDialog progressDialog;
	private UserImageAdater adapter;
	private ImageView iv_switch_block_groupmsg,iv_switch_unblock_groupmsg;//屏蔽群消息的开关
	private RelativeLayout rl_switch_block_groupmsg,changeGroupNameLayout;
	protected String longClickUsername;
	/**
	 * Request code for the name editor; it differs from result (1), so the two replies can be told
	 * apart.
	 */
	private static final int REQUEST_CODE_EDIT_GROUPNAME = 2;
	/**
	 * Holds the "type" extra: 0 shows the enter-chat button and hides clear-history, and any other
	 * value, including the missing default -1, does the reverse.
	 */
	private int showType;
	/**
	 * Holds the last edited name so the request 6 reply can copy it into the SDK group.
	 */
	private String returnData;
	/**
	 * editGroupName, addOrOutGroup and deleteGrop set this flag; onClick returns early while it is
	 * true, and each matching result branch clears it.
	 */
	private boolean isLoading = false;
	/**
	 * 0 when the intent carried "TribeId", 1 when it fell back to "groupId"; it picks
	 * setEaseParame or setGroupParame and allows the SDK fallback.
	 */
	private int type;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.we_group_set_layout);
		mContext = this;
		userId = VillageApplication.getInstance().getUserId_2();
		imageLoader = VillageApplication.getInstance().imageLoader;
		back_btn_layout = (AnimationLinearLayout) findViewById(R.id.back_btn_layout);
		title_text = (TextView) findViewById(R.id.title_text);
		sub_btn = (TextView) findViewById(R.id.sub_btn);
		sub_btn.setVisibility(View.GONE);
		clearAllHistory = (AnimationButton) findViewById(R.id.clear_all_history);
		userGridview = (ExpandGridView) findViewById(R.id.gridview);
		changeGroupNameLayout=(RelativeLayout)findViewById(R.id.rl_change_group_name);
		group_name = (TextView) findViewById(R.id.group_name);
		rl_switch_block_groupmsg=(RelativeLayout)findViewById(R.id.rl_switch_block_groupmsg);
		iv_switch_block_groupmsg=(ImageView)findViewById(R.id.iv_switch_block_groupmsg);
		iv_switch_unblock_groupmsg=(ImageView)findViewById(R.id.iv_switch_unblock_groupmsg);
		exitBtn = (AnimationButton) findViewById(R.id.btn_exit_grp);
		deleteBtn = (AnimationButton) findViewById(R.id.btn_exitdel_grp);
		btn_in_chat = (AnimationButton) findViewById(R.id.btn_in_chat);
		rl_switch_block_groupmsg.setOnClickListener(this);
		progressDialog=new LoadingDialog(mContext);
		back_btn_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// "TribeId" wins when present; for example, an intent with only "groupId" leaves it empty,
		// so the second extra is read and type becomes 1.
		groupId = getIntent().getStringExtra("TribeId");
		type = 0;
		if (TextUtils.isEmpty(groupId)) {
			groupId = getIntent().getStringExtra("groupId");
			type = 1;// 环信
		}
		// Renaming stays off until initdata finds the current user is the group master.
		changeGroupNameLayout.setEnabled(false);
		title_text.setText("加载中....");
		loadGroupInfo(groupId, type);
		showType = getIntent().getIntExtra("type", -1);
		if (showType == 0) {
			clearAllHistory.setVisibility(View.GONE);
			btn_in_chat.setVisibility(View.VISIBLE);
		} else {
			clearAllHistory.setVisibility(View.VISIBLE);
			btn_in_chat.setVisibility(View.GONE);
		}
		sub_btn.setText("聊天");
		sub_btn.setVisibility(View.GONE);
		sub_btn.setOnClickListener(this);
		clearAllHistory.setOnClickListener(this);
		exitBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		btn_in_chat.setOnClickListener(this);
		changeGroupNameLayout.setOnClickListener(this);
	}

	/**
	 * With a null id nothing is sent and the title stays on its loading text. The first load asks
	 * for data type 1 and any reload after groupinfo is set asks for type 2. Both use the cache
	 * key "GroupInfoModel" plus the id.
	 */
	private void loadGroupInfo(String id, int type) {
		if (id != null) {
			GroupInfoWork giw = new GroupInfoWork(this);
			if (type == 1) {
				giw.setEaseParame(id, userId);
			} else {
				giw.setGroupParame(id, userId);
			}
			giw.setIsCache(true);
			if (groupinfo == null) {
				giw.setDataType(1);
			} else {
				giw.setDataType(2);
			}
			giw.setCacheKey("GroupInfoModel" + id);
			// The reply comes back through onNetWorkResult as request 0, with isCache telling a
			// cached reply from a network one.
			startNetWork(giw, 0);
		}
	}

	/**
	 * A request 0 model counts only if it has a non-empty EaseMob id. A failed reply is acted on
	 * only when no model was ever accepted and it came from the network, so a cache miss still
	 * waits for the live reply. Example: type 1, the cache gives null (ignored), then the network
	 * gives null, so loadInfoFromHX runs. The other codes close the progress dialog after delete
	 * (1), join (2), leave (3), remove member (4), add members (5) and rename (6).
	 */
	@Override
	public <T> void onNetWorkResult(T data, int request, boolean isCache) {
		if (request == 0) {
			GroupInfoModel model = data == null ? null : (GroupInfoModel) data;
			if (model != null && !TextUtils.isEmpty(model.getEaseMobID())) {
				groupinfo = model;
				initdata();
			} else if (groupinfo == null) {
				if (!isCache) {
					if (type == 1) {
						loadInfoFromHX();
					} else {
						showToast("获取群详情失败");
						title_text.setText("加载失败");
					}
				}
			}
		} else if (request == 1) {
			// 删除群
			if(data!=null){
				//返回到群列表
				setResult(1);
				finish();
			}
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 2) {
			// 申请加入群
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 3) {
			// 退出群
			if(data!=null){
				// Result 2 tells the caller the user left the group.
				setResult(2);
				finish();
			}
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 4) {
			// 删除群用户
			if (data != null) {
				// A member was removed, so details are fetched again; groupinfo is already set, so
				// this asks for data type 2.
				loadGroupInfo(groupId, type);
			}
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 5) {
			if(data!=null){
				loadGroupInfo(groupId, type);
			}
			isLoading = false;
			progressDialog.dismiss();
		} else if (request == 6) {
			isLoading = false;
			// If the SDK has the group locally, only its local name is changed. Otherwise, after a
			// non-null server reply, the SDK is asked to rename the group, and an EaseMobException
			// is only printed.
			EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
			if (group != null) {
				group.setGroupName(returnData);
			} else if (data != null && returnData != null) {
				try {
					EMGroupManager.getInstance().changeGroupName(groupId, returnData);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds groupinfo from the SDK group, leaving IsRegister empty so addOrOutGroup treats the
	 * user as a member. If the SDK has no such group, groupinfo holds only the id and the title
	 * keeps its loading text.
	 */
	private void loadInfoFromHX() {
		EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
		groupinfo = new GroupInfoModel();
		groupinfo.setEaseMobID(groupId);
		if (group != null) {
			groupinfo.setGroupName(group.getGroupName());
			groupinfo.setRegisterNum(group.getAffiliationsCount() + "");
			groupinfo.setGroupMasterUserID(group.getOwner());
			loadUsersListForHX(group);
		}
	}

	/**
	 * Takes the member id list sent with message 1. A null list posts message 2. Otherwise
	 * UserSevice fetches the profiles, stores them in groupinfo and posts message 3 to redraw.
	 */
	private void getUserInfoFromNet(Object obj) {
		@SuppressWarnings("unchecked")
		List<String> emgroup = (List<String>) obj;
		if (emgroup == null) {
			mHandel.sendEmptyMessage(2);
		} else {
			new UserSevice(mContext, new FriendCallback() {
				@Override
				public void onSessues(ArrayList<FriendModel> members, int tag) {
					groupinfo.setMembers(members);
					mHandel.sendEmptyMessage(3);
				}

				@Override
				public void onFiled() {
					mHandel.sendEmptyMessage(2);
				}
			}).Start(1, emgroup);
		}
	}

	/**
	 * Built on the activity's thread, so the background fetch in loadUsersListForHX hands its
	 * results back here before any view is touched.
	 */
	private Handler mHandel = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				getUserInfoFromNet(msg.obj);
				break;
			case 2:
				showToast("获取群详情失败");
				title_text.setText("加载失败");
				break;
			case 3:
				initdata();
				break;
			default:
				break;
			}
			return false;
		}
	});

	/**
	 * Uses the SDK's local member list when it has entries. Otherwise it fetches the group from
	 * the server on a new thread, and the finally block posts exactly one message: 1 with the
	 * members, or 2 on an exception, a null group or null members.
	 */
	private void loadUsersListForHX(final EMGroup group) {
		if (group.getMembers() == null || group.getMembers().size() == 0) {
			// 本地群组成员为空时从服务器获取
			new Thread(new Runnable() {
				@Override
				public void run() {
					EMGroup emgroup = null;
					boolean success = false;
					try {
						emgroup = EMGroupManager.getInstance().getGroupFromServer(groupId);
						success = true;
					} catch (EaseMobException e) {
						e.printStackTrace();
					} finally {
						if (success && emgroup != null && emgroup.getMembers() != null) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = emgroup.getMembers();
							mHandel.sendMessage(msg);
						} else {
							mHandel.sendEmptyMessage(2);
						}
					}
				}
			}).start();
		} else {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = group.getMembers();
			mHandel.sendMessage(msg);
		}

	}

	/**
	 * Called with groupinfo set. It syncs the mute icons with the SDK's notification-disabled
	 * list, but only when the SDK knows the group.
	 */
	private void initdata() {
		EMGroup group = EMGroupManager.getInstance().getGroup(groupinfo.getEaseMobID());
		// 调用收消息开关
		if (group != null) {
			List<String> list = EMChatManager.getInstance().getChatOptions().getGroupsOfNotificationDisabled();
			if (list != null && list.contains(group.getGroupId())) {
				iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
				iv_switch_unblock_groupmsg.setVisibility(View.GONE);
			} else {
				iv_switch_block_groupmsg.setVisibility(View.GONE);
				iv_switch_unblock_groupmsg.setVisibility(View.VISIBLE);
			}
		}
		// Hides the mute row when the user id equals the group's EaseMob id.
		if (VillageInfoUtil.isSame(userId,groupinfo.getEaseMobID())) {
			findViewById(R.id.rl_switch_block_groupmsg).setVisibility(View.GONE);
		}
		group_name.setText(groupinfo.getGroupName());
		title_text.setText(groupinfo.getGroupName()+"("+groupinfo.getRegisterNum()+"人)");
		// With no master id, or a master who is someone else, only the exit button shows. When the
		// master is the current user, the delete button shows and renaming is enabled.
		if(TextUtils.isEmpty(groupinfo.getGroupMasterUserID())){
			// 退出群组
			exitBtn.setVisibility(View.VISIBLE);
			deleteBtn.setVisibility(View.GONE);
		}else{
			if (VillageInfoUtil.isSame(groupinfo.getGroupMasterUserID(),userId)) {
				if (VillageInfoUtil.isSame(groupinfo.getGroupMasterUserID(),userId)) {
					exitBtn.setVisibility(View.GONE);
					deleteBtn.setVisibility(View.VISIBLE);
					changeGroupNameLayout.setEnabled(true);
				} else {
					// 退出群组
					exitBtn.setVisibility(View.VISIBLE);
					deleteBtn.setVisibility(View.GONE);
				}
			} else {
				// 退出群组
				exitBtn.setVisibility(View.VISIBLE);
				deleteBtn.setVisibility(View.GONE);
			}
		}
		// The adapter keeps this same list object, so it is cleared and refilled in place, not
		// replaced. With null members the grid is left untouched.
		if (userlist == null) {
			userlist = new ArrayList<FriendModel>();
		} else {
			userlist.clear();
		}
		if(groupinfo.getMembers()!=null){
			userlist.addAll(groupinfo.getMembers());
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				initGridView();
			}
		}
	}

	/**
	 * On a touch down while delete mode is on, the listener turns delete mode off, redraws, and
	 * returns true to consume the event; otherwise it returns false.
	 */
	private void initGridView() {
		adapter = new UserImageAdater(mContext, userlist, imageLoader, userId, groupinfo.getGroupMasterUserID());
		userGridview.setAdapter(adapter);
		userGridview.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean b=false;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (adapter.isInDeleteMode) {
						adapter.isInDeleteMode = false;
						adapter.notifyDataSetChanged();
						b = true;
					}
					break;
				}
				return b;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing until details are loaded, while a request runs, or when the SDK lacks
		// the group locally.
		if(groupinfo==null||groupinfo.getEaseMobID()==null){return;}
		EMGroup group = EMGroupManager.getInstance().getGroup(groupinfo.getEaseMobID());
		if(isLoading||group==null){
			return;
		}
		switch (v.getId()) {
		case R.id.clear_all_history: // 清空群消息
			// 提示框
			CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage("确定清空此群的聊天记录吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					progressDialog.setText("正在清空群消息...");
					progressDialog.show();
					clearGroupHistory();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.create().show();
			break;
		case R.id.btn_exitdel_grp:
			exitDeleteGroup(v);
			break;
		case R.id.btn_exit_grp:
			exitGroup(v);
			break;
		case R.id.rl_change_group_name:
			 if (groupinfo != null){
				 // The editor's text comes back in onActivityResult under
				 // REQUEST_CODE_EDIT_GROUPNAME, in the extra "context".
				 startActivityForResult(IntentUtil.getEditTextIntent(mContext, -1, 15, "群名称",groupinfo.getGroupName(), true), REQUEST_CODE_EDIT_GROUPNAME);
			 }
			break;
		case R.id.rl_switch_block_groupmsg:
			//屏蔽群消息
			if (iv_switch_block_groupmsg.getVisibility()==View.VISIBLE) {
				List<String> list = EMChatManager.getInstance().getChatOptions()
						.getGroupsOfNotificationDisabled();
				if (list != null && list.contains(group.getGroupId())) {
					//从屏蔽群列表中移除此群的id
					list.remove(group.getGroupId());
					EMChatManager.getInstance().getChatOptions().setGroupsOfNotificationDisabled(list);
					showToast("取消屏蔽消息成功");
					iv_switch_block_groupmsg.setVisibility(View.GONE);
					iv_switch_unblock_groupmsg.setVisibility(View.VISIBLE);
				}
			}else {
				List<String> list = EMChatManager.getInstance().getChatOptions()
						.getGroupsOfNotificationDisabled();
				if (list == null){
					list  = new ArrayList<String>();
					list.add(group.getGroupId());
				}else if (!list.contains(group.getGroupId())){
					//如果以前没有此屏蔽此群，则添加进去
					list.add(group.getGroupId());
				}
				EMChatManager.getInstance().getChatOptions()
				.setGroupsOfNotificationDisabled(list);
				showToast("屏蔽消息成功");
				iv_switch_block_groupmsg.setVisibility(View.VISIBLE);
				iv_switch_unblock_groupmsg.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_in_chat:
			// Opens the group chat with chatType 2, passing the group's EaseMob id as "userId".
			Intent intent = new Intent(mContext, WeChatWindActivity.class);
			intent.putExtra("chatType", 2);
			intent.putExtra("userId", groupinfo.getEaseMobID());
			intent.putExtra("groupType",groupinfo.getGroupType());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A reply from the member picker carries a "newmembers" array. A reply from the name
		// editor carries the new name, and an empty name is ignored.
		if (requestCode == result && data != null) {
			final String[] newmembers = data.getStringArrayExtra("newmembers");
			addMembersToGroup(newmembers);
		} else if (requestCode == REQUEST_CODE_EDIT_GROUPNAME && data != null) {
			final String returnData = data.getStringExtra("context");
			if (!TextUtils.isEmpty(returnData)) {
				this.returnData = returnData;
				editGroupName(returnData);
			}
		}
	}

	/**
	 * Updates the model and label before the server answers, then sends the rename as request 6.
	 * On failure the new name stays on screen.
	 */
	private void editGroupName(String returnData) {
		if (groupinfo != null) {
			// 修改群名称
			groupinfo.setGroupName(returnData);
			group_name.setText(returnData);
			progressDialog.setText("正在处理中...");
			progressDialog.show();
			isLoading = true;
			MessageModelWork mml = new MessageModelWork(mContext);
			mml.setParameChangeGroup(groupinfo);
			mml.setUrl("/Group");
			mml.setType(4);
			startNetWork(mml, 6);
		}
	}

	/**
	 * 清空群聊天记录
	 */
	public void clearGroupHistory() {
		// Clears only the SDK's local conversation; no server request is made.
		EMChatManager.getInstance().clearConversation(groupinfo.getEaseMobID());
		progressDialog.dismiss();
	}

	private void addOrOutGroup() {
		int requsetId;
		progressDialog.setText("正在处理中...");
		progressDialog.show();
		isLoading = true;
		MessageModelWork mml = new MessageModelWork(mContext);
		int typeID = 0;
		String contents = "";
		// An IsRegister value of 1, or no value at all (details built from the chat SDK), means
		// the user is a member, so this sends a leave (type 1, request 3). Any other value sends a
		// join request with a short message (request 2).
		if (TextUtils.isEmpty(groupinfo.getIsRegister())
				|| VillageInfoUtil.stringToInt(groupinfo.getIsRegister()) == 1) {
			typeID = 1;
			requsetId = 3;
		} else {
			typeID = 0;
			requsetId = 2;
			contents = "求加入！";
		}
		// Sends the group list id, user id, typeID, EaseMob id and message to /GroupMembers.
		mml.setParameGroup(groupinfo.getGroupListID(), userId, typeID, groupinfo.getEaseMobID(),
				contents);
		mml.setUrl("/GroupMembers");
		mml.setType(2);
		startNetWork(mml, requsetId);
	}

	/**
	 * Sends the delete to /Group as type 3 with the EaseMob id and user id; request 1 then returns
	 * result 1 and closes the screen.
	 */
	private void deleteGrop() {
		progressDialog.setText("正在处理中...");
		progressDialog.show();
		isLoading = true;
		MessageModelWork mml = new MessageModelWork(mContext);
		mml.setParameGroup(groupinfo.getEaseMobID(),userId);
		mml.setUrl("/Group");
		mml.setType(3);
		startNetWork(mml, 1);
	}

	/**
	 * Does nothing when details are missing. It sends the master id, EaseMob id and picked ids to
	 * /GroupMain as request 5, which reloads the details. It leaves isLoading unchanged.
	 */
	private void addMembersToGroup(String[] newmembers) {
		if (groupinfo == null || progressDialog == null) {
			return;
		} else {
			progressDialog.setText("正在处理中...");
			progressDialog.show();
			MessageModelWork mml = new MessageModelWork(mContext);
			mml.setParameGroup(groupinfo.getGroupMasterUserID(), groupinfo.getEaseMobID(), newmembers);
			mml.setUrl("/GroupMain");
			mml.setType(2);
			startNetWork(mml, 5);
		}
	}

	/**
	 * 退出或加入群
	 * 
	 * @param view
	 */
	public void exitGroup(View view) {
		// After confirmation, addOrOutGroup chooses leave or join from IsRegister.
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("确定退出此群吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				dialog.dismiss();
				if (groupinfo != null) {
					addOrOutGroup();
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 删除群成员
	 * 
	 * @param user
	 */
	private void deleteMembersFromGroup(FriendModel user) {
		// Uses the same /GroupMembers call as leaving (typeID 1), but with the chosen member's id.
		// Request 4 then reloads the list.
		progressDialog.setText("正在处理中...");
		progressDialog.show();
		MessageModelWork mml = new MessageModelWork(mContext);
		mml.setParameGroup(groupinfo.getGroupListID(), user.getUserID(),1, groupinfo.getEaseMobID(),"");
		mml.setUrl("/GroupMembers");
		mml.setType(2);
		startNetWork(mml, 4);
	}

	/**
	 * 解散群组
	 * 
	 * @param view
	 */
	public void exitDeleteGroup(View view) {
		// Confirms, then calls deleteGrop.
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("确定删除此群吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteGrop();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Grid cells are the members in order, then a minus cell (owner only), then a plus cell.
	 * Example: 3 members with the current user as owner gives 5 cells: members at 0 to 2, minus at
	 * 3, plus at 4. For a non-owner it gives 4 cells, with plus at 3.
	 */
	private class UserImageAdater extends BaseAdapter {
		protected boolean isInDeleteMode = false;
		/**
		 * getCount sets this once the owner check passes, and nothing clears it; getView uses it
		 * to place the minus cell.
		 */
		private boolean isDel = false;
		Context context;
		private List<FriendModel> data;
		private String masterId;
		private String myself;
		private ImageLoader mImageLoader;

		public UserImageAdater(Context context, List<FriendModel> users, ImageLoader imageLoader, String myself, String masterid) {
			this.context = context;
			this.data = users;
			this.masterId = masterid;
			this.myself = myself;
			this.mImageLoader = imageLoader;
		}

		@Override
		public int getCount() {
			if (data == null) {
				return 0;
			} else if (masterId != null && masterId.equals(myself)) {
				isDel = true;
				return data.size() + 2;
			} else {
				return data.size() + 1;
			}
		}

		@Override
		public FriendModel getItem(int position) {
			// Valid only for member positions, which are below data.size().
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.group_userimage_item, parent, false);
				holder = new ViewHolder();
				holder.ranking_img = (TextView) convertView.findViewById(R.id.ranking_img);
				holder.userImage = (RoundAngleImageView) convertView.findViewById(R.id.userImage);
				holder.userName = (TextView) convertView.findViewById(R.id.userName);
				holder.badge_delete = (ImageView) convertView.findViewById(R.id.badge_delete);
				holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The VIP icon is reset on each bind, since recycled views may carry it from another
			// row.
			holder.iv_vip.setVisibility(View.GONE);
			// Minus cell: hidden while delete mode is on; tapping it turns delete mode on and
			// redraws every cell.
			if (position == getCount() - 2 && isDel) {// 倒数第二个是删除键
				holder.ranking_img.setVisibility(View.INVISIBLE);
				holder.userName.setVisibility(View.INVISIBLE);
				holder.userImage.setDefaultImageResId(R.drawable.smiley_minus_btn);
				holder.userImage.setErrorImageResId(R.drawable.smiley_minus_btn);
				holder.userImage.setImageUrl("", mImageLoader);
				if (!masterId.equals(myself)) {
					convertView.setVisibility(View.GONE);
				} else {
					if (isInDeleteMode) {
						// 正处于删除模式下，隐藏删除按钮
						convertView.setVisibility(View.INVISIBLE);
					} else {
						// 否则，显示删除按钮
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
			} else if (position == getCount() - 1) { // 添加群组成员按钮
				holder.ranking_img.setVisibility(View.INVISIBLE);
				holder.userName.setVisibility(View.INVISIBLE);
				holder.userImage.setDefaultImageResId(R.drawable.smiley_add_btn);
				holder.userImage.setErrorImageResId(R.drawable.smiley_add_btn);
				holder.userImage.setImageUrl("", mImageLoader);
				// Plus cell: hidden in delete mode; otherwise it opens the member picker under
				// request code result.
				if (isInDeleteMode) {
					// 正处于删除模式下,隐藏添加按钮
					convertView.setVisibility(View.GONE);
				} else {
					convertView.setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.badge_delete).setVisibility(View.INVISIBLE);
				}
				holder.userImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 选择群组成员
						startActivityForResult(new Intent(context, WeBuildGroupChat.class).putExtra("group", groupinfo), result);
					}
				});
			} else {// 普通成员
				holder.userName.setVisibility(View.VISIBLE);
				// The ranking marker shows only on the master's cell, and the current user's name
				// gets the blue color.
				if (masterId != null && masterId.equals(getItem(position).getUserID())) {
					holder.ranking_img.setVisibility(View.VISIBLE);
				} else {
					holder.ranking_img.setVisibility(View.INVISIBLE);
				}
				if (myself.equals(getItem(position).getUserID())) {
					holder.userName.setTextColor(getResources().getColor(R.color.village_text_tag_blue));
				}
				final FriendModel user = getItem(position);
				// The VIP icon shows when getIsMaster() returns 1.
				if (user.getIsMaster()==1) {
					holder.iv_vip.setVisibility(View.VISIBLE);
				}
				holder.userName.setText(user.getNickname());
				convertView.setVisibility(View.VISIBLE);
				holder.userImage.setDefaultImageResId(R.drawable.default_avatar);
				holder.userImage.setErrorImageResId(R.drawable.default_avatar);
				holder.userImage.setImageUrl(user.getSmallHeadPhoto(), mImageLoader);
				if (isInDeleteMode) {
					// In delete mode every member cell but position 0 gets a delete badge.
					if (position != 0) {
						holder.badge_delete.setVisibility(View.VISIBLE);
					}
				} else {
					holder.badge_delete.setVisibility(View.INVISIBLE);
				}
				holder.userImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// In delete mode, tapping another member removes them if there is a
						// network, and tapping yourself does nothing. Outside delete mode, a tap
						// opens that user's profile.
						if (isInDeleteMode) {
							// 如果是删除模式下，点击返回是否删除群组成员
							if (!myself.equals(user.getUserID())) {
								if (!NetUtils.hasNetwork(getApplicationContext())) {
									Toast.makeText(getApplicationContext(), "网络连接有问题", Toast.LENGTH_SHORT).show();
								} else {
									deleteMembersFromGroup(user);
								}
							}
						} else {

							startActivity(IntentUtil.getUserInfoActivity(context, user.getUserID(), myself));
						}
					}
				});
			}
			return convertView;
		}

		private class ViewHolder {
			TextView ranking_img;
			RoundAngleImageView userImage;
			TextView userName;
			ImageView badge_delete;
			ImageView iv_vip;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; this call is paired with the MobclickAgent.onPause call in
		// onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
