/*
 * Watches layout passes of the content view to infer the soft keyboard height and tell the
 * currently shown web view when it opens or closes. Once the engine is loaded, each pass takes
 * real display height minus visible frame height, updates notch info, and acts only when that
 * height differs from the one kept in activity.scale.
 */
package ui.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lanveria.activity.BaseActivity;

import notch.NotchInfo;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxWebViewHelper;

/**
 * 根据可见区域高度判断软键盘的弹出/收起,并通知当前显示的webView
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final BaseActivity activity;
	public final FrameLayout contentView;

	public KeyboardVisibilityListener(BaseActivity activity, FrameLayout view) {
		this.activity = activity;
		this.contentView = view;
	}

	@Override
	public final void onGlobalLayout() {
		if (!Cocos2dxActivity.isEngineLoaded)
			return;

		final Rect rect = new Rect();
		contentView.getWindowVisibleDisplayFrame(rect);
		final int frameHeight = rect.bottom - rect.top;
		final int frameWidth = rect.right - rect.left;
		final int absWidth = Math.abs(frameWidth);

		final Display display = ((WindowManager) Cocos2dxActivity.getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		final DisplayMetrics metrics = new DisplayMetrics();
		display.getRealMetrics(metrics);
		final int realHeight = metrics.heightPixels;

		// 屏幕实际高度与可见区域高度之差即为键盘高度
		final int height = realHeight - frameHeight;
		final float heightFloat = height;

		// 键盘高度占屏幕高度的比例
		final float scale = heightFloat / realHeight;

		final NotchInfo notchInfo = NotchInfo.getInstance();
		// Before Android P the notch info is updated on every layout pass.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			notchInfo.update();
		} else {
			// 刘海所在的边发生变化时才更新
			final int oldSide = notchInfo.side;
			notchInfo.refresh();
			final int newSide = notchInfo.side;
			if (oldSide != newSide) {
				notchInfo.update();
			}
		}

		// activity.scale holds the last height in pixels, not the ratio, so a pass with an
		// unchanged height does nothing.
		if (heightFloat != activity.scale) {
			activity.scale = heightFloat;
			// Open means more than a quarter of the screen is covered: real height 2400 and frame
			// 1500 give 900 and 0.375, so the web view is told 900.
			boolean softInputOpen = (scale > .25f);
			if (softInputOpen) {
				int index = Cocos2dxWebViewHelper.getShowWebIndex();
				if (index != -1) {
					Cocos2dxWebViewHelper.onSoftInputOpen(index, height);
				}
			} else if (height == 0) {
				int index = Cocos2dxWebViewHelper.getShowWebIndex();
				if (index != -1) {
					Cocos2dxWebViewHelper.onSoftInputClose(index);
				}
			}
		}
	}
}
