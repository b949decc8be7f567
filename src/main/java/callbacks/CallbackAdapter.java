/*
 * Routes many unrelated callback interfaces through one object whose target is cast to whatever
 * type the called method expects. Each instance must therefore be built with a target that matches
 * the callbacks it is registered for, or the cast throws ClassCastException. Menu callbacks
 * forward to listeners stored on the target. The popup methods schedule and cancel delayed work
 * keyed by menu. Inset handling either consumes or records insets, and searchData queries a
 * database target and formats the matching rows as text.
 */
package callbacks;

import L.j0;
import L.l0_2;
import L.q_2;

import M.r_2;

import app.dialog.TextFieldHolder;

import app.ui.BaseViewHolder;

import app.base.OcrUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.z_2;

import com.privevio.dtzs.exit.rg_JiangZhiTuiChuChuangKou;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import l.E_2;
import l.f_2;
import l.g_2;
import l.k_2;
import l.m_2;
import l.o_2;
import l.x_2;

import m.D0_2;
import m.T0_2;
import m.Y_2;
import m.n_2;

import y.d;

public class CallbackAdapter implements app.ui.ActionListener, k1.e_2, D0_2, x_2, k_2, Y_2, q_2, r_2, x0.a {
    public static String sharedText = "";
    /**
     * Among the callbacks, only onItemClick and k read this; the one-argument constructor also
     * uses it to pick a default target.
     */
    public final int type;
    public Object target;

    public CallbackAdapter(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void a(int state) {
    }

    @Override
    public void b(m_2 menu, boolean allMenusAreClosing) {
        // For an E_2 menu, k().c(false) is called on its z before the close is passed on; the
        // forward happens for any kind of menu.
        if (menu instanceof E_2) {
            ((E_2) menu).z.k().c(false);
        }
        x_2 callback = ((m.k_2) target).f;
        if (callback != null) {
            callback.b(menu, allMenusAreClosing);
        }
    }

    @Override
    public void c(m_2 menu, o_2 item) {
        ((g_2) target).g.removeCallbacksAndMessages(menu);
    }

    @Override
    public boolean d(m_2 subMenu) {
        m.k_2 presenter = (m.k_2) target;
        // Returns false without forwarding when the submenu is the presenter's own d; otherwise
        // the result is the callback's, or false if none is set.
        if (subMenu == presenter.d) {
            return false;
        }
        x_2 callback = presenter.f;
        return callback != null ? callback.d(subMenu) : false;
    }

    @Override
    public boolean e(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) target;
        // s(view) decides whether the view is dismissed; if it is not, nothing moves and false is
        // returned.
        if (behavior.s(view)) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = behavior.d;
            // Shifts the view a full width to one side: left when d is 0 in a right-to-left layout
            // or 1 in a left-to-right one, right otherwise. Example: a 300 px wide view with d 1
            // in left-to-right moves by -300.
            view.offsetLeftAndRight((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0F);
            return true;
        }
        return false;
    }

    @Override
    public void f(int position, float offset) {
    }

    @Override
    public boolean g(m_2 menu, MenuItem item) {
        n_2 listener = ((ActionMenuView) target).A;
        if (listener != null) {
            // Returns true at the first provider whose a.o() is true, and later providers are not
            // asked; no listener or no such provider gives false.
            for (z_2 provider : (CopyOnWriteArrayList<z_2>) ((T0_2) listener).b.H.c) {
                if (provider.a.o()) return true;
            }
        }
        return false;
    }

    @Override
    public void h(m_2 menu, o_2 item) {
        g_2 popup = (g_2) target;
        // With a null token, removeCallbacksAndMessages clears all pending work on g, including
        // work posted earlier for other menus, before the new work is scheduled.
        popup.g.removeCallbacksAndMessages(null);
        ArrayList menuInfos = popup.i;
        int size = menuInfos.size();
        int index = 0;
        // Linear search for the entry whose b is this menu; index becomes -1 when no entry
        // matches, and then nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((f_2) menuInfos.get(index)).b) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        // Picks the entry after the match, or null when the menu is last: with three entries and a
        // match at 2, index becomes 3 and nextInfo is null.
        index++;
        f_2 nextInfo = index < menuInfos.size() ? (f_2) menuInfos.get(index) : null;
        l.e_2 runnable = new l.e_2(this, nextInfo, item, menu);
        // Runs 200 ms from now on the uptime clock, with menu as the token so that c or a later h
        // can cancel it.
        long uptime = SystemClock.uptimeMillis() + 200L;
        popup.g.postAtTime(runnable, menu, uptime);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int index) {
        switch (type) {
            case 0: {
                ToolbarActivity activity = (ToolbarActivity) target;
                if (index == 0) {
                    OcrUtils.launch(activity);
                }
                return;
            }
            default:
                // Any type other than 0 treats the target as the exit window; the process ends
                // with status 1 only when the clicked holder is its exitButton.
                if ((TextFieldHolder) holder == ((rg_JiangZhiTuiChuChuangKou) target).exitButton) {
                    System.exit(1);
                    Runtime.getRuntime().exit(1);
                }
                return;
        }
    }

    @Override
    public void j(m_2 menu) {
        T0_2 listener = ((ActionMenuView) target).v;
        if (listener != null) {
            listener.j(menu);
        }
    }

    @Override
    public l0_2 k(View view, l0_2 insets) {
        switch (type) {
            case 9: {
                o1.g_2 holder = (o1.g_2) target;
                // Type 9: when b_2 yields a non-null object whose b(insets) is true, insets.a.c()
                // is returned in place of insets; otherwise insets pass through unchanged.
                return holder.b_2.get() != null && ((k1.g_2) holder.b_2.get()).b(insets) ? insets.a.c() : insets;
            }
            default: {
                CoordinatorLayout layout = (CoordinatorLayout) target;
                // Other types treat the target as a CoordinatorLayout and just return insets equal
                // to the stored ones, so layout is requested only on a change.
                if (!Objects.equals(layout.o, insets)) {
                    layout.o = insets;
                    boolean hasTopInset = insets.d() > 0;
                    // The layout is marked as not drawing only when it has neither a positive top
                    // inset nor a background.
                    layout.p = hasTopInset;
                    layout.setWillNotDraw(!hasTopInset && layout.getBackground() == null);
                    j0 impl = insets.a;
                    if (!impl.m()) {
                        int childCount = layout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = layout.getChildAt(i);
                            if (child.getFitsSystemWindows() && ((d) child.getLayoutParams()).a_2 != null && impl.m()) {
                                break;
                            }
                        }
                    }
                    layout.requestLayout();
                }
                return insets;
            }
        }
    }

    @Override
    public void l(int position) {
    }

    /**
     * Returns every row of table Data whose text contains the trimmed keyword. Each value is
     * followed by "-" and each row by "\n<Dc6i_FG>". A null db, a blank keyword, a failed query or
     * no match returns "没有数据！". Both cursors are closed before returning.
     */
    public String searchData(String keyword) {
        // The target must be the database itself, or null, which leads to the no-data message.
        SQLiteDatabase db = (SQLiteDatabase) target;
        String text = keyword.trim();
        String result;
        if (db != null && !text.equals("")) {
            String query = "select * from " + "Data";
            Cursor cursor = null;
            Cursor columnCursor = null;
            try {
                // This unfiltered query only serves to read the column names; if it fails, the
                // list stays empty.
                columnCursor = db.rawQuery(query, null);
            } catch (Exception e) {
            }
            String[] columnNames = new String[0];
            try {
                columnNames = columnCursor.getColumnNames();
            } catch (Exception e) {
            }
            try {
                columnCursor.close();
            } catch (Exception e) {
            }
            String joined = "";
            for (int i = 0; i < columnNames.length; i++) {
                // Joins the names with a marker and splits them back; split with limit 0 drops the
                // trailing empty piece, so id and text give id@@@@@@text@@@@@@ and then [id,
                // text].
                joined = joined + columnNames[i] + "@@@@@@";
            }
            if (joined.equals("")) joined = "0";
            if (!joined.equals("")) {
                String[] columns = joined.split("@@@@@@", 0);//列名，用来取字段对应的值
                int columnCount = columns.length;
                try {
                    // The keyword is bound as a parameter and wrapped in %, so it matches anywhere
                    // in the text column; % or _ inside the keyword still act as LIKE wildcards.
                    cursor = db.rawQuery("select * from Data where text like ?", new String[] {"%" + text + "%"});//不分词查询
                } catch (Exception e) {
                }
                int count;
                try {
                    // If the query failed, cursor is null and getCount throws, so count falls to 0
                    // and the result stays empty.
                    count = cursor.getCount();
                } catch (Exception e) {
                    count = 0;
                }
                result = "";
                for (int i = 0; i < count; i++) {
                    try {
                        cursor.moveToNext();
                    } catch (Exception e) {
                    }
                    String row = "";
                    for (int j = 0; j < columnCount; j++) {
                        String column = columns[j];
                        int columnIndex = -1;
                        try {
                            columnIndex = cursor.getColumnIndex(column);
                        } catch (Exception e) {
                        }
                        String value = "";
                        try {
                            // A column that is not found gives index -1, getString then throws,
                            // and the value stays empty; each value gets a trailing dash, so id 1
                            // and text ab make 1-ab-.
                            value = cursor.getString(columnIndex);
                        } catch (Exception e) {
                        }
                        row = row + value + "-";
                    }
                    result = result + row + "\n<Dc6i_FG>";
                }
                try {
                    cursor.close();
                } catch (Exception e) {
                }
                // An empty result becomes the 0 sentinel, which is replaced by the no-data message
                // below; a real result never equals 0 because every row ends with the separator.
                if (result.equals("")) result = "0";
            } else {
                result = "0";
            }
        } else {
            result = "0";
        }
        if (result.equals("0")) {
            return "没有数据！";
        }
        return result;
    }

    public CallbackAdapter(int type) {
        this.type = type;
        switch (type) {
            case 10:
                // Type 10 gets an empty LinkedHashMap in access order, so iteration runs from the
                // least to the most recently accessed entry; other types leave target null.
                target = new LinkedHashMap<>(0, 0.75F, true);
                return;
            default:
                return;
        }
    }
}
