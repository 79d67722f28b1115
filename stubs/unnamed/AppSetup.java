// Stand-in for the ads SDK's start-up; there is nothing to set up here.
package unnamed;

import android.content.Context;

public class AppSetup {
    public static void init(Context context) {
    }
}
