// Stand-in for the Volcano framework's custom view, which hands its drawing to a listener.
package volcano.android.base;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class rg_AnZhuoZiDingYiChuangKouZuJian extends View {
    private CallbackListener listener;

    public rg_AnZhuoZiDingYiChuangKouZuJian(Context context) {
        super(context);
    }

    public rg_AnZhuoZiDingYiChuangKouZuJian(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbackListenner(CallbackListener l) {
        this.listener = l;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            listener.onDraw(this, canvas);
        }
    }

    public interface CallbackListener {
        void onDraw(rg_AnZhuoZiDingYiChuangKouZuJian view, Canvas canvas);
    }
}
