/*
 * Shows a course's attachments in a vertical list and lets the user download each one, with
 * download progress drawn by the adapter. initData has to run in a fixed order: it creates the
 * list and adapter, attaches the click listener, builds the DownloadManage, hands it to the
 * adapter, and then registers for events. The listener and the download callbacks both dereference
 * the adapter, so it must exist first. Each CourseAttachEvent refills the shared attachList,
 * copies saved progress from the database onto the items by URL, and refreshes the adapter.
 * onDestroy releases the list, the download manager and the adapter's view caches.
 */
package com.taldador.xiaoka.tutor.fragment.video;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.arialyy.aria.core.task.DownloadTask;
import com.previewlibrary.ZoomMediaLoader;
import com.taldador.common.empty.EmptyStateView;
import com.taldador.databaselib.DataBaseApplication;
import com.taldador.downlib.FilePath;
import com.taldador.downlib.down.DownloadManage;
import com.taldador.xiaoka.tutor.R;
import com.taldador.xiaoka.tutor.adapter.CourseMaterialsAdapter;
import com.taldador.xiaoka.tutor.base.XBaseFragment;
import com.taldador.xiaoka.tutor.entity.event.CourseAttachEvent;
import com.taldador.xiaoka.tutor.entity.homework.anwser.AttachListBean;

import app.common.Logger;
import app.core.db.entity.ProgressRecord;
import app.common.ImageLoader;
import app.tutor.presenter.AnswerSheetPresenter;
import app.tutor.util.DownloadHelper;
import app.user.profile.view.AnswerSheetView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseMaterialsFragment extends XBaseFragment<AnswerSheetPresenter> implements AnswerSheetView {
    @BindView(R.id.rv_materials)
    public RecyclerView rvMaterials;
    @BindView(R.id.emptyView)
    public EmptyStateView emptyView;
    @BindView(R.id.nestScroll)
    public NestedScrollView nestScroll;
    public CourseMaterialsAdapter adapter;
    public List<AttachListBean> attachList;
    public DownloadManage downloadManage;

    public static CourseMaterialsFragment newInstance() {
        return new CourseMaterialsFragment();
    }

    //填空下载监听变化
    public void initDownloadManager() {
        // Each download callback forwards the task key and a state code to the adapter. Start and
        // resume send 2, stop sends 3, complete sends 4, fail sends 5 and wait sends 6. The
        // adapter matches rows by key, so keys must line up with what the adapter stores for each
        // attachment.
        downloadManage = new DownloadManage(getActivity(), 3, new DownloadManage.OnDownloadListener() {
            @Override
            public void onTaskStart(DownloadTask task) {
                // Start and resume send the same code, so the adapter cannot tell them apart.
                adapter.updateDownState(task.getKey(), task.getPercent(), 2);
            }

            @Override
            public void onTaskRunning(DownloadTask task) {
                adapter.updateProgress(task.getKey(), task.getPercent());

            }

            @Override
            public void onTaskStop(DownloadTask task) {
                adapter.updateDownState(task.getKey(), task.getPercent(), 3);

            }

            @Override
            public void onTaskCancel(DownloadTask task) {
            }

            @Override
            public void onTaskFail(DownloadTask task) {
                // A failure with no task or no entity produces neither a toast nor a state change.
                if (task != null && task.getEntity() != null) {
                    showToast("下载失败,请重新下载!");
                    adapter.updateDownState(task.getKey(), task.getPercent(), 5);
                }
            }

            @Override
            public void onTaskResume(DownloadTask task) {
                adapter.updateDownState(task.getKey(), task.getPercent(), 2);

            }

            @Override
            public void onTaskComplete(DownloadTask task) {
                // Completion sends 100 instead of the last reported percent. A task last seen at
                // 97 still ends up drawn as full.
                adapter.updateDownState(task.getKey(), 100, 4);
                Logger.logDebugTagged("u", "---填空下载完成=");
            }

            @Override
            public void onTaskWait(DownloadTask task) {
                adapter.updateDownState(task.getKey(), task.getPercent(), 6);

            }
        });
    }

    @Override
    public void onSuccess(Object object) {

    }

    /**
     * Registers ImageLoader with the preview library so that image previews opened from this
     * screen can load pictures.
     */
    @Override
    public void initParams(Bundle savedInstanceState) {
        //初始化预览
        ZoomMediaLoader.getInstance().init(new ImageLoader());

    }

    /**
     * Order matters here. initAdapterListener and the download callbacks use adapter, and
     * setDownloadManage needs the manager that initDownloadManager has just built.
     */
    @Override
    public void initData() {
        initAdapter();
        initAdapterListener();
        initDownloadManager();
        adapter.setDownloadManage(downloadManage);
        registerEventBus();
    }

    /**
     * Runs on the main thread because it changes the list behind the adapter and toggles views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initDataList(CourseAttachEvent event) {
        // A null list and an empty list both take the else branch and show the empty-state text.
        if (event.getAttachList() != null && event.getAttachList().size() > 0) {
            // The list is refilled in place rather than replaced. It stays the same object that
            // initAdapter passed to the adapter and that the click listener indexes.
            attachList.clear();
            attachList.addAll(event.getAttachList());
            // Progress is filled in before notifyDataSetChanged so that rows bind with their saved
            // values.
            fillDownloadProgress(attachList);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
        } else {
            attachList.clear();
            adapter.notifyDataSetChanged();
            emptyView.setEmptyData(getString(R.string.materials_empty));
        }
    }

    /**
     * Runs one database lookup per attachment by URL, on the calling thread. Only items that have
     * a record are changed; the others keep their current progress. For example, if three items
     * come in and only the second URL has a ProgressRecord, only the second gets setProgress.
     */
    private void fillDownloadProgress(List<AttachListBean> attachList) {
        for (AttachListBean attach:attachList) {
            ProgressRecord entity = DataBaseApplication.app.getDb().queryByUrl(attach.getUrl());
            if (entity != null) {
                attach.setProgress(entity.getProgress());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_materials;
    }

    @Override
    public AnswerSheetPresenter createPresenter() {
        return new AnswerSheetPresenter(this);
    }

    /**
     * Creates the list and adapter as one pair; later code adds to this list instead of building a
     * new one.
     */
    private void initAdapter() {
        attachList = new ArrayList<>();
        adapter = new CourseMaterialsAdapter(attachList);
        rvMaterials.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvMaterials.setAdapter(adapter);
    }

    /**
     * Cleanup happens after super.onDestroy. Each field is checked for null because initData may
     * not have run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (attachList != null) {
            attachList.clear();
            attachList = null;
        }
        if (downloadManage != null) downloadManage.destroy();
        if (adapter != null) adapter.clearViewCaches();
    }

    /**
     * Clicking downloads the attachment at the clicked position to FilePath.DOWNLOAD_FILE_DIR plus
     * its name. An item named "a.pdf" is saved to that directory followed by "a.pdf". Adapter
     * positions must match attachList order.
     */
    public void initAdapterListener() {
        adapter.setListener(new CourseMaterialsAdapter.OnMainItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DownloadHelper.download(FilePath.DOWNLOAD_FILE_DIR + attachList.get(position).getName(), attachList.get(position).getUrl(), activity);
            }
        });

    }
}
