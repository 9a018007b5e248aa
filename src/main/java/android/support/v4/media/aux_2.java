package android.support.v4.media;

public class aux_2 {
    public static String aUM(String a, String b) {
        return a + b;
    }
}
