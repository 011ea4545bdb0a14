// Stand-in for talex.zsw.basecore's IntentTool (the library is not served by any registry).
package talex.zsw.basecore.util;

import android.content.Intent;
import android.net.Uri;

public final class IntentTool {
    private IntentTool() {
    }

    /** Opens the url in a browser. */
    public static Intent getWebIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Opens the dialer with the number filled in. */
    public static Intent getDialIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }
}
