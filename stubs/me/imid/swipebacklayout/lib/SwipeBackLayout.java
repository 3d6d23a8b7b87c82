// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.SwipeBackLayout): wraps an activity's
// content; a drag that starts at the left edge moves the content to the right, and releasing it far
// enough (or flinging) slides it out and finishes the activity, otherwise it slides back.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

	private static final int EDGE_SIZE_DP = 20;
	private static final float FINISH_FRACTION = 0.3f;
	private static final int SCRIM_COLOR = 0x99000000;

	private Activity activity;
	private View contentView;
	private boolean enableGesture = true;
	private final int edgeSize;
	private final int touchSlop;
	private final int minFlingVelocity;

	private boolean dragging;
	private boolean edgeTouched;
	private float downX;
	private float downY;
	private VelocityTracker velocityTracker;

	public SwipeBackLayout(Context context) {
		super(context);
		edgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
		setWillNotDraw(false);
	}

	public void setEnableGesture(boolean enable) {
		this.enableGesture = enable;
	}

	/** Slides the content out to the right, then finishes the activity. */
	public void scrollToFinishActivity() {
		if (contentView == null) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
			return;
		}
		settleTo(getWidth() > 0 ? getWidth() : contentView.getWidth(), true);
	}

	/** Moves the decor view's content into this layout and puts this layout in its place. */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		if (content == null || content == this) {
			return;
		}
		// The window background moves onto the content so the window itself can be see-through.
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[]{android.R.attr.windowBackground});
		int background = a.getResourceId(0, 0);
		a.recycle();
		if (background != 0 && content.getBackground() == null) {
			content.setBackgroundResource(background);
		}
		decor.removeView(content);
		addView(content);
		contentView = content;
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enableGesture || contentView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				edgeTouched = downX <= edgeSize;
				dragging = false;
				trackVelocity(ev, true);
				break;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(ev, false);
				if (edgeTouched && !dragging) {
					float dx = ev.getX() - downX;
					float dy = Math.abs(ev.getY() - downY);
					if (dx > touchSlop && dx > dy) {
						dragging = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				edgeTouched = false;
				break;
			default:
				break;
		}
		return dragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!enableGesture || contentView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Reached only when no child took the touch.
				downX = ev.getX();
				downY = ev.getY();
				edgeTouched = downX <= edgeSize;
				trackVelocity(ev, true);
				return edgeTouched;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(ev, false);
				if (edgeTouched && !dragging && ev.getX() - downX > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					contentView.setTranslationX(Math.max(0, ev.getX() - downX));
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					float velocity = 0;
					if (velocityTracker != null) {
						velocityTracker.computeCurrentVelocity(1000);
						velocity = velocityTracker.getXVelocity();
					}
					float offset = contentView.getTranslationX();
					boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP
							&& (offset > getWidth() * FINISH_FRACTION || velocity > minFlingVelocity);
					settleTo(finish ? getWidth() : 0, finish);
				}
				dragging = false;
				edgeTouched = false;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	private void trackVelocity(MotionEvent ev, boolean reset) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		} else if (reset) {
			velocityTracker.clear();
		}
		velocityTracker.addMovement(ev);
	}

	private void settleTo(float x, final boolean finish) {
		contentView.animate().cancel();
		contentView.animate().translationX(x).setDuration(250).withEndAction(new Runnable() {
			@Override
			public void run() {
				invalidate();
				if (finish && activity != null && !activity.isFinishing()) {
					activity.finish();
					activity.overridePendingTransition(0, 0);
				}
			}
		}).setUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(android.animation.ValueAnimator animation) {
				invalidate();
			}
		}).start();
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == contentView && getWidth() > 0) {
			float offset = child.getTranslationX();
			if (offset > 0) {
				// Darkens the uncovered strip, less the further the content has moved.
				float fraction = 1 - offset / getWidth();
				int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xff) * fraction);
				canvas.save();
				canvas.clipRect(0, 0, offset, getHeight());
				canvas.drawColor(alpha << 24);
				canvas.restore();
			}
		}
		return result;
	}
}
