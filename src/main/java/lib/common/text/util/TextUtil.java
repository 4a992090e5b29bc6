package lib.common.text.util;

/** The same helper as external.lang.text.util.StringUtils. */
public class TextUtil extends external.lang.text.util.StringUtils {
}
