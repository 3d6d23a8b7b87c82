package com.quanelia.library.methods.networking;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * 类描述：后台线程执行 {@link OnMutual#inPut()}，结果回到主线程处理。
 * 启动方式 startType 为第几次尝试：1 立即执行，2、3 分别延迟 1 秒、2 秒后执行（用于失败重试）
 * 
 */
public class AsyncTask
{
	/**
	 * 每多一次尝试增加的延迟
	 */
	private static final long RETRY_DELAY = 1000;
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private int startType;

	/**
	 * @Description: 启动任务：先在当前线程调用 showView，后台执行 inPut，然后在主线程调用 hideView 和
	 *               operationWin（inPut 抛出异常或返回 null 时调用 serviceExceptionError）
	 * @param startType
	 *            启动方式
	 * @param onMutual
	 *            任务
	 */
	public void startThread(int startType, final OnMutual onMutual)
	{
		this.startType = startType;
		final long delay = startType > 1 ? (startType - 1) * RETRY_DELAY : 0;
		onMutual.showView();
		EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				Message message;
				boolean error = false;
				try
				{
					if (delay > 0)
					{
						Thread.sleep(delay);
					}
					message = onMutual.inPut();
					if (message == null)
					{
						message = new Message();
						error = true;
					}
				}
				catch (Exception e)
				{
					message = new Message();
					message.obj = e;
					error = true;
				}
				final Message result = message;
				final boolean isError = error;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						onMutual.hideView();
						if (isError)
						{
							onMutual.serviceExceptionError(result);
						}
						else
						{
							onMutual.operationWin(result);
						}
					}
				});
			}
		});
	}

	/**
	 * @Description: 最近一次启动的方式
	 * @return int
	 */
	public int getStartType()
	{
		return startType;
	}

	/**
	 * 任务的输入与结果处理
	 */
	public abstract static class OnMutual
	{
		/**
		 * 后台线程中执行，返回结果
		 */
		public abstract Message inPut();

		/**
		 * 主线程：执行成功
		 */
		public abstract void operationWin(Message msg);

		/**
		 * 主线程：执行出错，msg.obj 为异常（没有时为 null）
		 */
		public abstract void serviceExceptionError(Message msg);

		/**
		 * 结果输出
		 */
		public void outPut(Message msg)
		{
		}

		/**
		 * 开始前（调用 startThread 的线程）
		 */
		public void showView()
		{
		}

		/**
		 * 结束后（主线程）
		 */
		public void hideView()
		{
		}
	}
}
