package external.lang.text.util;

/**
 * The library's string helper: commons-lang3's StringUtils (isEmpty, isNotEmpty, equals, ...), plus areEqual.
 * external.lib.text.util.StringUtils and lib.common.text.util.TextUtil are the same helper under other names.
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils {

    public static boolean areEqual(String a, String b) {
        return equals(a, b);
    }
}
