package external.lib.text.util;

/** The same helper as external.lang.text.util.StringUtils. */
public class StringUtils extends external.lang.text.util.StringUtils {
}
