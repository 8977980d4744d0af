// Stand-in for uCrop (not served here): the crop screen. Cropping is not available here, so it
// finishes at once with RESULT_ERROR and the reason, which callers read with UCrop.getError.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(UCrop.EXTRA_ERROR, new UnsupportedOperationException("image cropping not available"));
        setResult(UCrop.RESULT_ERROR, result);
        finish();
    }
}
