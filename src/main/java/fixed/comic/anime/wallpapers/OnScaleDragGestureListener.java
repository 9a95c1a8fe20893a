package fixed.comic.anime.wallpapers;

/**
 * Interface for listener for onDrag and onScale gestures
 */
public interface OnScaleDragGestureListener {

    /**
     * Callback for drag
     *
     * @param dx the point on the x axis
     * @param dy the point on the y axis
     */
    public void onDrag(float dx, float dy);

    /**
     * Callback for scale
     *
     * @param scaleFactor the factor to scale by
     * @param x the point on the x axis
     * @param y the point on the y axis
     */
    public void onScale(float scaleFactor, float x, float y);
    
    /**
     * Callback for the end of a scale gesture
     */
    public void onScaleEnd();
    
    /**
     * Callback for fling view with the last detected velocity
     * @param startX : x coordinate on view of start fling action
     * @param startY Y coordinate on view of start fling action
     * @param velocityX : the horizontal velocity of action
     * @param velocityY : the vertical velocity of action
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);
}
