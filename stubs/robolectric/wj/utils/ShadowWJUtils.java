// Robolectric shadow standing in for the game's native C++ library: it records the calls that
// WJUtils makes into it.
package wj.utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(WJUtils.class)
public class ShadowWJUtils {

    /** Each call_cpp_back call, in order, as code + "," + param + "," + type. */
    public static final List<String> calls = new ArrayList<String>();
    /** What nativeIsV2 answers. */
    public static boolean isV2 = true;

    @Implementation
    protected static void call_cpp_back(int code, String param, int type) {
        calls.add(code + "," + param + "," + type);
    }

    @Implementation
    protected static boolean nativeIsV2() {
        return isV2;
    }

    /** Clears the calls and makes nativeIsV2 answer true again. */
    public static void reset() {
        calls.clear();
        isV2 = true;
    }
}
