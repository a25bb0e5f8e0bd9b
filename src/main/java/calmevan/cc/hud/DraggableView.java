/*
 * Attaches a DragTouchListener to a view and holds the drag state that the listener shares: the
 * enable flag, duration, anchor and touch points, touch count, dragging and moved flags, height
 * and start time. liftToOverlay moves the view out of its parent into a new full-screen
 * LinearLayout added to the activity. It records the old parent and height first, then uses
 * margins to place the view at its previous screen coordinates.
 */
package calmevan.cc.hud;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import calmevan.cc.game.Game;

/**
 * Makes a view draggable by touch.
 */
public final class DraggableView {

    View target;
    private LinearLayout layout;
	private View.OnTouchListener touchListener;
    
    boolean enabled = false;
    long duration = 2000;
    Point anchorPoint = new Point();
    Point touchPoint = new Point();
    int touchCount = 0;
    boolean dragging;
    boolean moved = false;
    int height = 0;
    long startTime = 0;
    LinearLayout container;
    ViewGroup parent;

    public DraggableView(View view, View viewgroup, int index) {
        target = view;
        layout = (LinearLayout)viewgroup;
        this.touchListener = new DragTouchListener(this, index);
        target.setOnTouchListener(touchListener);
    }

    /**
     * Puts the view into a full-screen overlay at its current screen position.
     */
    static void liftToOverlay(DraggableView view) {
        view.height = view.target.getHeight();
        int[] location = new int[2];
        view.target.getLocationOnScreen(location);
        view.anchorPoint.x = location[0];
        view.anchorPoint.y = location[1];
        view.parent = (ViewGroup) view.target.getParent();
        // The old parent is saved before removal is queued on the UI thread, so the view's
        // original container stays known after it is moved.
        Game.instance.runOnUiThread(new RemoveViewTask((DragTouchListener) view.touchListener));
        view.container = new LinearLayout(Game.instance);
        view.container.bringToFront();
        Game.instance.addContentView(view.container, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        view.container.addView(view.target);
        view.target.bringToFront();
        view.container.setVisibility(View.VISIBLE);
        ((LinearLayout.LayoutParams) view.target.getLayoutParams()).setMargins(location[0], location[1], 0, 0);
        view.target.requestLayout();
    }
}
