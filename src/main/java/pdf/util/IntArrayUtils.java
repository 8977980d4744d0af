/*
 * Small int-array helpers: text formatting, numbering runs of equal values, and collapsing those
 * runs to one value each.
 */
package pdf.util;

import java.util.ArrayList;
import java.util.List;

public class IntArrayUtils {

    private IntArrayUtils() {
    }

    /**
     * Joins the values with commas and no spaces, so {1,2,3} gives "[1,2,3]" and an empty array
     * gives "[]".
     */
    public static String format(int[] array) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]);
            if (i != array.length - 1) sb.append(",");
        }
        return sb.append("]").toString();
    }

    /**
     * Numbers each run of equal adjacent values starting from 0, so {5,5,7,7,5} gives {0,0,1,1,2};
     * equal values that are not adjacent get different numbers.
     */
    public static int[] mapToGroupIndex(int[] a) {
        int[] result = new int[a.length];
        if (a.length == 0) return result;
        result[0] = 0;
        int count = 0;
        for (int i = 1; i < a.length; i++) {
            if (a[i] != a[i - 1]) count++;
            result[i] = count;
        }
        return result;
    }

    /**
     * Keeps the first value of each run of equal adjacent values, so {5,5,7,5} gives {5,7,5}.
     */
    public static int[] distinctConsecutive(int[] array) {
        int preElement = -1;
        List<Integer> resultList = new ArrayList<>();
        for (int element : array) {
            if (preElement != element) resultList.add(element);
            preElement = element;
        }
        int[] result = new int[resultList.size()];
        for (int i = 0; i < resultList.size(); i++) {
            result[i] = resultList.get(i);
        }
        return result;
    }
}
