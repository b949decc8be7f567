/*
 * Reuses four untyped Object slots for several unrelated roles. The constructor or factory that
 * built an instance decides the role, and each method casts the slots to the types it needs. The
 * roles are: fragment store (added list, active HashMap keyed by mWho), dependency graph for
 * topological sorting, action-mode callback adapter, floating overlay window, HTTP API client
 * built from four String slots, and emoji metadata index. A method called on an instance built for
 * another role fails at its casts or on slots left null. Overlay changes made off the main thread
 * are posted as tasks to the main thread.
 */
package app.ui;

import os.Cancellable;

import flatbuffer.FlatTable;

import app.base.OcrUtils;

import flatbuffer.MetadataList;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.emoji2.text.r_2;
import androidx.emoji2.text.u_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.fragment.app.FragmentStateManager;
import androidx.fragment.app.Q_2;
import androidx.fragment.app.f_2;

import com.privevio.dtzs.rg_DaTiZhuShou;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import view.ActionModeWrapper;
import view.SupportActionMode;

import menu.MenuItemWrapper;
import menu.MenuWrapper;
import menu.SupportMenuBuilder;

import collection.ArrayMap;
import collection.LongSparseArray;
import collection.SimpleMap;

import internal.SupportMenuItem;

import pool.SimplePool;

import app.tasks.DelayedTask;

import check.Preconditions;

public final class FragmentHost implements Cancellable {

    // Shared slots; what they hold depends on the constructor or factory that built the instance.
    public Object mAdded;
    public Object mActive;
    public Object extras;
    public Object mCallbacks;

    /**
     * Kind 8 puts the SimpleMap graph that visitDependency reads into mActive. Any value other
     * than 4 or 8 gives the fragment-store layout with mCallbacks left null; for example, kind 0
     * yields an ArrayList in mAdded and HashMaps in mActive and extras.
     */
    public FragmentHost(int kind) {
        switch (kind) {
            case 4:
                this.mAdded = new ArrayMap(0);
                this.mActive = new android.util.SparseArray();
                this.extras = new LongSparseArray();
                this.mCallbacks = new ArrayMap(0);
                break;
            case 8:
                this.mAdded = new SimplePool(10);
                this.mActive = new SimpleMap(0);
                this.extras = new java.util.ArrayList();
                this.mCallbacks = new java.util.HashSet();
                break;
            default:
                this.mAdded = new java.util.ArrayList();
                this.mActive = new java.util.HashMap();
                this.extras = new java.util.HashMap();
                break;
        }
    }

    // Wraps a host window for floating overlay views; initializes WindowManager parameters and a root container LinearLayout.
    public static FragmentHost createOverlay(Activity activity, int windowFlags) {
        // The no-arg constructor leaves every slot null, so this factory fills all four before the
        // window is added.
        FragmentHost wrapper = new FragmentHost();
        wrapper.mCallbacks = activity;
        wrapper.mAdded = new WindowManager.LayoutParams();
        // The window manager comes from the application-wide instance, while the layout below is
        // built on the activity.
        wrapper.mActive = (WindowManager) rg_DaTiZhuShou.instance.getSystemService(Context.WINDOW_SERVICE);
        // Android O and later accept only TYPE_APPLICATION_OVERLAY for overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((WindowManager.LayoutParams)wrapper.mAdded).type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            ((WindowManager.LayoutParams)wrapper.mAdded).type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        ((WindowManager.LayoutParams)wrapper.mAdded).format = PixelFormat.RGBA_8888;
        // -1 selects the default FLAG_NOT_FOCUSABLE, so the overlay takes no key focus; any other
        // value replaces the flags completely.
        if (windowFlags == -1) {
            ((WindowManager.LayoutParams)wrapper.mAdded).flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            ((WindowManager.LayoutParams)wrapper.mAdded).flags = windowFlags;
        }
        ((WindowManager.LayoutParams)wrapper.mAdded).gravity = Gravity.TOP | Gravity.LEFT;
        ((WindowManager.LayoutParams)wrapper.mAdded).dimAmount = 0.0f;
        // The holder is initialized before being stored, and it must be stored in extras before
        // addView because updateOverlay, removeOverlay and updateOverlayFragment read its view
        // from there.
        BaseViewHolder linearViewHolder = new LinearViewHolder(new LinearLayout((Activity)wrapper.mCallbacks));
        linearViewHolder.init((Activity)wrapper.mCallbacks);
        wrapper.extras = linearViewHolder;
        ((WindowManager)wrapper.mActive).addView(((LinearViewHolder)wrapper.extras).view, (WindowManager.LayoutParams)wrapper.mAdded);
        return wrapper;
    }

    /**
     * A fragment already in the list causes an IllegalStateException. The add runs under the
     * list's lock, the same one getAddedFragments holds while copying, and the fragment is flagged
     * as added afterwards.
     */
    public void addFragment(Fragment fragment) {
        if (((ArrayList) this.mAdded).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        } else {
            synchronized ((ArrayList) this.mAdded) {
                ((ArrayList) this.mAdded).add(fragment);
            }

            fragment.mAdded = true;
        }
    }

    /**
     * Depth-first topological sort: a key is appended to sorted only after all its dependencies
     * are. visiting holds the current path, so meeting a key on it means a cycle. Example: A→[B],
     * B→[C] yields sorted C, B, A. A key with no entry in the map is treated as a leaf.
     */
    public void visitDependency(Object key, ArrayList sorted, HashSet visiting) {
        if (sorted.contains(key)) {
            return;
        } else if (visiting.contains(key)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        } else {
            visiting.add(key);
            ArrayList deps = (ArrayList)((SimpleMap) this.mActive).get(key);
            if (deps != null) {
                int i = 0;

                for(int size = deps.size(); i < size; ++i) {
                    visitDependency(deps.get(i), sorted, visiting);
                }
            }

            // Removing the key from the path before appending it means a later path that reaches
            // it again returns early as already sorted instead of reporting a cycle.
            visiting.remove(key);
            sorted.add(key);
        }
    }

    /**
     * Returns null both for an unknown id and for one whose record removeActiveFragment replaced
     * with null.
     */
    public Fragment findActiveFragment(String who) {
        FragmentStateManager record = (FragmentStateManager)((HashMap) this.mActive).get(who);
        return record != null ? record.mFragment : null;
    }

    /**
     * Checks each non-null record's own mWho first and otherwise searches that fragment's child
     * store recursively. It returns the first hit, in HashMap iteration order, or null once every
     * record has been checked.
     */
    public Fragment findFragmentInChildren(String name) {
        Iterator children = ((HashMap) this.mActive).values().iterator();

        while(true) {
            while(children.hasNext()) {
                FragmentStateManager childRecord = (FragmentStateManager)children.next();
                if (childRecord != null) {
                    Fragment f = childRecord.mFragment;
                    if (!name.equals(f.mWho)) {
                        f = f.mChildFragmentManager.mFragmentStore.findFragmentInChildren(name);
                    }

                    if (f != null) {
                        return f;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Looks up a wrapper by identity of the wrapped mode. On a miss it creates one and stores it,
     * so repeated calls for one mode return the same wrapper.
     */
    public ActionModeWrapper getActionModeWrapper(SupportActionMode supportActionMode) {
        ArrayList wrappers = (ArrayList) this.extras;
        int i = 0;

        for(int count = wrappers.size(); i < count; ++i) {
            ActionModeWrapper wrapper = (ActionModeWrapper)wrappers.get(i);
            if (wrapper != null && wrapper.wrapped == supportActionMode) {
                return wrapper;
            }
        }

        ActionModeWrapper wrapper = new ActionModeWrapper((Context)this.mActive, supportActionMode);
        wrappers.add(wrapper);
        return wrapper;
    }

    /**
     * Skips null records, so removed fragments do not appear here.
     */
    public ArrayList getActiveFragmentRecords() {
        ArrayList list = new ArrayList();
        Iterator records = ((HashMap) this.mActive).values().iterator();

        while(records.hasNext()) {
            FragmentStateManager record = (FragmentStateManager)records.next();
            if (record != null) {
                list.add(record);
            }
        }

        return list;
    }

    /**
     * Unlike getActiveFragmentRecords, this keeps a null entry for each removed fragment, so both
     * lists can differ in length.
     */
    public ArrayList getActiveFragments() {
        ArrayList list = new ArrayList();

        for(Iterator records = ((HashMap) this.mActive).values().iterator(); records.hasNext();) {
            FragmentStateManager record = (FragmentStateManager)records.next();
            if (record != null) {
                list.add(record.mFragment);
            } else {
                list.add((Object)null);
            }
        }

        return list;
    }

    /**
     * An empty store returns the shared immutable empty list. Otherwise the caller gets a copy
     * taken under the lock, which later adds do not change.
     */
    public List getAddedFragments() {
        if (((ArrayList) this.mAdded).isEmpty()) {
            return Collections.emptyList();
        } else {
            synchronized ((ArrayList) this.mAdded) {
                ArrayList<Fragment> returnList = new ArrayList((ArrayList<Fragment>)this.mAdded);
                return returnList;
            }
        }
    }

    // Cancels a running fragment animation: clears the view's animation, ends its transition in the
    // container and completes the pending effect.
    @Override
    public void cancelAnimation() {
        View view = (View) this.mAdded;
        view.clearAnimation();
        ((ViewGroup) this.mActive).endViewTransition(view);
        ((f_2) this.extras).e();
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animation from operation " + ((Q_2) this.mCallbacks)
                    + " has been cancelled.");
        }
    }

    /**
     * An id already mapped to a record is ignored, so the first manager wins. An id mapped to null
     * counts as absent and is replaced.
     */
    public void addActiveFragment(FragmentStateManager stateManager) {
        Fragment f = stateManager.mFragment;
        String who = f.mWho;
        if (((HashMap) this.mActive).get(who) != null) {
            return;
        }

        ((HashMap) this.mActive).put(f.mWho, stateManager);
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Added fragment to active set " + f);
        }

    }

    /**
     * Stores null instead of removing the key, which keeps the id visible as a null entry in
     * getActiveFragments. The log fires only if a record was actually replaced.
     */
    public void removeActiveFragment(FragmentStateManager stateManager) {
        Fragment f = stateManager.mFragment;
        if (f.mRetainInstance) {
            ((FragmentManagerViewModel)this.mCallbacks).removeRetainedFragment(f);
        }

        if ((FragmentStateManager)((HashMap) this.mActive).put(f.mWho, (Object)null) != null) {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "Removed fragment from active set " + f);
            }

        }
    }

    /**
     * mAdded holds the platform callback and mActive the Context; support types are wrapped before
     * delegation.
     */
    public boolean dispatchActionItemClicked(SupportActionMode mode, MenuItem item) {
        return ((ActionMode.Callback)this.mAdded).onActionItemClicked(this.getActionModeWrapper(mode), new MenuItemWrapper((Context)this.mActive, (SupportMenuItem)item));
    }

    /**
     * Menu wrappers are cached in mCallbacks keyed by the builder, so each builder is wrapped
     * once.
     */
    public boolean dispatchCreateActionMode(SupportActionMode mode, SupportMenuBuilder menu) {
        ActionModeWrapper amw = this.getActionModeWrapper(mode);
        SimpleMap menus = (SimpleMap)this.mCallbacks;
        Menu wrapper = (Menu)menus.get(menu);
        if (wrapper == null) {
            wrapper = new MenuWrapper((Context)this.mActive, menu);
            menus.put(menu, wrapper);
        }

        return ((ActionMode.Callback)this.mAdded).onCreateActionMode(amw, wrapper);
    }

    /**
     * The password, time and sign values are sent empty; only account and udid carry values.
     */
    public String logon(String user, String uuid){
        return requestApi("logon", "&account=" + encodeParam(user) + "&password=&udid=" + encodeParam(uuid) + "&time=&sign=");
    }

    // Form-encodes a parameter value; null is passed on as "null" like plain concatenation.
    private static String encodeParam(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public String requestApi(String type,String attr){
        String url = "https://" + (String)this.mAdded + "/api/user/" + (String)this.mActive + "/" + (String)this.mCallbacks + "/" + (String)this.extras + "/" + type;
        OcrUtils.log("访问地址：" + url, "");
        byte[] result = OcrUtils.request(url,attr);
        String content = "";
        try {
            // Decodes with the platform default charset. A null result throws inside the try, so
            // the method returns "".
            content = new String(result);
        } catch (Exception e) {}

        return content;
    }

    // Updates the overlay layout: immediately if on the main thread, otherwise dispatches
    // an OverlayTask to the main thread.
    public void updateOverlay() {
        if (rg_DaTiZhuShou.isMainThread()) {
            // Failures are swallowed; updateViewLayout throws, for example, if the view is not
            // attached to the window manager.
            try {
                ((WindowManager) this.mActive).updateViewLayout(
                        ((LinearViewHolder) this.extras).view,
                        (WindowManager.LayoutParams) this.mAdded);
            } catch (Exception e) {
            }
        } else {
            // Mode 0 marks an update; removeOverlay posts the same task type with mode 1.
            rg_DaTiZhuShou.runOnMainThread(new OverlayTask(this, 0));
        }
    }

    public void removeOverlay() {
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((WindowManager) this.mActive).removeView(((LinearViewHolder) this.extras).view);
            } catch (Exception e) {
            }
        } else {
            rg_DaTiZhuShou.runOnMainThread(new OverlayTask(this, 1));
        }
    }

    /**
     * Adds the holder as a child of the overlay's root container, not to any fragment store.
     */
    public void updateOverlayFragment(BaseViewHolder baseViewHolder) {
        if (rg_DaTiZhuShou.isMainThread()) {
            try {
                ((LinearViewHolder) this.extras).addChild(baseViewHolder);
            } catch (Exception e) {
            }
        } else {
            // The holder is passed to a DelayedTask with code 10 and false, which runs it on the
            // main thread.
            rg_DaTiZhuShou.runOnMainThread(new DelayedTask(this, baseViewHolder, 10, false));
        }
    }

    public String logout(String token) {
        return requestApi("logout", "&token=" + encodeParam(token) + "&time=&sign=");
    }

    public String verify(String token) {
        return requestApi("verify", "&token=" + encodeParam(token) + "&time=&sign=");
    }

    /**
     * All slots stay null; createOverlay fills them in.
     */
    public FragmentHost(){

    }

    // Reads the emoji metadata list from the flatbuffer: fills the char array with each entry's id
    // and inserts every entry into the root node.
    public FragmentHost(Typeface typeface, MetadataList metadataList) {
        // The typeface goes to mCallbacks and the metadata table to mAdded; extras becomes the
        // root node that entries are inserted into.
        this.mCallbacks = typeface;
        this.mAdded = metadataList;
        this.extras = new r_2(1024);
        // FlatBuffers vector read: a vtable offset of 0 means field 6 is absent and the length is
        // 0. Otherwise the vector starts at the stored relative int plus its own position.
        // Example: listOffset 8 and position 100 give 108; if the int there is 20, the count is
        // read at 128.
        int listOffset = metadataList.offset(6);
        int metadataLength;
        if (listOffset != 0) {
            int vectorOffset = listOffset + metadataList.position;
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(vectorOffset) + vectorOffset;
            metadataLength = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            metadataLength = 0;
        }
        // Two chars per entry fit a surrogate pair; a BMP codepoint fills only the first char and
        // leaves the second as '\0'.
        mActive = new char[metadataLength * 2];
        // The same field is read again, so emojiCount equals metadataLength and the loop stays
        // within the char array.
        int countOffset = metadataList.offset(6);
        int emojiCount;
        if (countOffset != 0) {
            int vectorOffset = countOffset + metadataList.position;
            int vectorStart = ((ByteBuffer) metadataList.buffer).getInt(vectorOffset) + vectorOffset;
            emojiCount = ((ByteBuffer) metadataList.buffer).getInt(vectorStart);
        } else {
            emojiCount = 0;
        }
        for (int emojiPos = 0; emojiPos < emojiCount; emojiPos++) {
            u_2 metadata = new u_2(this, emojiPos);
            FlatTable table = metadata.c();
            int codepointOffset = table.offset(4);
            // If field 4 is missing, the codepoint defaults to 0.
            int codepoint = codepointOffset != 0 ? ((ByteBuffer) table.buffer).getInt(codepointOffset + table.position) : 0;
            Character.toChars(codepoint, (char[]) mActive, emojiPos * 2);
            // Insertion uses the range 0 to b()-1, so an entry with b() not above 0 is checked
            // here first.
            Preconditions.checkArgument("invalid metadata codepoint length", metadata.b() > 0);
            ((r_2) extras).a(metadata, 0, metadata.b() - 1);
        }
    }

}
