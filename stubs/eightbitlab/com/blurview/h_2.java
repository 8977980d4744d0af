// Stand-in for Dimezis BlurView (not served here): the minified name of its blur algorithm. Nothing is
// blurred here: blur hands back the bitmap as it was.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;

public class h_2 {
    public h_2(Context context) {
    }

    public Bitmap blur(Bitmap bitmap, float blurRadius) {
        return bitmap;
    }

    public void destroy() {
    }
}
