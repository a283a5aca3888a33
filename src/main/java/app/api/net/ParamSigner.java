/*
 * Builds a request signature from a parameter map. Entries with empty values are first dropped
 * from the caller's map, the rest are joined as key then value in sorted key order, and the joined
 * string is wrapped with the app key and secret and hashed.
 */
package app.api.net;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ParamSigner {
    /**
     * 签名参数
     */
    public static String sign(Map<String,String> params) throws IOException{
        // Mutates the caller's map, so removed entries are also missing from the map that
        // signParams returns.
        removeEmptyValues(params);
        Set<String> keys = params.keySet();
        String[] sortedKeys = keys.toArray(new String[0]);
        // Sorting makes the joined string independent of map order; e.g. {b=2, a=1, c=""} loses c
        // and joins to "a1b2".
        Arrays.sort(sortedKeys);
        final StringBuilder sb = new StringBuilder();
        for (String key : sortedKeys) {
            String value = params.get(key);
            // A value made only of spaces, or the text "null", survives removeEmptyValues but is
            // skipped here.
            if (StringUtils.isNoneBlank(key, value)) {
                sb.append(key).append(value);
            }
        }

        return HashUtils.hash("YOUR_APP_KEY" + sb.toString() + "YOUR_APP_SECRET" + "YOUR_APP_KEY");
    }

    public static void removeEmptyValues(Map map){
        // Removal goes through the iterator so the key set can shrink while it is walked without a
        // ConcurrentModificationException.
        for(Iterator ite = map.keySet().iterator(); ite.hasNext();){
            removeIfEmpty(map.get(ite.next()), ite);
        }
    }

    private static void removeIfEmpty(Object val, Iterator i){
        if(val instanceof String){
            if(isEmpty((String)val)){
                i.remove();
            }
        }else if(val instanceof Collection){
            if(val == null || ((Collection)val).isEmpty()){
                i.remove();
            }
        }else if(val instanceof Map){
            if(val == null || ((Map) val).isEmpty()){
                i.remove();
            }
        }else if(val instanceof Object[]){
            if(val == null || ((Object[]) val).length <= 0){
                i.remove();
            }
        }else if(val == null){
            i.remove();
        }
    }

    /**
     * Only null or zero length counts as empty; whitespace does not.
     */
    public static boolean isEmpty(Object obj){
        return obj == null || obj.toString().length() == 0;
    }
}
