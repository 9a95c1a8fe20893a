package fixed.comic.anime.wallpapers;

import android.view.View;

/**
 * Reports the tap in the view's own coordinates, not relative to the drawable.
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on the view.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the View.
     * @param y    - where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);
}
