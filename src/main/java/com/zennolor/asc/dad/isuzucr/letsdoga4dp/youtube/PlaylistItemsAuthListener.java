/*
 * Resumes a PlaylistItemsLoader2 after re-authorization: success calls start, which repeats the
 * failed page or lookup, and failure reports FAILURE with no list to its callback.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

final class PlaylistItemsAuthListener
  implements AuthCallback
{
  final PlaylistItemsLoader2 loader;
  
  private PlaylistItemsAuthListener(PlaylistItemsLoader2 loader)
  {
    this.loader = loader;
  }
  
  /**
   * Package-visible constructor; its byte argument is never read.
   */
  PlaylistItemsAuthListener(PlaylistItemsLoader2 loader, byte ignored)
  {
    this(loader);
  }
  
  @Override
  public final void onAuthResult(AuthResult result)
  {
    switch (result)
    {
    case SUCCESS: 
      this.loader.start();
      return;
    case FAILURE: 
      this.loader.callback.onVideosLoaded(ResultCode.FAILURE, null);
      return;
    default: 
      return;
    }
  }
}
