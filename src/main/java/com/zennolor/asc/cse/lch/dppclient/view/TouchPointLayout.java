/*
 * Shows up to ten numbered circle markers at touch positions. The constructor draws ten 64×64
 * bitmaps, each a grey disc with a white outline and a white number from 1, and adds them as
 * hidden children. showPoints maps the i-th touch to the i-th marker. It shows and moves that
 * marker for start and update phases, hides it for any other phase, and hides every marker beyond
 * the end of the touch list.
 */
package com.zennolor.asc.cse.lch.dppclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennolor.asc.cse.lch.dppclient.dto.DppTouchPhase;
import com.zennolor.asc.cse.lch.dppclient.dto.TouchPoint;
import com.zennolor.asc.cse.lch.dppclient.dto.TouchPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>タッチ座標レイアウト
 * 表示画面上の任意の位置に画像を配置します。
 * <p>タッチポイント表示用のレイアウトです。
 * 
 */
@SuppressWarnings("javadoc")
public final class TouchPointLayout extends RelativeLayout
{
	/**
	 * 最大表示数
	 */
	private static final int MAX_POINTS = 10;
	/**
	 * タッチポイントImageViewリスト
	 */
	private List<View> pointViews;

	//=========================================
	// 公開メソッド
	//=========================================

	/**
	 * コンストラクタ
	 * @param context {@inheritDoc}
	 */
	public TouchPointLayout(Context context)
	{
		super(context);
		createPointViews();
	}

	/**
	 * タッチポイントリスト表示
	 * <p>マルチタッチ座標リストをもとに各座標へ画像を表示します。
	 * @param points タッチポイント座標リスト
	 */
	public final void showPoints(List<TouchPoint> points)
	{
		// Touches beyond the ten markers are ignored. An empty list hides every marker through the
		// second loop, and a null list throws NullPointerException.
		int pointPlaced = Math.min(points.size(), pointViews.size());
		int index = 0;
		for (index = 0; index < pointPlaced; index++)
		{
			TouchPoint point = points.get(index);
			placePoint(index, point.x, point.y, point.phase);
		}
		for (; index < pointViews.size(); index++)
		{
			// TOUCH_END hides the marker, so the zero coordinates are never used.
			placePoint(index, 0, 0, DppTouchPhase.TOUCH_END);
		}
	}

	//=========================================
	// プライベートメソッド
	//=========================================

	/**
	 * タッチ位置図版作成
	 */
	private void createPointViews()
	{
		pointViews = new ArrayList<View>();
		for (int pointIndex = 0; pointIndex < MAX_POINTS; pointIndex++)
		{
			Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
			Paint p = new Paint();
			p.setStrokeWidth(3.0f);
			Canvas c = new Canvas(bmp);
			p.setStyle(Paint.Style.FILL);
			p.setColor(Color.GRAY);
			c.drawCircle(32.0f, 32.0f, 28.0f, p);
			p.setStyle(Paint.Style.STROKE);
			p.setColor(Color.WHITE);
			c.drawCircle(32.0f, 32.0f, 28.0f, p);
			p.setStyle(Paint.Style.FILL);
			p.setColor(Color.WHITE);
			p.setTextSize(48.0f);
			// The label is the marker index plus one, drawn from x 16 on baseline 48 inside the
			// 64-pixel bitmap.
			c.drawText(""+(pointIndex + 1), 16.0f, 48.0f, p);

			ImageView img = new ImageView(getContext());
			img.setImageBitmap(bmp);
			// Markers start hidden, so nothing shows until a touch arrives.
			img.setVisibility(View.INVISIBLE);
			pointViews.add(img);
			addView(img, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)); 
		}
	}

	/**
	 * タッチポインタ配置
	 * @param index 表示Viewインデックス
	 * @param x X座標位置
	 * @param y Y座標位置
	 * @param touchEvent タッチ状態
	 */
	private void placePoint(int index, int x, int y, DppTouchPhase touchEvent)
	{
		// Out-of-range indexes are ignored.
		if (index < 0 || pointViews.size() <= index)
		{
			return;
		}

		View pointView = pointViews.get(index);
		if ((touchEvent == DppTouchPhase.TOUCH_START) || (touchEvent == DppTouchPhase.TOUCH_UPDATE))
		{
			pointView.setVisibility(View.VISIBLE);

			Rect layout = new Rect();
			// Subtracting the layout's visible left and top turns x and y from screen positions
			// into layout positions. With the layout at (0,48), a touch at (100,200) and a 64×64
			// marker, the bounds become 68,120 to 132,184.
			getGlobalVisibleRect(layout);
			int left = -layout.left;
			int top = -layout.top;
			int width = pointView.getWidth();
			int height = pointView.getHeight();
			// The marker is centred on the point by setting its bounds directly with layout().
			pointView.layout(left + x - width / 2, top + y - height / 2, left + x + width / 2, top + y + height / 2);
		}
		else
		{
			// Any phase other than start or update hides the marker.
			pointView.setVisibility(View.INVISIBLE);
		}

	}
}
