/*
 * Marks which of PlaylistVideosLoader's two requests the next response answers.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

/**
 * YouTubeの動画を読み込むステップを表すenum型
 */
enum LoadStep {
    RUN_PLAYLISTITEMS_LIST,
    RUN_VIDEOS_LIST
}
