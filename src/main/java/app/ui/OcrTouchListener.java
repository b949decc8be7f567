/*
 * Handles gestures for a floating window: a scroll in mode 111 moves the overlay so the red button
 * sits centred under the finger, and a confirmed single tap either runs a screen OCR request (mode
 * 222) or opens the search screen with the current results (mode 333). Targets are set and read
 * under this object's lock, while the work runs outside it. The OCR path checks the card key,
 * quota, question-bank file and capture permission, then turns the latest captured frame into a
 * PNG. It posts the PNG base64 and URL encoded, fills AppConfig.results from words_result and
 * hands them to SearchScreen.
 */
package app.ui;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.privevio.dtzs.rg_DaTiZhuShou;
import com.privevio.dtzs.rg_startup_class;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import capture.ImageCapture;
import config.AppConfig;
import app.base.OcrUtils;
import support.PathJoiner;
import callbacks.StartupCallback;
import lookup.SearchScreen;

public final class OcrTouchListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    /**
     * Callback whose startupClass receives tap actions; replaced through setTapTarget.
     */
    public StartupCallback tapTarget;
    public StartupCallback scrollTarget;
    /**
     * Selects what both handlers do (111 drags, 222 and 333 drive tap actions); converted with
     * OcrUtils.toInt before comparison.
     */
    public Integer mode;
    public GestureDetector detector;

    public final synchronized void setTapTarget(StartupCallback target) {
        this.tapTarget = target;
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        StartupCallback callback;
        // Only the target read is guarded; the window update below runs without holding this lock.
        synchronized (this) {
            callback = this.scrollTarget;
        }
        if (callback != null) {
            rg_startup_class instance = callback.startupClass;
            instance.getClass();
            // Dragging happens only in mode 111: x = rawX - button left - half width, so rawX 500,
            // left 0 and width 100 give x = 450.
            if (OcrUtils.toInt(this.mode) == 111) {
                ((WindowManager.LayoutParams) instance.floatWindow.mAdded).x = ((int) event2.getRawX()) - instance.redButton.view.getLeft() - (instance.redButton.view.getMeasuredWidth() / 2);
                int statusBarHeight = 0;
                // The status bar height is looked up by resource name and stays 0 when no such
                // dimen exists; for example rawY 800, bar 60 and height 100 give y = 690.
                int resourceId = instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = instance.getResources().getDimensionPixelSize(resourceId);
                }
                ((WindowManager.LayoutParams) instance.floatWindow.mAdded).y = (((int) event2.getRawY()) - statusBarHeight) - (instance.redButton.view.getMeasuredHeight() / 2);
            }
            // The overlay is updated in every mode once a scroll target exists, even when the
            // position was not changed.
            instance.floatWindow.updateOverlay();
        }
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        StartupCallback callback;
        synchronized (this) {
            callback = this.tapTarget;
        }
        if (callback != null) {
            rg_startup_class instance = callback.startupClass;
            instance.getClass();
            int customMode = OcrUtils.toInt(this.mode);
            SearchScreen screen = instance.searchScreen;
            if (customMode == 222) {
                // Each check below ends the request with a toast: empty card key, zero points
                // after the account refresh, missing data.db in the data directory, then missing
                // capture permission.
                if (AppConfig.cardKey.equals("")) {
                    rg_DaTiZhuShou.showToast("无效卡密！");
                } else {
                    rg_startup_class.clearInvalidToken();
                    rg_startup_class.refreshAccount();
                    if (AppConfig.points == 0) {
                        rg_DaTiZhuShou.showToast("额度不足,识别失败！");
                    } else if (new File(PathJoiner.join(new StringBuilder(), AppConfig.dataDir, "/data.db")).exists()) {
                        if (!instance.captureGranted) {
                            rg_DaTiZhuShou.showToast("请先申请权限！");
                        } else {
                            rg_DaTiZhuShou.showToast("识别中,请稍等...");
                            ImageCapture capture = instance.imageCapture;
                            ImageReader reader = capture.imageReader;
                            final Bitmap data;
                            Image image;
                            // No reader or no new frame leaves data null, and the request then
                            // ends with no further toast and no points deducted.
                            if (reader != null && (image = reader.acquireLatestImage()) != null) {
                                try {
                                    Bitmap previous = capture.bitmap;
                                    if (previous != null) {
                                        // The previous frame's bitmap is recycled before
                                        // replacement, so only one capture bitmap is held at a
                                        // time.
                                        previous.recycle();
                                        capture.bitmap = null;
                                    }
                                    int width = image.getWidth();
                                    int height = image.getHeight();
                                    Image.Plane[] planes = image.getPlanes();
                                    ByteBuffer buffer = planes[0].getBuffer();
                                    int pixelStride = planes[0].getPixelStride();
                                    // row padding becomes extra columns so the whole buffer copies at once
                                    capture.bitmap = Bitmap.createBitmap(width
                                            + (planes[0].getRowStride() - pixelStride * width) / pixelStride, height,
                                            Bitmap.Config.ARGB_8888);
                                    // For example, width 1080, pixelStride 4 and rowStride 4352
                                    // give padding (4352 - 4320) / 4 = 8, so the bitmap is 1088
                                    // wide and the buffer fills it exactly.
                                    capture.bitmap.copyPixelsFromBuffer(buffer);
                                    image.close();
                                } catch (Exception e) {
                                    // The image is closed on failure too; if the failure came
                                    // after the old bitmap was recycled and before a new one
                                    // existed, capture.bitmap is null and nothing is sent.
                                    image.close();
                                }
                                data = capture.bitmap;
                            } else {
                                data = null;
                            }
                            if (data != null) {
                                String key = AppConfig.ocrKey;
                                instance.taskQueue.getClass();
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality argument, clamped to 100 here,
                                // has no effect on the output.
                                data.compress(Bitmap.CompressFormat.PNG, Math.max(0, Math.min(100, 100)),
                                        byteArrayOutputStream);
                                byte[] byArray = byteArrayOutputStream.toByteArray();
                                // Base64.DEFAULT inserts line breaks; URL encoding then escapes
                                // them and the + and / characters for the form body.
                                byte[] encode = Base64.encode(byArray, Base64.DEFAULT);
                                String baseCode = "";
                                try {
                                    baseCode = new String(encode);
                                } catch (Exception e) {
                                }
                                String bcs = "";
                                // If either encoding step fails, the image parameter is sent
                                // empty.
                                if (!OcrUtils.isEmpty(baseCode)) {
                                    String code = null;
                                    try {
                                        code = URLEncoder.encode(baseCode, "UTF-8");
                                    } catch (Exception e) {
                                    }
                                    if (code == null)
                                        bcs = "";
                                    else
                                        bcs = code;
                                }
                                // The body is form encoded, with the image first and
                                // AppConfig.ocrKey as the key parameter.
                                byte[] returnData = OcrUtils.httpPost("https://api.example/API/ocr_bz.php", "image=" + bcs + "&key=" + key);
                                String result = "";
                                // A failure building the string leaves result empty, which takes
                                // the failure branch below.
                                try {
                                    result = new String(returnData);
                                } catch (Exception e) {
                                }
                                OcrUtils.log("post返回：" + result, "");
                                JSONArray wordsResult = new JSONArray();  // 初始化为空的 JSONArray

                                // 检查返回值并处理识别结果
                                if (result.equals("")) {
                                    // 返回值为空，识别失败
                                    rg_DaTiZhuShou.showToast("获取数据失败！");
                                    OcrUtils.log("失败:" + result, "");
                                } else {
                                    OcrUtils.log("成功:" + result, "");

                                    // 处理返回的 JSON 数据
                                    JSONObject jsonResponse = OcrUtils.parseJson(result);
                                    // A missing code field counts as 0, so a JSON object without
                                    // code is treated as success.
                                    int errorCode = jsonResponse.optInt("code", 0);

                                    if (errorCode == 0) {
                                        // 使用 optJSONArray 提取 "words_result" 数组
                                        wordsResult = OcrUtils.parseJson(result).optJSONArray("words_result");

                                        // 清理结果列表
                                        ArrayList<String> results = AppConfig.results;
                                        try {
                                            // Earlier results are cleared only once the server
                                            // reports success, so a failed request keeps them.
                                            results.clear();
                                        } catch (Exception e) {
                                        }

                                        // 检查 wordsResult 是否为 null，若为 null 则只显示错误信息
                                        if (wordsResult == null) {
                                            String errorMessage = "识别失败！";
                                            Collections.addAll(AppConfig.results, new String[]{errorMessage});
                                        } else {
                                            // 遍历识别结果数组，并根据需要处理
                                            for (int j = 0; j < wordsResult.length(); j++) {
                                                // Each element is read as a string and parsed again
                                                // as a JSON object; an entry that is not an object
                                                // or has no readable words field is recorded as -1,
                                                // so the list keeps one entry per array element.
                                                String wordInfoString = String.valueOf(wordsResult.optString(j, ""));

                                                String recognizedWord = "-1";  // 默认值
                                                if (!OcrUtils.isEmpty(wordInfoString)) {
                                                    // 使用 parseJson 将字符串转换为 JSONObject
                                                    JSONObject wordInfo = OcrUtils.parseJson(wordInfoString);

                                                    if (wordInfo != null && !OcrUtils.isEmpty("words")) {
                                                        try {
                                                            recognizedWord = wordInfo.getString("words");
                                                        } catch (Exception e) {
                                                            // 处理异常，保留默认值
                                                        }
                                                    }
                                                }

                                                // 打印识别结果并添加到结果列表中
                                                OcrUtils.log(recognizedWord, "");
                                                Collections.addAll(AppConfig.results, new String[]{recognizedWord});
                                            }
                                        }

                                        // 设置视图
                                        screen.setupView(instance);
                                    } else {
                                        // 处理识别失败的情况
                                        rg_DaTiZhuShou.showToast("获取数据失败！");
                                        OcrUtils.log("code:" + String.valueOf(errorCode), "");
                                    }
                                }

                                // 更新余额显示
                                AppConfig.points--;
                                // The balance shown was lowered by one just above for every
                                // request that reached the server, whatever it returned.
                                rg_DaTiZhuShou.showToast("剩余额度：" + (String.valueOf(AppConfig.points)));
                            }
                        }
                    } else {
                        // Reached when points is non-zero but data.db is absent from the data
                        // directory.
                        rg_DaTiZhuShou.showToast("加载失败,缺少对应题库！");
                    }
                }
            }
            // Mode 333 opens the search screen without OCR, adding a placeholder entry when there
            // are no results so it does not open on an empty list.
            if (customMode == 333) {
                OcrUtils.log("打开检索窗口", "");
                ArrayList<String> results = AppConfig.results;
                if (results.size() == 0) {
                    OcrUtils.log("已添加内容：无识别内容", "");
                    Collections.addAll(results, new String[]{"无识别内容"});
                }
                screen.setupView(instance);
            }
        }
        // Both paths return false, leaving the tap unconsumed.
        return false;
    }

    /**
     * The remaining gesture callbacks do nothing and return false.
     */
    @Override
    public final synchronized boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final synchronized boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final synchronized boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public final synchronized boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final synchronized void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final synchronized void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final synchronized boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }
}
