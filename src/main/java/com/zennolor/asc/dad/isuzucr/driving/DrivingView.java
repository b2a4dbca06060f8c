/*
 * RelativeLayout whose three constructors each inflate the driving_view layout and add it as a
 * child, so every instance starts with exactly one inflated child. setVisible maps true to VISIBLE
 * and false to GONE.
 */
package com.zennolor.asc.dad.isuzucr.driving;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zennolor.asc.dad.isuzucr.R;

/**
 *  走行規制UIを管理するクラス */
public class DrivingView extends RelativeLayout {
    
    /** フルスクリーン用のレイアウトパラメータ */
    public static final RelativeLayout.LayoutParams FULL_SIZE_PARAMS = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    
    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public DrivingView(Context context) {
        super(context);
        initLayout(context);
    }
    
    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public DrivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }
    
    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     * @param defStyle テーマリソースID
     */
    public DrivingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }
    
    /**
     * layoutを読み込む
     * @param context コンテキスト
     */
    private void initLayout(Context context) {
        RelativeLayout driveViewLayout = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        //layoutを読み込む
        driveViewLayout = (RelativeLayout) inflater.inflate(R.layout.driving_view, null);

        addView(driveViewLayout);
    }
    
    
    public void setVisible(boolean visible) {
        if (visible) {
            this.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden view also takes no space in its parent's
            // layout.
            this.setVisibility(View.GONE);
        }
    }
}
