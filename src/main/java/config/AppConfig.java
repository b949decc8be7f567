package config;

import app.ui.FragmentHost;

import java.util.ArrayList;

/**
 * Values shared by the pages: the account, the card-key server client, the notice and update
 * data, and the recognized lines.
 */
public final class AppConfig {
    public static String dataDir = "";
    public static String idCode = "";
    public static String cardKey = "";
    public static String token = "";
    public static int points;
    public static FragmentHost api = new FragmentHost();
    public static String link = "";
    public static int noticeId;
    public static String noticeContent = "";
    public static String noticeTime = "";
    public static String updateUrl = "";
    public static String ocrKey = "YOUR_OCR_KEY";
    public static ArrayList<String> results = new ArrayList<>();
    public static String[] idCodeChars = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
}
