package com.privevio.dtzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.OcrUtils;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OcrServerTest {

    static JSONObject post(String image) throws Exception {
        String body = "image=" + URLEncoder.encode(image, "UTF-8") + "&key=" + AppConfig.ocrKey;
        return new JSONObject(new String(OcrUtils.httpPost("http://api.example/API/ocr_bz.php", body), "UTF-8"));
    }

    @Test
    public void ocrServerReadsWordsOfPngAndRefusesBadImage() throws Exception {
        AppTestSupport.startServer();
        BufferedImage image = new BufferedImage(600, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 120);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 48));
        g.drawString("HELLO WORLD", 30, 80);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);

        JSONObject answer = post(Base64.getMimeEncoder().encodeToString(png.toByteArray()));
        assertEquals(0, answer.getInt("code"));
        JSONArray words = answer.getJSONArray("words_result");
        assertEquals(1, words.length());
        assertTrue(words.getJSONObject(0).getString("words").contains("HELLO WORLD"));

        assertNotEquals(0, post("not a picture").optInt("code", 0));
    }
}
