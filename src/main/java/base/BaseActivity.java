/*
 * A template for the app's pages. onCreate checks login, recovers the launch params and then calls
 * overridable hooks, and onActivityResult and onDestroy forward to hooks as well. The defaults do
 * nothing, and initViews returns true, so subclasses override only what they need.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privevio.dtzs.rg_DaTiZhuShou;

import app.ui.LinearViewHolder;
import config.AppConfig;

/**
 * Base page. onCreate runs initViews, onInit and onReceiveData with the params that
 * OcrUtils.openActivity kept; results and destroy are handed to the hooks below. A page that
 * requires login opens only with a logged-in card.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Login is judged only by a non-empty token, and the page closes before any hook runs.
        // AppConfig.token must not be null here, or equals throws.
        if (isRequireLogin() && AppConfig.token.equals("")) {
            rg_DaTiZhuShou.showToast("请先登录");
            finish();
            return;
        }
        Intent intent = getIntent();
        // Key 0 is used when there is no intent or no extra. The lookup then returns null, which
        // is replaced by an empty array.
        int key = intent == null ? 0 : intent.getIntExtra("@activity_params", 0);
        Object[] params;
        synchronized (rg_DaTiZhuShou.instance.cache) {
            // remove, not get, hands the params over once and keeps the cache from growing. A
            // recreated page still has the key but gets an empty array.
            params = (Object[]) rg_DaTiZhuShou.instance.cache.remove(key);
        }
        if (params == null) {
            params = new Object[0];
        }
        // If initViews returns false, both onInit and onReceiveData are skipped.
        if (initViews()) {
            onInit(intent, params, key);
            onReceiveData(intent, params, key);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // stopFloatWindow runs before releaseResources, and both run before super.onDestroy.
        stopFloatWindow();
        releaseResources();
        super.onDestroy();
    }

    public boolean initViews() {
        return true;
    }

    public void onInit(Intent intent, Object[] params, int key) {
    }

    public void onReceiveData(Intent intent, Object[] params, int key) {
    }

    public LinearViewHolder getRootPanel() {
        return null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void releaseResources() {
    }

    public void stopFloatWindow() {
    }

    public boolean isRequireLogin() {
        return false;
    }

    public void click() {
    }
}
