/*
 * The meaning of the fields depends on which constructor ran. With a StateOwner, the class drives
 * a StateRegistry through attach, restore and save of a Bundle. With a LoginDialogState and an
 * action string, it handles a dialog button, dismissing on one action and logging in with a card
 * key through AppConfig.api on another. With a single value, it boxes that value in a ValueBox.
 * Each method casts the fields to the types it expects, so calling a method meant for another form
 * throws ClassCastException.
 */
package app.dialog;

import app.base.OcrUtils;

import app.ui.DialogController;
import app.ui.PlainTextHolder;

import app.savedstate.RegistryObserver;
import app.savedstate.SavedStateProvider;
import app.savedstate.StateOwner;
import app.savedstate.StateRegistry;

import com.privevio.dtzs.jhck.rg_JiHuoChuangKou;

import listeners.OptionClickAdapter;
import config.AppConfig;
import prefs.PrefStore;
import nodes.ValueBox;
import app.collection.MapIterator;
import app.collection.ProviderMap;
import app.popup.DialogActionHandler;
import app.popup.DialogWindow;
import app.observers.Listener;
import app.checks.Checks;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.m_2;
import androidx.lifecycle.t_2;
import androidx.savedstate.Recreator;

import java.util.ArrayList;
import java.util.Map;

public final class SavedStateController implements DialogActionHandler {
    /**
     * StateRegistry, LoginDialogState or a listener list, depending on the form in use.
     */
    public Object state;
    /**
     * Meaning depends on the form: attach done for the registry, active handling for the dialog,
     * or a ValueBox passed as is for a single value.
     */
    public boolean restored;
    /**
     * StateOwner, action string, ValueBox, or the lock used by notifyListeners.
     */
    public Object owner;
    public Object next;

    public SavedStateController(StateOwner owner) {
        this.owner = owner;
        this.state = new StateRegistry();
    }

    /**
     * With restored false, handleAction only dismisses the window.
     */
    public SavedStateController(LoginDialogState state, boolean restored, String action) {
        this.state = state;
        this.restored = restored;
        this.owner = action;
    }

    /**
     * A ValueBox argument is stored as is and flagged. Any other non-null value is wrapped in a
     * new ValueBox(0, value), and null stays null.
     */
    public SavedStateController(Object defaultValue) {
        this.restored = false;
        if (defaultValue == null) {
            this.owner = null;
        } else if (defaultValue instanceof ValueBox) {
            this.owner = defaultValue;
            this.restored = true;
        } else {
            this.owner = new ValueBox(0, defaultValue);
        }
    }

    @Override
    public void handleAction(DialogWindow dialogWindow, int actionId) {
        if (this.restored) {
            LoginDialogState state = (LoginDialogState) this.state;
            DialogController controller = (DialogController) dialogWindow.controller;
            String action = (String) this.owner;
            OptionClickAdapter session;
            // Only the session read holds the state's lock.
            synchronized (state) {
                session = state.session;
            }
            // Without a session nothing happens, not even a dismiss.
            if (session != null) {
                rg_JiHuoChuangKou act = session.window;
                // getClass() throws NullPointerException if the session has no window.
                act.getClass();
                // The two action strings are checked separately; an action matching neither leaves
                // the dialog open.
                if (action.equals("\u53d6\u6d88")) {
                    controller.dismissDialog();
                }
                if (action.equals("\u786e\u5b9a")) {
                    PlainTextHolder holder;
                    // The input holder is built once from the builder's inputField and reused on
                    // later confirms.
                    if (state.inputHolder == null) {
                        EditText et = state.builder.inputField;
                        et.getContext();
                        holder = new PlainTextHolder(et);
                        holder.init(et.getContext());
                        state.inputHolder = holder;
                    }
                    if (state.inputHolder == null) {
                        EditText et = state.builder.inputField;
                        et.getContext();
                        holder = new PlainTextHolder(et);
                        holder.init(et.getContext());
                        state.inputHolder = holder;
                    }
                    String card = String.valueOf(((TextView) state.inputHolder.view).getText());
                    // If a token is held and verify returns a non-zero JSON code, login stops with
                    // a tip. An empty token, or code 0, lets login go ahead.
                    if (!AppConfig.token.equals("") && OcrUtils.parseJson(AppConfig.api.verify(AppConfig.token)).optInt("code", 0) != 0) {
                        act.showTip("\u51fa\u73b0\u4e86\u5f02\u5e38,\u8bf7\u91cd\u542f\u8f6f\u4ef6\u540e\u518d\u8bd5!", 4);
                    } else {
                        // Card key, token and points are reset before the request, so a failed
                        // login leaves the token empty and points at 0.
                        AppConfig.cardKey = card;
                        AppConfig.token = "";
                        AppConfig.points = 0;
                        // The card key is saved under KAMI first; if saving fails, no logon
                        // request is sent.
                        if (PrefStore.putString("KAMI", AppConfig.cardKey)) {
                            String LoginResult = AppConfig.api.logon(card, AppConfig.idCode);
                            if (OcrUtils.parseJson(LoginResult).optInt("code", 0) == 0) {
                                // For example, {code:0,data:{token:"t",info:{fen:5}}} sets points
                                // to 5 and token to "t".
                                AppConfig.points = OcrUtils.parseJson(LoginResult).optJSONObject("data").optJSONObject("info").optInt("fen", 0);
                                AppConfig.token = OcrUtils.parseJson(LoginResult).optJSONObject("data").optString("token", "");
                                act.cardNumberText.setText(PrefStore.getString("KAMI"));
                                act.pointsText.setText(String.valueOf(AppConfig.points));
                                OcrUtils.log("\u989d\u5ea6:" + AppConfig.points, "");
                            } else {
                                // Shows the server's msg, or a fixed fallback text when msg is
                                // absent.
                                act.showTip(OcrUtils.parseJson(LoginResult).optString("msg", "\u83b7\u53d6\u4fe1\u606f\u5931\u8d25"), 4);
                            }
                        } else {
                            act.showTip("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01", 3);
                        }
                    }
                    // Runs after every confirm outcome, including a failed or blocked login.
                    controller.dismissDialog();
                }
            }
        } else {
            dialogWindow.dismiss();
        }
    }

    /**
     * Under the owner's lock, sets restored and calls onNotify on each listener once, then clears
     * the list so that a repeat call notifies nobody.
     */
    public void notifyListeners() {
        synchronized (this.owner) {
            this.restored = true;
            for (Listener listener : (ArrayList<Listener>) this.state) {
                listener.onNotify();
            }
            ((ArrayList) this.state).clear();
        }
    }

    /**
     * Returns null when nothing was boxed, the box itself when the constructor received a
     * ValueBox, and otherwise the unwrapped value.
     */
    public Object getValue() {
        ValueBox valueBox = (ValueBox) this.owner;
        if (valueBox == null) {
            return null;
        }
        if (this.restored) {
            return valueBox;
        }
        return valueBox.value;
    }

    /**
     * Must run while lifecycle.c is still INITIALIZED. It adds a Recreator and then a
     * RegistryObserver, and sets registry.attached and restored so that performRestore does not
     * attach again. A second call throws.
     */
    public void performAttach() {
        StateOwner owner = (StateOwner) this.owner;
        t_2 lifecycle = owner.getLifecycle();
        if (lifecycle.c != m_2.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.a(new Recreator(owner));
        StateRegistry registry = (StateRegistry) this.state;
        registry.getClass();
        if (registry.attached) {
            throw new IllegalStateException("SavedStateRegistry was already attached.");
        }
        lifecycle.a(new RegistryObserver(registry));
        registry.attached = true;
        this.restored = true;
    }

    public void performRestore(Bundle savedState) {
        // restored is set by performAttach, so a restore after an explicit attach does not attach
        // twice.
        if (!this.restored) {
            performAttach();
        }
        t_2 lifecycle = ((StateOwner) this.owner).getLifecycle();
        // Throws once lifecycle.c compares at or past m_2.STARTED. It also throws if the registry
        // is unattached or already restored.
        if (lifecycle.c.compareTo(m_2.STARTED) >= 0) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycle.c).toString());
        }
        StateRegistry registry = (StateRegistry) this.state;
        if (!registry.attached) {
            throw new IllegalStateException("You must call performAttach() before calling performRestore(Bundle).");
        } else if (registry.restored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        } else {
            // Keeps only the nested bundle under the BundlableSavedStateRegistry key; a null
            // savedState or a missing key stores null.
            registry.savedState = savedState != null ? savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key") : null;
            registry.restored = true;
        }
    }

    /**
     * Merges the still-held restored bundle with a fresh saveState() from each registered
     * provider, keyed by name, so a provider overwrites a restored entry with the same key. For
     * example, restored {a} plus provider b gives {a, b}. If both are empty, nothing is written to
     * outBundle.
     */
    public void performSave(Bundle outBundle) {
        Checks.checkParameter("outBundle", outBundle);
        StateRegistry registry = (StateRegistry) this.state;
        registry.getClass();
        Bundle bundle = new Bundle();
        Bundle restoredState = registry.savedState;
        if (restoredState != null) {
            bundle.putAll(restoredState);
        }
        ProviderMap providerMap = registry.components;
        providerMap.getClass();
        MapIterator iterator = new MapIterator(providerMap);
        providerMap.iterators.put(iterator, Boolean.FALSE);
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            bundle.putBundle((String) entry.getKey(), ((SavedStateProvider) entry.getValue()).saveState());
        }
        if (!bundle.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
        }
    }

    /**
     * Leaves all fields null and restored false, so handleAction only dismisses and getValue
     * returns null.
     */
    public SavedStateController() {
    }
}
