/*
 * Fills the pet file screen from the pet file list request. An error shows the server message and
 * the error state. A loaded list replaces petFiles and switches between the list and the empty
 * view, and the create button is then shown or hidden based on the file count and ownerFlag.
 */
package com.melveren.cm.activity.mine;

import android.view.View;

import app.api.service.callback.SimpleCallback;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.ResultErrorEntity;

import com.melveren.cm.utils.ToastUtils;
import com.melveren.cm.view.uiview.LoadingLayout;

import java.util.List;

class PetFileCallback extends SimpleCallback<PetFileListEntity>
{
    final PetFileActivity activity;

    PetFileCallback(PetFileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(ResultErrorEntity entity)
    {
        ToastUtils.showToast(activity, entity.msg);
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onSuccess(String s)
    {
        // onSuccess also sets the error status; only onListLoaded sets the content status.
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_ERROR);
    }

    @Override
    public void onListLoaded(List<PetFileListEntity> list)
    {
        activity.loadingLayout.setStatus(LoadingLayout.STATUS_CONTENT);
        // An empty result leaves petFiles as it was; only the list and empty views are switched.
        if (list.size() > 0)
        {
            activity.petFiles.clear();
            activity.petFiles.addAll(list);
            activity.listAdapter.notifyDataSetChanged();
            activity.petFileList.setVisibility(View.VISIBLE);
            activity.noListView.setVisibility(View.GONE);
        } else
        {
            activity.petFileList.setVisibility(View.GONE);
            activity.noListView.setVisibility(View.VISIBLE);
        }
        // Three or more files hide the create button and skip the ownerFlag check, so the
        // empty-view text is left unchanged; for example, 3 files return here.
        if (activity.petFiles.size() >= 3)
        {
            activity.creationButton.setVisibility(View.GONE);
            return;
        }
        // An ownerFlag of "0" shows the create button and the create prompt. Any other value, null
        // included, shows the other text and hides the button.
        if ("0".equals(activity.ownerFlag))
        {
            activity.creationButton.setVisibility(View.VISIBLE);
            activity.noListView.setText("还没有宠物档案哦~\n赶紧点击下方按钮创建一个");
        } else
        {
            activity.noListView.setText("这个人真懒，还没有创建宠物");
            activity.creationButton.setVisibility(View.GONE);
        }
    }
}
