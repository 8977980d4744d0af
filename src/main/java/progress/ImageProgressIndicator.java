package progress;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ns.module.transferee.style.IProgressIndicator;

/**
 * The image viewer's loading indicator: a spinning ring in the middle of each page, shown while
 * the page's image is fetched.
 */
public class ImageProgressIndicator implements IProgressIndicator {

    private final SparseArray<ProgressBar> progressBars = new SparseArray<>();

    @Override
    public void attach(int position, FrameLayout parent) {
        // A page built again replaces the ring kept for its position.
        ProgressBar old = progressBars.get(position);
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        progressBar.setLayoutParams(layoutParams);
        parent.addView(progressBar);
        progressBars.put(position, progressBar);
    }

    @Override
    public void onStart(int position) {
        ProgressBar progressBar = progressBars.get(position);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish(int position) {
        ProgressBar progressBar = progressBars.get(position);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            if (progressBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            }
            progressBars.remove(position);
        }
    }
}
