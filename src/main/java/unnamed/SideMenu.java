/*
 * Reparents the activity's content into a frame that also holds an inflated panel, then springs
 * the content between its normal place and a shrunk, shifted one. open and close set the spring's
 * target and notify the listener. While the menu is open and enabled, a touch on the moved content
 * closes it instead of reaching the content.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * A side panel behind the activity's content. Opening it shrinks the content by the scale factor
 * and slides it aside on a spring, showing the panel.
 */
public class SideMenu extends FrameLayout {
    public SideMenuListener listener;
    public boolean enabled;

    private final View content;
    private final Spring spring = SpringSystem.create().createSpring();
    private float scaleFactor;
    private boolean open;

    /**
     * Panel views are inflated first and the content is added after them, so the content draws on
     * top. This frame then takes index 0 of the decor.
     */
    public SideMenu(Activity activity, int layout) {
        super(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        LayoutInflater.from(activity).inflate(layout, this);
        addView(content);
        decor.addView(this, 0);
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                // At value 1 with scale factor 0.2, the content is drawn at 80% size and moved
                // right by half this frame's width. At value 0 it is untouched.
                float value = (float) spring.getCurrentValue();
                content.setScaleX(1 - value * scaleFactor);
                content.setScaleY(1 - value * scaleFactor);
                content.setTranslationX(value * getWidth() / 2);
            }
        });
    }

    public void setSpringConfig(SpringConfig config) {
        spring.setSpringConfig(config);
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void open() {
        open = true;
        spring.setEndValue(1);
        // listener must be set before open or close is called.
        listener.onMenuOpened();
    }

    public void close() {
        // Closing an already closed panel does nothing and sends no callback.
        if (open) {
            open = false;
            spring.setEndValue(0);
            listener.onMenuClosed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (open && enabled) {
            Rect contentRect = new Rect();
            // The hit rect reflects the content's scale and shift, so only touches on the shrunken
            // content close the panel; touches on the panel pass through.
            content.getHitRect(contentRect);
            if (contentRect.contains((int) event.getX(), (int) event.getY())) {
                close();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
