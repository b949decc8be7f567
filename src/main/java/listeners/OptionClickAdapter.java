/*
 * Listener objects for the activation page. As a view-holder listener, each click goes to the
 * window's handleClick whatever code the object carries. As a dialog listener, it sends the unbind
 * request only when the pressed action is 解除绑定, then updates AppConfig and the page's labels.
 */
package listeners;

import app.base.OcrUtils;
import app.dialog.ActionListener;
import app.dialog.InputDialog;
import app.ui.BaseViewHolder;
import app.ui.DialogController;
import app.ui.TextHolder;

import com.privevio.dtzs.jhck.rg_JiHuoChuangKou;

import config.AppConfig;
import prefs.PrefStore;

/**
 * The activation page's listeners. Codes 0-2 and 5-13 are view clicks, 3 answers the unbind
 * dialog, 4 is the bind dialog's session.
 */
public final class OptionClickAdapter implements app.ui.ActionListener, ActionListener {
    public final rg_JiHuoChuangKou window;
    public final int code;

    public OptionClickAdapter(rg_JiHuoChuangKou window, int code) {
        this.window = window;
        this.code = code;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int data) {
        window.handleClick((TextHolder) holder);
    }

    /** The unbind dialog: 解除绑定 sends the unbind call for the token and shows the answer. */
    @Override
    public void onAction(InputDialog dialog, DialogController controller, int actionId, String action) {
        if (action.equals("解除绑定")) {
            String result = AppConfig.api.requestApi("unbind", "&token=" + AppConfig.token + "&time=&sign=");
            OcrUtils.log("解绑：" + result, "");
            // Only a code of 0 in the JSON reply counts as success, and a missing code reads as
            // -1. On success the card key, token and points are cleared in memory and in the KAMI
            // preference.
            if (OcrUtils.parseJson(result).optInt("code", -1) == 0) {
                AppConfig.cardKey = "";
                AppConfig.token = "";
                AppConfig.points = 0;
                PrefStore.putString("KAMI", "");
                window.cardNumberText.setText("未绑定");
                window.pointsText.setText("0");
                window.showTip(OcrUtils.parseJson(result).optString("msg", "解绑成功"), 2);
            } else {
                window.showTip(OcrUtils.parseJson(result).optString("msg", "解绑失败"), 3);
            }
        }
        // Runs after either branch and for any other action, so a cancel press only closes the
        // dialog.
        controller.dismissDialog();
    }
}
