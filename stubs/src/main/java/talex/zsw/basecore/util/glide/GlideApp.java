// Stand-in for talex.zsw.basecore's GlideApp (the library is not served by any registry).
package talex.zsw.basecore.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Entry to Glide: with(...) gives Glide's own RequestManager, so load/asBitmap/centerCrop/... chains are Glide's. */
public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
