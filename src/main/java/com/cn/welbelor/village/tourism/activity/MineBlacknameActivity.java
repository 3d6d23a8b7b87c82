/*
 * Shows the blacklist for the user id kept in shared preferences as a paged pull-to-refresh list
 * and lets each row be taken off it. Every network call runs on a new thread and hands its result
 * to mHandler, which runs on the main thread and is the only place the shown code changes
 * mBackListPageNum or the adapter. A pull-down resets pageNum to 1 and replaces the list with a
 * fresh adapter, while a pull-up raises pageNum and appends the page. The loaded model, the
 * removal reply and the page number sit in activity fields shared by the threads and the handler.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.entity.BackListModel;
import com.cn.welbelor.village.tourism.entity.FansEntity;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.HXUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 黑名单
 */
public class MineBlacknameActivity extends BaseActivity {
	@ViewInject(R.id.mine_black_name_layout)
	private View mine_black_name_layout;

	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	@ViewInject(R.id.mine_black_name_page_info_list)
	private PullToRefreshListView mPullToRefreshListView; // 拉取控件
	private ListView mListView; // listView
	private ProgressBar mProgressBar; // 进度条

	private MineBlacknameAdapter mineBlacknameAdapter; // 黑名单适配器
	private LayoutInflater inflater;
	private MessageModel messageModel;// 消息模型
	private BackListModel mBackListModel; // 黑名单模型
	private List<FansEntity> mBackList; // 存放黑名单集合
	/**
	 * After a page-1 reply this is the very list object returned for that page, and later pages
	 * are added to it in place; the adapter, item clicks and removals all index into it, and it
	 * stays null until the first reply arrives.
	 */
	private List<FansEntity> mBackListPageNum; // 分页累计的黑名单集合
	private String userId; // 用户id
	/**
	 * Sent to the server as a string; after a refresh, two pull-ups request pages 2 and then 3.
	 */
	private int pageNum =1;// 页码
	private int isUpRefresh = 0;
	/**
	 * Read by the handler when a page arrives: true replaces the list and adapter, false appends
	 * to it.
	 */
	private boolean isLoad = true; // 加载标识
	private LoginInforMationModel mLoginInforMationModel; // 登陆信息模型
	private ImageLoader mImageLoader; // 用于加载网络图片
	private int posiTion; // 当在删除适配器当中条目时用于更新的用户位置
	private int posit;
	private String BlackNameType = "2";  // 黑名单类型，用于移除or添加

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_black_name_layout);
		ViewUtils.inject(this);
		// Read once here; every list request and removal on this screen sends this value.
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		title_text.setText("黑名单");
		sub_btn.setVisibility(View.GONE);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(getResources().getDrawable(
				R.color.activity_line_color));
		mListView.setDividerHeight(1);
		// Further pages are requested only through onPullUpToRefresh below.
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setScrollLoadEnabled(false);

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Restarts from page 1 and marks the reply to replace the current list.
						isLoad = true;
						pageNum = 1;
						getBlackListInformationByUserId();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Asks for the next page and marks the reply to be appended; pageNum stays
						// raised if the request fails, so the following pull-up asks for the page
						// after it.
						isLoad = false;
						pageNum += 1;
						getBlackListInformationByUserId();

					}
				});
		// The row position is used directly as an index into mBackListPageNum, since no header
		// view is added to mListView here.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跳转到其他用户的信息
				UserInfoAcitivity.go(MineBlacknameActivity.this,
						mBackListPageNum.get(position).getVid());
			}
		});
		// 设置最后更新的时间
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		// onCreate starts no request of its own, so the first page is loaded only through this
		// refresh.
		mPullToRefreshListView.doPullRefreshing(true, 500);

	}

	@OnClick(R.id.back_btn_layout)
	public void mineBlacknameOnclick(View v) {
		onDestroy();
		finish();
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
	 * 获取黑名单的列表信息
	 */
	private void getBlackListInformationByUserId() {
		// mBackListModel is written on this thread and read by mHandler case 0, which also ends
		// both refresh indicators; on failure only the indicators are reset and a toast shown, so
		// the list keeps its current rows.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					mBackListModel = ClientForMyInforMation.getInstance()
							.getBlackListInformationByUserId(userId,
									String.valueOf(pageNum));
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MineBlacknameActivity.this,
									R.string.error_text_hint, Toast.LENGTH_SHORT)
									.show();
							// Both indicators are ended because the failed request may have come
							// from either pull direction.
							mPullToRefreshListView.onPullDownRefreshComplete();
							mPullToRefreshListView.onPullUpRefreshComplete();
						}

					});
				}

			}
		}).start();
	}

	/**
	 * 黑名单列表适配器
	 */
	class MineBlacknameAdapter extends BaseAdapter {
		/**
		 * Only sets up the activity's inflater and shared image loader; the rows come from the
		 * field mBackListPageNum, not from the list passed in.
		 */
		public MineBlacknameAdapter(Context context,
				List<FansEntity> fansEntities, String userId) {
			inflater = LayoutInflater.from(context);
			mImageLoader = VillageApplication.getInstance().imageLoader;

		}

		@Override
		public int getCount() {
			return mBackListPageNum.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vHolder;
			// A row view is inflated only when none is recycled, and its child views are looked up
			// once and kept in the ViewHolder tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.blackname_list_itme_group, null);
				vHolder = new ViewHolder();
				vHolder.user_img = (NetworkImageView) convertView
						.findViewById(R.id.user_img);
				vHolder.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				vHolder.remove_blak_btn = (AnimationLinearLayout) convertView
						.findViewById(R.id.remove_blak_btn);
				vHolder.dav_img = (ImageView) convertView.findViewById(R.id.dav_img); // 达人
				vHolder.remove_blak_text = (TextView) convertView
						.findViewById(R.id.remove_blak_text);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) convertView.getTag();
			}
			vHolder.user_name.setText(mBackListPageNum.get(position)
					.getNickName());
			// 如果用户头像为空，则使用默认图片不进行网络请求
			vHolder.user_img.setScaleType(ImageView.ScaleType.CENTER);
			if (mBackListPageNum.get(position).getAvatar() != null
					&& !"".equals(mBackListPageNum.get(position).getAvatar())) {
				vHolder.user_img
						.setDefaultImageResId(R.drawable.default_avatar);
				vHolder.user_img
						.setErrorImageResId(R.drawable.default_avatar);

				vHolder.user_img.setImageUrl(mBackListPageNum.get(position)
						.getAvatar(), mImageLoader);
			} else {
				// The null URL is still set on a recycled view so an avatar loaded for an earlier
				// row does not stay visible.
				vHolder.user_img
						.setDefaultImageResId(R.drawable.default_avatar);
				vHolder.user_img.setImageUrl(null, mImageLoader);
			}
			// Color, background, padding and the 解除 label are reapplied on each bind because the
			// holder may have shown another row.
			vHolder.remove_blak_text.setTextColor(MineBlacknameActivity.this.getResources().getColor(R.color.red));
			vHolder.remove_blak_btn.setBackgroundResource(R.drawable.radius_blak_tras);
			vHolder.remove_blak_btn.setPadding(MineBlacknameActivity.this.getResources().getDimensionPixelSize(R.dimen.typeface_cccd),
					MineBlacknameActivity.this.getResources().getDimensionPixelSize(R.dimen.margin_ccx),
					MineBlacknameActivity.this.getResources().getDimensionPixelSize(R.dimen.typeface_cccd),
					MineBlacknameActivity.this.getResources().getDimensionPixelSize(R.dimen.margin_ccx));
			vHolder.remove_blak_text.setText("解除");
			vHolder.remove_blak_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tapped index is saved in posiTion. The success handler removes the row's
					// entity, which deleteItem sends with its message.
					posiTion = position;
					// 获得用户要解除的对象id
					deleteItem(mBackListPageNum, position, userId, BlackNameType);
				}
			});

			// Both branches set visibility so a recycled row never keeps the badge of the row it
			// showed before.
			if (mBackListPageNum.get(position).getIsMaster() == 1) {
				vHolder.dav_img.setVisibility(View.VISIBLE);
			} else {
				vHolder.dav_img.setVisibility(View.GONE);
			}

			return convertView;
		}

		private final class ViewHolder {
			private NetworkImageView user_img; // 用户头像
			private TextView user_name; // 用户名
			private AnimationLinearLayout remove_blak_btn; // 解除黑名单按钮
			private ImageView dav_img;
			private TextView remove_blak_text; // 解除黑名单文本

		}

		/**
		 * 删除黑名单条目
		 * @param fansEntities 黑名单信息集合
		 * @param posit 操作目标下标
		 * @param userId 当前用户id
		 * @param BlackNameType 类型
		 */
		private void deleteItem(final List<FansEntity> fansEntities,
				final int posit, final String userId, final String BlackNameType) {
			// The server removal is sent first, then the HXUtil removal, then message 1 carrying
			// the entity; if the server call throws, neither later step runs, the row stays and
			// only a toast is shown. The reply is left in messageModel for the handler's toast.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						messageModel = ClientForMyInforMation.getInstance()
								.addOrRemoveBlackList(userId,
										fansEntities.get(posit).getVid(),
										BlackNameType);
						HXUtil.removeOutBlacklist(fansEntities.get(posit) // 移除环信黑名单
								.getVid());

						mHandler.sendMessage(mHandler.obtainMessage(1, fansEntities.get(posit)));
					} catch (Exception e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(MineBlacknameActivity.this,
										R.string.error_text_hint,
										Toast.LENGTH_SHORT).show();
							}

						});
					}

				}
			}).start();
		}

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0: // 黑名单列表内容请求
				mBackList = mBackListModel.getBlackList();
				// On a refresh, or before any page has loaded, the page list itself becomes
				// mBackListPageNum and a new adapter is attached.
				if (isLoad || mBackListPageNum == null) {
					mBackListPageNum = mBackList;
					
					mineBlacknameAdapter = new MineBlacknameAdapter(MineBlacknameActivity.this, mBackListPageNum, userId);
					mListView.setAdapter(mineBlacknameAdapter);
				} else {
					isUpRefresh = mBackList.size();
					// A pull-up appends in place, e.g. 10 rows plus a 10-row page 2 gives 20 rows.
					mBackListPageNum.addAll(mBackList);
					mineBlacknameAdapter.notifyDataSetChanged();
				}
				// Both indicators are ended here on success, as the failure path does on its own.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
				break;
			case 1: // 移除黑名单成功
				// Removes the entity carried by this message, so each tap removes its own row.
				mBackListPageNum.remove(msg.obj);
				mineBlacknameAdapter.notifyDataSetChanged();
				// messageModel was written by deleteItem before it sent this message.
				Toast.makeText(MineBlacknameActivity.this,
						messageModel.getStateMessage(), Toast.LENGTH_SHORT)
						.show();
				break;

			}
			super.handleMessage(msg);
		};

	};

}
