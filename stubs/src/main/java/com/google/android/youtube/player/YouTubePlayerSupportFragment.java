/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragment of the online-video
 * player library (not served). A support Fragment whose view is a FrameLayout holding one child
 * (the picture area). initialize() hands out a new CuedPlayer on the main thread once the view
 * exists, as the library does after it has connected to its service.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Hands the listener given to initialize a new CuedPlayer, on a main-thread post once the view
 * exists, always with wasRestored false. Unlike the library, it ignores the developer key and
 * never calls onInitializationFailure.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private YouTubePlayer.OnInitializedListener pendingListener;
    private CuedPlayer player;
    private TextView picture;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        pendingListener = listener;
        if (getView() != null) {
            deliver();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        picture = new TextView(inflater.getContext());
        picture.setBackgroundColor(0xFF000000);
        picture.setTextColor(0xFFFFFFFF);
        picture.setGravity(Gravity.CENTER);
        root.addView(picture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingListener != null) {
            deliver();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                YouTubePlayer.OnInitializedListener listener = pendingListener;
                if (listener == null || getView() == null) {
                    return;
                }
                pendingListener = null;
                player = new CuedPlayer(picture);
                listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, player, false);
            }
        });
    }
}
