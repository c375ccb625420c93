/*
 * Shows the locally stored notes in a list and handles actions on each row. The delete button
 * removes the note through the application singleton and redraws the list. Any other child click
 * opens NoteAddActivity in edit mode with the note's id, row position, title and content, and the
 * add button opens it in add mode. The list is refilled from the application's note list in every
 * onResume, so changes made in NoteAddActivity appear when the user comes back. onResume uses
 * mAdapter, which init creates.
 */
package com.veldalor.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldalor.R;
import com.veldalor.ShipmanageApplication;
import com.veldalor.adapter.NotebookListAdapter;
import com.veldalor.bean.NoteList;

/**
 * 记事本：本机保存的记事，最新的在前；新建和编辑在 NoteAddActivity，删除即存。
 */
public class NotebookActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private NotebookListAdapter mAdapter;

    @Override
    protected int getContentResourseId() {
        return R.layout.activity_notebook;
    }

    @Override
    protected void init() {
        // Starts with no data; onResume supplies the list.
        mAdapter = new NotebookListAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoteList.NoteBean bean = mAdapter.getItem(position);
                if (view.getId() == R.id.txt_del) {
                    // The row position is passed along with the bean, and the whole list is
                    // redrawn afterwards rather than a single item.
                    ShipmanageApplication.getInstance().removeNoteBean(bean, position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(NotebookActivity.this, NoteAddActivity.class);
                    intent.putExtra("addtype", "edit");
                    intent.putExtra("id", bean.getId());
                    // index carries the row being edited; add mode passes 0 instead, matching a
                    // newest-first list.
                    intent.putExtra("index", position);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("content", bean.getContent());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from NoteAddActivity, so added or edited
        // notes show without any other refresh.
        mAdapter.setNewData(ShipmanageApplication.getInstance().getNote().getNoteBeanList());
    }

    @OnClick(R.id.btn_addnote)
    public void addNote(View view) {
        Intent intent = new Intent(this, NoteAddActivity.class);
        intent.putExtra("addtype", "add");
        // A new note's id is the current time in whole seconds, cast to int: 1700000000123 ms
        // becomes 1700000000. Two notes added within the same second get the same id.
        intent.putExtra("id", (int) (System.currentTimeMillis() / 1000));
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    @Override
    protected void handlerMessage(Message msg) {
    }
}
