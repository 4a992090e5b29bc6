package external.lang.text.compare;

import external.lang.text.util.StringUtils;

/** Null-safe comparison of texts and ids, handed on to StringUtils. */
public final class StringCompare {

    private StringCompare() {
    }

    public static boolean equalsText(String a, String b) {
        return StringUtils.equals(a, b);
    }

    public static boolean equalsId(String a, String b) {
        return StringUtils.equals(a, b);
    }
}
