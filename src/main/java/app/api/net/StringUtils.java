/*
 * Blank checks used when joining signature parameters.
 */
package app.api.net;

public class StringUtils {

    // True only when at least one value is given and none of them is blank.
    public static boolean isNoneBlank(String... css) {
        if (css != null && css.length != 0) {
            int count = css.length;

            for(int index = 0; index < count; ++index) {
                String cs = css[index];
                if (isBlank(cs)) {
                    return false;
                }
            }
             return true ;
        } else {
            return false;
        }
    }

    public static boolean isBlank(String cs) {
        // null, empty and the literal text "null" all count as blank; they fall through the empty
        // branch to return true.
        if ( cs==null || cs.length() == 0 || "null".equals(cs)) {

        }else{
            int strLen = cs.length();

            for(int i = 0; i < strLen; ++i) {
                // Any non-whitespace character makes the value non-blank; e.g. "  x" returns false
                // and "   " returns true.
                if (!Character.isWhitespace(cs.charAt(i))) {
                    return false;
                }
            }

        }



        return true;
    }
}
