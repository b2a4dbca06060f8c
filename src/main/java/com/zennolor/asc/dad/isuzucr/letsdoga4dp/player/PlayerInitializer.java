/*
 * Creates a YouTube player fragment, starts its initialization with the API key, and turns the
 * outcome into InitCallback calls. A failure result becomes an InitError, and a success wraps the
 * new player in a PlayerWrapper. The fragment exists from construction onwards, so getFragment()
 * can be attached before initialize() is called. The fragment reports back to this object as its
 * OnInitializedListener.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.player;

import android.support.v4.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

/**
 * The initializer class of YouTube player.<br>
 * 
 * <br>
 * YouTubeプレーヤーの初期化クラスです。<br>
 * 
 *
 */
public final class PlayerInitializer implements OnInitializedListener {
    
    
    /* _________________________________________
     * |                                       |
     * |              constants                |
     * |_______________________________________|
     */

    private static final String KEY_YOUTUBE = "YOUR_YOUTUBE_API_KEY";
    
    /**
     * Created once per initializer; both getFragment() and initialize() act on this same instance.
     */
    private YouTubePlayerSupportFragment fragment = null;
    
    private InitCallback callback = null;
    
    
    /* _________________________________________
     * |                                       |
     * |              instruction              |
     * |_______________________________________|
     */

    public PlayerInitializer(final InitCallback callback) {
        fragment = YouTubePlayerSupportFragment.newInstance();
        this.callback = callback;
    }
    
    
    /* _________________________________________
     * |                                       |
     * |               property                |
     * |_______________________________________|
     */
    
    public final Fragment getFragment() {
        return fragment;
    }

    
    /* _________________________________________
     * |                                       |
     * |               function                |
     * |_______________________________________|
     */

    public final void initialize() {
        // The result comes back asynchronously through onInitializationSuccess or
        // onInitializationFailure, and the callback is invoked from there.
        fragment.initialize(KEY_YOUTUBE, this);
    }
    
    @Override
    public final void onInitializationFailure(final Provider provider,
                                              final YouTubeInitializationResult result) {
        final String message = "onInitializationFailure() : " + result.toString();
        // Only SERVICE_VERSION_UPDATE_REQUIRED maps to VERSION_UPDATE; the listed failures map to
        // FAILURE, as does any result not listed.
        switch (result) {
            case INTERNAL_ERROR:
            case UNKNOWN_ERROR:
            case SERVICE_MISSING:
            case SERVICE_DISABLED:
            case SERVICE_INVALID:
            case ERROR_CONNECTING_TO_SERVICE:
            case NETWORK_ERROR:
            default:
                callback.onInitializationFailed(InitError.FAILURE);
                break;
            // A distinct code lets the caller tell a service that needs updating apart from every
            // other failure.
            case SERVICE_VERSION_UPDATE_REQUIRED:
                callback.onInitializationFailed(InitError.VERSION_UPDATE);
        }
    }
    
    @Override
    public final void onInitializationSuccess(final Provider provider,
                                              final YouTubePlayer player, boolean restored) {
        // The wrapper turns off the fullscreen button at construction, and restored passes through
        // unchanged, so the caller can tell a fresh player from one recovered after rotation or a
        // pause.
        callback.onInitialized(new PlayerWrapper(player), restored);
    }
}
