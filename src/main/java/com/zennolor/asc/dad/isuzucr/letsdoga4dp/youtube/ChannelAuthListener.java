/*
 * Resumes a ChannelPlaylistInsertRequest after re-authorization: success restarts it from the
 * playlist lookup, failure reports FAILURE to its callback, and any other result is ignored.
 */
package com.zennolor.asc.dad.isuzucr.letsdoga4dp.youtube;

import com.zennolor.asc.dad.isuzucr.letsdoga4dp.util.ResultCode;

final class ChannelAuthListener
  implements AuthCallback
{
  final ChannelPlaylistInsertRequest request;
  
  private ChannelAuthListener(ChannelPlaylistInsertRequest request)
  {
    this.request = request;
  }
  
  /**
   * Package-visible constructor; its byte argument is never read.
   */
  ChannelAuthListener(ChannelPlaylistInsertRequest request, byte ignored)
  {
    this(request);
  }
  
  @Override
  public final void onAuthResult(AuthResult result)
  {
    switch (result)
    {
    case SUCCESS: 
      this.request.start();
      return;
    case FAILURE: 
      this.request.callback.onResult(ResultCode.FAILURE);
      return;
    default: 
      return;
    }
  }
}
