/*
 * Receives the user's granted permissions after a like tap found the publish permission missing,
 * and decides the next step. A failed request or a null result from comparePermission refreshes
 * the feed and releases the row. A non-empty list triggers a publish-permission request, whose
 * outcome reaches PermissionCallback through the SessionStatusListener. An empty list means
 * nothing is missing, so the like is sent as in FeedActionHandler and the row is handed to
 * LikeUpdateListener.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.fragment;

import com.facebook.Session;
import com.facebook.model.GraphMultiResult;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.base.BaseFragment;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.data.feed.db.LikeStateStore;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.BadParameterException;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IRequestTask;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.IResponseListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.fb.model.FeedModel;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers.SessionStatusListener;
import com.zennolor.asc.dad.isuzucr.fbconnect4dp.view.LikeState;

import java.util.List;

final class LikePermissionListener implements IResponseListener {
    final FeedsFragment fragment;
    /**
     * model and row are package-visible because PermissionCallback reads both.
     */
    FeedModel model;
    LikeState row;
    private IRequestTask requestTask;
    /**
     * Built with the fragment's requiredPermissions and registered on the session only when new
     * permissions are requested.
     */
    private SessionStatusListener permissionRequester;

    public LikePermissionListener(FeedsFragment fragment, FeedModel model, LikeState row) {
        this.fragment = fragment;
        this.model = model;
        this.row = row;
        this.permissionRequester = new SessionStatusListener(new PermissionCallback(this), fragment.requiredPermissions);
    }

    @Override
	public void onStart(IRequestTask task) {
        // Holds the task only while the request is in flight; onCancel and onComplete clear it.
        requestTask = task;
	}

	@Override
	public void onCancel() {
        if(requestTask != null)
            requestTask = null;
	}

	@Override
	public void onComplete(StatusCode code, Object result, String msg) {
        //まず permissionのあるなしを確認する
        GraphMultiResult me = (GraphMultiResult)result;
        if(requestTask != null)
            requestTask = null;
        if (code == StatusCode.SUCCESS) {
            List<String> revoked = fragment.getFacebookWrapper().comparePermission(fragment.requiredPermissions, me);
            // A null result from comparePermission is handled like a failed request.
            if (revoked == null) {
                fragment.refreshFacebook();
                row.release();
            } else {
                Session session = Session.getActiveSession();
                if (revoked.size() > 0) {
                    Session.NewPermissionsRequest newPermissionsRequest = 
                        new Session.NewPermissionsRequest(fragment.getActivity(), revoked);
                    // The callback is added before the request, so the session's state change
                    // after the permission dialog reaches PermissionCallback.
                    session.addCallback(permissionRequester);
                    session.requestNewPublishPermissions(newPermissionsRequest);
                } else {    //権限付与が完了しているときはこっちにくるんだ
                    final String postId = model.getGraphData().id;
                    LikeUpdateListener listener = new LikeUpdateListener(fragment, row);
                    try {
                        fragment.getFacebookWrapper().executeAddLike(model, 
                            LikeStateStore.getInstance(fragment.getActivity()).hasLike(postId), 
                            listener, 
                            BaseFragment.getLocalizedString(fragment.getActivity()));
                    } catch (BadParameterException e) {
                        fragment.refreshFacebook();
                        row.release();
                    }
                }
            }
        } else {
            fragment.refreshFacebook();
            row.release();
        }
	}
}
