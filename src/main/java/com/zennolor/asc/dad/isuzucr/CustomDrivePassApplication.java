/*
 * Application object holding state shared across the whole app. onCreate publishes a static
 * context and builds the helper objects, which screens then fetch through getters. The saved
 * language is pushed into the resources at startup, on each configuration change and when a screen
 * asks. Audio focus is requested on behalf of a single callback that receives gains and losses.
 * Video, playlist and category lists are cached here together with their loaders, and several
 * pairs of getters and setters share one field each.
 */
package com.zennolor.asc.dad.isuzucr;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zennolor.asc.cse.lch.dppclient.IDppApplication;
import com.zennolor.asc.dad.isuzucr.common.util.LanguagePreferences;
import com.zennolor.asc.dad.isuzucr.common.util.Language;
import com.zennolor.asc.dad.isuzucr.crm.CrmApplication;
import com.zennolor.asc.dad.isuzucr.crm.GcmReceiverRegistry;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.FacebookActivityLifecycleCallbacks;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.FacebookWrapper;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.LocationFinder;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.ContextHolder;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.app.AppHolder;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.StringPair;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoDetail;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.model.VideoEntry;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.appholder.ApplicationHolder;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCallback;
import com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube.GoogleAccountHelper;
import com.zennolor.asc.dad.isuzucr.news.NewsCache;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CustomDrivePassApplication extends CrmApplication implements AudioManager.OnAudioFocusChangeListener, IDppApplication {
  /**
   * Set in onCreate, so getAppContext and getInstance return null before the application has been
   * created.
   */
  private static Context appContext;

  private FacebookWrapper facebookWrapper;

  private AppHolder appHolder;

  private LocationFinder locationFinder;

  private GoogleAccountHelper accountHelper;

  private ApplicationHolder applicationHolder;

  /**
   * Built in the constructor; isNetworkAvailable reads the context field that this holder keeps.
   */
  private ContextHolder networkHelper;

  /**
   * Holds one receiver at a time; each requestAudioFocus call replaces the previous one.
   */
  private AudioFocusCallback audioFocusCallback;

  /**
   * Written only by setFocused and read by isFocused.
   */
  boolean focused;

  private NewsCache newsCache;

  private boolean paused;

  /**
   * Shared by getSpotList, getCategories, setSpotList and setCategories.
   */
  private List<StringPair> categories;

  /**
   * Returned by both getPlaylistLoader and getEventCallback, and set together with playlists by
   * setPlaylists.
   */
  private ResultCallback<JSONObject> playlistLoader;

  private List<VideoDetail> playlists;

  /**
   * Returned by both getVideos and getCategoryList, and set with videoLoader by setCategoryData or
   * setVideos.
   */
  private List<VideoEntry> videos;
  private ResultCallback<JSONObject> videoLoader;

  /**
   * Non-null only between requestAudioFocus and abandonAudioFocus.
   */
  private AudioManager audioManager;
  /**
   * Set to true by onAuthFinished or directly through setLoadingDone.
   */
  private boolean loadingDone;

  public CustomDrivePassApplication() {
    accountHelper = null;
    paused = false;
    loadingDone = false;
    categories = null;
    focused = false;
    playlists = null;
    videos = null;
    playlistLoader = null;
    videoLoader = null;
    audioFocusCallback = null;
    audioManager = null;
    networkHelper = new ContextHolder(this);
  }

  /**
   * Compares the saved language's string resource with the language of the current resource
   * locale, and rewrites the locale only when they differ. A value such as "zh_TW" is cut to "zh";
   * because the full string is compared first, such values never match and the update runs on
   * every call.
   */
  private void applyLanguage() {
    LanguagePreferences prefers = new LanguagePreferences(getSharedPreferences("LANGUAGE_PREFERENCES", Context.MODE_PRIVATE));
    Configuration config = getBaseContext().getResources().getConfiguration();
    Language language = prefers.getLanguage();
    if (!TextUtils.equals(getString(language.getStringResId()), config.locale.getLanguage().toString())) {
      String key = getString(language.getStringResId());
      if (key.contains("_")) {
        key = key.substring(0, 2);
      }

      // This changes the Configuration object that the base resources return, then applies it
      // through updateConfiguration so later string lookups use the new locale.
      config.locale = new Locale(key);
      getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static Context getInstance() {
    return getAppContext();
  }

  /**
   * Does nothing when no focus was requested. Clearing audioManager makes a second call harmless
   * too.
   */
  public final void abandonAudioFocus() {
    if (audioManager != null) {
      audioManager.abandonAudioFocus(this);
      audioManager = null;
    }
  }

  public final AppHolder getAppHolder() {
    return appHolder;
  }

  public final LocationFinder getLocationFinder() {
    return locationFinder;
  }

  public final FacebookWrapper getFacebookWrapper() {
    return facebookWrapper;
  }

  public final List<VideoEntry> getCategoryList() {
    return videos;
  }

  public final ResultCallback<JSONObject> getCategoryCallback() {
    return videoLoader;
  }

  public final void setVideos(List<VideoEntry> videos, ResultCallback<JSONObject> loader) {
    setCategoryData(videos, loader);
  }

  public final List<VideoEntry> getVideos() {
    return videos;
  }

  public final ResultCallback<JSONObject> getVideoLoader() {
    return videoLoader;
  }

  public final List<VideoDetail> getPlaylists() {
    return playlists;
  }

  public final ResultCallback<JSONObject> getPlaylistLoader() {
    return playlistLoader;
  }

  public final List<VideoDetail> getEventList() {
    return playlists;
  }

  public final ResultCallback<JSONObject> getEventCallback() {
    return playlistLoader;
  }

  public final GoogleAccountHelper getAccountHelper() {
    return accountHelper;
  }

  public final ApplicationHolder getApplicationHolder() {
    return applicationHolder;
  }

  public final NewsCache getNewsCache() {
    return newsCache;
  }

  public final List<StringPair> getSpotList() {
    return categories;
  }

  public final List<StringPair> getCategories() {
    return categories;
  }

  public final boolean isLoadingDone() {
    return loadingDone;
  }

  public final boolean isFocused() {
    return focused;
  }

  public final boolean isNetworkAvailable() {
    // Returns false when there is no active network. Otherwise it returns true only if the network
    // is both available and connected.
    ConnectivityManager manager = (ConnectivityManager) networkHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info == null ? false : info.isAvailable() && info.isConnected();
  }

  @Override
  public void onAudioFocusChange(int focusChange) {
    // No other change reaches the callback.
    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
      // The callback is the one stored by the latest requestAudioFocus call.
      audioFocusCallback.onFocusGained();
    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
      audioFocusCallback.onFocusLost();
    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
      AudioFocusCallback callback = this.audioFocusCallback;
    }

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    applyLanguage();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    GcmReceiverRegistry.getInstance(this).register();
    appContext = this;
    applyLanguage();
    newsCache = new NewsCache();
    newsCache.clear();
    applicationHolder = new ApplicationHolder(this);
    accountHelper = new GoogleAccountHelper(this);
    appHolder = new AppHolder(this);
    facebookWrapper = new FacebookWrapper();
    locationFinder = new LocationFinder(this);
    // Registered last, so the callbacks see every activity created after the application starts.
    registerActivityLifecycleCallbacks(new FacebookActivityLifecycleCallbacks(this));
  }

  /**
   * Does the same as update: it reapplies the saved language.
   */
  public final void refreshLanguage() {
    applyLanguage();
  }

  /**
   * Puts the saved language back in place before a screen inflates its views.
   */
  public final void update() {
    applyLanguage();
  }

  /**
   * Marks the online-video login as finished, whatever its result.
   */
  public final void onAuthFinished() {
    setLoadingDone(true);
  }

  /**
   * Stores the callback before the request because focus changes are forwarded to it.
   */
  public final void requestAudioFocus(AudioFocusCallback callback) {
    // The AudioManager is kept so that abandonAudioFocus can release focus with the same listener,
    // this object.
    audioFocusCallback = callback;
    audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
  }

  public final void setFocused(boolean hasFocus) {
    focused = hasFocus;
  }

  /**
   * Writes the same two fields as setVideos.
   */
  public final void setCategoryData(List<VideoEntry> videos, ResultCallback<JSONObject> callback) {
    this.videos = videos;
    videoLoader = callback;
  }

  /**
   * Fills the fields returned by getPlaylists, getEventList, getPlaylistLoader and
   * getEventCallback.
   */
  public final void setPlaylists(List<VideoDetail> playlists, ResultCallback<JSONObject> callback) {
    this.playlists = playlists;
    playlistLoader = callback;
  }

  public final void setLoadingDone(boolean done) {
    loadingDone = done;
  }

  public final void setSpotList(List<StringPair> categories) {
    this.categories = categories;
  }

  /**
   * Writes the same field as setSpotList.
   */
  public final void setCategories(List<StringPair> categories) {
    setSpotList(categories);
  }
}
