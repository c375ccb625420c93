/*
 * Drives the notebook in Robolectric from MainActivity's menu: it opens the note list, adds two
 * notes, edits one, deletes one, and checks the rows shown and the notes kept in UserLocalData.
 * The helpers share the list controller in the field, so the test sets it before calling them.
 * save reads the activity the list started last, so each call must follow a click that starts
 * NoteAddActivity.
 */
package com.veldalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldalor.activity.MainActivity;
import com.veldalor.activity.NoteAddActivity;
import com.veldalor.activity.NotebookActivity;
import com.veldalor.bean.NoteList;
import com.veldalor.utils.UserLocalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotebookTest {
    private ActivityController<NotebookActivity> list;

    /** Fills in and saves the NoteAddActivity that the list just opened, then returns to the list. */
    private void save(String title, String content) {
        // getNextStartedActivity removes the intent it answers, so each save needs its own add or
        // edit click just before it.
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        NoteAddActivity add = Robolectric.buildActivity(NoteAddActivity.class, next).setup().get();
        // A null title leaves whatever the opened screen already holds, which is how an edit keeps
        // its title.
        if (title != null) {
            ((EditText) add.findViewById(R.id.edittxt_title)).setText(title);
        }
        ((EditText) add.findViewById(R.id.edittxt_content)).setText(content);
        add.findViewById(R.id.btn_savenote).performClick();
        assertTrue(add.isFinishing());
        // The pause and resume cycle the list as coming back to it would, and idling the looper
        // runs what that posted before any row is read.
        list.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    private void rowClick(int position, int id) {
        RecyclerView rv = list.get().findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition answers null for a row that is not laid out, so the
        // position must be on screen.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String row(int position, int id) {
        RecyclerView rv = list.get().findViewById(R.id.recycler_view);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditAndDeleteNotes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_notebook);
        list = Robolectric.buildActivity(NotebookActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity screen = list.get();

        screen.findViewById(R.id.btn_addnote).performClick();
        ShadowLooper.idleMainLooper();
        save("进货", "绿茶 20 斤");
        screen.findViewById(R.id.btn_addnote).performClick();
        ShadowLooper.idleMainLooper();
        save("对账", "周五和张三对账");
        // The note saved last sits at position 0.
        assertEquals("对账", row(0, R.id.txt_title));
        assertEquals("进货", row(1, R.id.txt_title));

        // Editing the older note at position 1 moves it to position 0, with its title kept and
        // only its content replaced.
        rowClick(1, R.id.txt_edit);
        save(null, "绿茶 30 斤");
        assertEquals("进货", row(0, R.id.txt_title));
        assertEquals("绿茶 30 斤", row(0, R.id.txt_content));
        assertEquals("对账", row(1, R.id.txt_title));

        // Position 1 now holds the other note; once it is deleted, the adapter and UserLocalData
        // each keep one note, the edited one.
        rowClick(1, R.id.txt_del);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        List<NoteList.NoteBean> stored = UserLocalData.getNote(screen).getNoteBeanList();
        assertEquals(1, stored.size());
        assertEquals("绿茶 30 斤", stored.get(0).getContent());
    }
}
